/* Stand-in for Minecraft's Monster: the marker of hostile mobs. */
package net.minecraft;

public interface class_1569 {
}
