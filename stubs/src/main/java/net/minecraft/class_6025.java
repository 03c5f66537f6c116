/* Stand-in for Minecraft's Tameable: an entity with an owner's uuid. */
package net.minecraft;

import org.jetbrains.annotations.Nullable;

import java.util.UUID;

public interface class_6025 {
    /** getOwnerUuid */
    @Nullable
    UUID method_6139();
}
