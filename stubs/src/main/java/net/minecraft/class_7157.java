/* Stand-in for Minecraft's CommandRegistryAccess: the registries commands may read (none are asked for here). */
package net.minecraft;

public interface class_7157 {
}
