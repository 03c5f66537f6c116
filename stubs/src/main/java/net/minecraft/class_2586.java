/* Stand-in for Minecraft's BlockEntity: the data a block keeps (none of the blocks here has one). */
package net.minecraft;

public abstract class class_2586 {
}
