package garbevan.prominent.player;

import garbevan.prominent.network.ProminentNetworking;
import garbevan.prominent.utils.PersistentPlayerData;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_2487;
import net.minecraft.class_3222;

/**
 * Whether a player has reached the Hasturian era, kept in the player's persistent data. The
 * player's client is told on joining and on every change.
 */
public final class HasturianEraManager {
    private static final String ERA_KEY = "prominent_hasturian_era";

    private HasturianEraManager() {
    }

    public static void register() {
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
                ProminentNetworking.sendHasturianEraState(handler, isActive(handler.method_32311())));
    }

    public static boolean isActive(class_3222 player) {
        return PersistentPlayerData.get(player).method_10577(ERA_KEY);
    }

    public static void setActive(class_3222 player, boolean active) {
        class_2487 data = PersistentPlayerData.get(player);
        data.method_10556(ERA_KEY, active);
        PersistentPlayerData.set(player, data);
        ProminentNetworking.sendHasturianEraState(player.field_13987, active);
    }
}
