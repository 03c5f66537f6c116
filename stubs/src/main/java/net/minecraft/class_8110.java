/* Stand-in for Minecraft's DamageType: its message id. */
package net.minecraft;

public record class_8110(String comp_1242) {
}
