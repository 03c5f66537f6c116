/* Stand-in for Minecraft's Biome: a world's biome is a registry entry, read by its key. */
package net.minecraft;

public final class class_1959 {
}
