/* Stand-in for Minecraft's Frustum: everything is in view. */
package net.minecraft;

public class class_4604 {
}
