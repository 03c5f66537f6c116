/*
 * At each tick end, every online player's lock is computed again, and the state is sent only when
 * it differs from SENT. A player missing from SENT always differs, which is how the first tick
 * after joining reaches the client. Disconnect removes the entry, so a rejoin triggers a fresh
 * send.
 */
package garbevan.prominent.player;

import garbevan.prominent.network.ProminentNetworking;
import garbevan.prominent.utils.VaazDimensionUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_3222;

/**
 * Spells are locked for survival players in Vaaz. Each player's client is told whenever that
 * changes, and once after joining.
 */
public final class VaazSpellLockManager {
    private static final Map<UUID, Boolean> SENT = new HashMap<>();

    private VaazSpellLockManager() {
    }

    public static void register() {
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> SENT.remove(handler.method_32311().method_5667()));
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                boolean locked = isSpellLocked(player);
                // Boolean.equals(null) is false, so the null returned by put for an unknown player
                // leads to a send.
                if (!Boolean.valueOf(locked).equals(SENT.put(player.method_5667(), locked))) {
                    ProminentNetworking.sendVaazSpellLockState(player.field_13987, locked);
                }
            }
        });
    }

    public static boolean isSpellLocked(class_3222 player) {
        return VaazDimensionUtils.isSurvivalPlayerInVaaz(player);
    }
}
