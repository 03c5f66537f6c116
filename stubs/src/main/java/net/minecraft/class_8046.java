/* Stand-in for Minecraft's Ownable: an entity with an owner. */
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public interface class_8046 {
    /** getOwner */
    @Nullable
    class_1297 method_24921();
}
