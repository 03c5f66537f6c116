/*
 * Mod initializer that creates the mod's registries, entities, blocks, screen handlers, items and
 * scaling config in a fixed order. It then ties server start, player join and disconnect, and
 * server stop to the mythic challenge component fetched from server.method_3845(). The id helper
 * builds every identifier under the prominent namespace.
 */
package garbevan.prominentbase;

import garbevan.prominentbase.mythicchallenge.MythicChallengesComponent;
import garbevan.prominentbase.mythicchallenge.MythicScalingConfig;
import garbevan.prominentbase.registry.ProminentBaseBlocks;
import garbevan.prominentbase.registry.ProminentBaseEntities;
import garbevan.prominentbase.registry.ProminentBaseItems;
import garbevan.prominentbase.registry.ProminentBaseRegistries;
import garbevan.prominentbase.registry.ProminentBaseScreenHandlers;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_2960;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProminentBase implements ModInitializer {
    /**
     * Namespace used by id(); the logger is named prominentbase instead.
     */
    public static final String MOD_ID = "prominent";
    public static final Logger LOGGER = LoggerFactory.getLogger("prominentbase");

    /**
     * For example, id("opened_lootboxes") gives prominent:opened_lootboxes, the key
     * OpenedLootboxesComponent registers under.
     */
    public static class_2960 id(String path) {
        return new class_2960(MOD_ID, path);
    }

    @Override
    public void onInitialize() {
        // The data registries must exist before any world loads.
        ProminentBaseRegistries.register();
        ProminentBaseEntities.register();
        ProminentBaseBlocks.register();
        ProminentBaseScreenHandlers.register();
        ProminentBaseItems.registerItems();
        MythicScalingConfig.register();

        // Challenges read with the world are restored once the server has started.
        ServerLifecycleEvents.SERVER_STARTED.register(server ->
                MythicChallengesComponent.KEY.get(server.method_3845()).restorePendingChallenges());
        // Join and disconnect hand the connection's field_14140 player to the component;
        // MythicChallenge.onPlayerDisconnected, onPlayerJoined and isPendingReturn hold the
        // matching per-challenge state.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
                MythicChallengesComponent.KEY.get(server.method_3845()).onPlayerJoin(handler.field_14140));
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) ->
                MythicChallengesComponent.KEY.get(server.method_3845()).onPlayerDisconnect(handler.field_14140));
        // After the world (and with it the challenge list) is saved, so challenges come back on the
        // next start.
        ServerLifecycleEvents.SERVER_STOPPED.register(server ->
                MythicChallengesComponent.KEY.get(server.method_3845()).closeAllChallenges());
    }
}
