/*
 * Keeps each player's active quest in a map keyed by UUID and sends every change to that player's
 * connection through ProminentNetworking. A null quest given to setActiveQuest goes to
 * clearActiveQuest, which removes the entry and sends a clear packet. registerLifecycleHooks must
 * run for the join resend and the stop-time reset to happen.
 */
package garbevan.prominent.api.questing;

import garbevan.prominent.network.ProminentNetworking;
import garbevan.prominent.questing.backend.QuestData;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_3222;

import org.jetbrains.annotations.Nullable;

/**
 * The active quest each player sees on their HUD. Setting or clearing it is sent to the player at
 * once; a player who joins again gets it back.
 */
public final class QuestingAPI {
    /**
     * Entries are not removed when a player disconnects; that is what lets the JOIN hook find a
     * quest again by UUID.
     */
    private static final Map<UUID, QuestData> ACTIVE = new HashMap<>();

    private QuestingAPI() {
    }

    public static void registerLifecycleHooks() {
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            // The lookup uses the joining connection's player UUID, and nothing is sent when that
            // player has no stored quest.
            QuestData quest = ACTIVE.get(handler.method_32311().method_5667());
            if (quest != null) {
                ProminentNetworking.updateActiveQuest(handler, quest);
            }
        });
        // Emptying the map when the server stops keeps one server run's quests from reaching a
        // later server started in the same process.
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> ACTIVE.clear());
    }

    public static void setActiveQuest(class_3222 player, @Nullable QuestData quest) {
        if (quest == null) {
            clearActiveQuest(player);
            return;
        }
        ACTIVE.put(player.method_5667(), quest);
        ProminentNetworking.updateActiveQuest(player.field_13987, quest);
    }

    public static void clearActiveQuest(class_3222 player) {
        ACTIVE.remove(player.method_5667());
        // The clear packet is sent even when no quest was stored for the player.
        ProminentNetworking.sendClearActiveQuest(player.field_13987);
    }
}
