/* Stand-in for Minecraft's PlayerEntityModel: the player model; no geometry is rebuilt. */
package net.minecraft;

public class class_591<T extends class_1309> {
}
