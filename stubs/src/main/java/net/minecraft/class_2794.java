/* Stand-in for Minecraft's ChunkGenerator: the stand-in worlds generate no terrain. */
package net.minecraft;

public abstract class class_2794 {
}
