/* Stand-in for Minecraft's LifecycledResourceManager: the resources of a data pack reload. */
package net.minecraft;

public interface class_6860 {
}
