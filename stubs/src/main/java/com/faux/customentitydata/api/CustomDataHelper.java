/*
 * Stand-in for Custom Entity Data's CustomDataHelper: one persistent compound per player, kept by UUID
 * so it survives respawn; saved with the player's data and read back when the player joins.
 */
package com.faux.customentitydata.api;

import net.minecraft.class_2487;
import net.minecraft.class_3222;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class CustomDataHelper {

    private static final Map<UUID, class_2487> PERSISTENT = new ConcurrentHashMap<>();
    private static final Map<UUID, class_2487> CUSTOM = new ConcurrentHashMap<>();

    private CustomDataHelper() {}

    /** The live compound: changes to it are kept without setPersistentData. */
    public static class_2487 getPersistentData(class_3222 player) {
        return PERSISTENT.computeIfAbsent(player.method_5667(), id -> new class_2487());
    }

    public static void setPersistentData(class_3222 player, class_2487 data) {
        PERSISTENT.put(player.method_5667(), data);
    }

    /** The mod's part of the player's saved data (its mixin on the player's NBT). */
    public static void writeNbt(class_3222 player, class_2487 nbt) {
        nbt.method_10566("CustomEntityData", getPersistentData(player).method_10553());
    }

    public static void readNbt(class_3222 player, class_2487 nbt) {
        setPersistentData(player, nbt.method_10562("CustomEntityData"));
    }

    /** The entity's custom data (the older, non-persistent compound); the live compound. */
    public static class_2487 getCustomData(class_3222 player) {
        return CUSTOM.computeIfAbsent(player.method_5667(), id -> new class_2487());
    }

    public static void setCustomData(class_3222 player, class_2487 data) {
        CUSTOM.put(player.method_5667(), data);
    }
}
