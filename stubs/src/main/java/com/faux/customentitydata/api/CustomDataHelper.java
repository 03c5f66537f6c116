/*
 * Stand-in for Custom Entity Data's CustomDataHelper: one persistent compound per player, kept by UUID
 * so it survives respawn and relog for as long as the game runs.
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

    /** The entity's custom data (the older, non-persistent compound); the live compound. */
    public static class_2487 getCustomData(class_3222 player) {
        return CUSTOM.computeIfAbsent(player.method_5667(), id -> new class_2487());
    }

    public static void setCustomData(class_3222 player, class_2487 data) {
        CUSTOM.put(player.method_5667(), data);
    }
}
