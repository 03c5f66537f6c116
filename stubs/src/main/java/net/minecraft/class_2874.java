/* Stand-in for Minecraft's DimensionType: named by its registry key only. */
package net.minecraft;

public final class class_2874 {
}
