/*
 * Server-side setup: configs are registered and CONFIG is re-read at start-up and again after
 * every data-pack reload, and players are kept in step through TalentTree. A joining player gets
 * migration, then a tick, then a forced client sync. At the end of each server tick, only players
 * passing shouldProcessServerTick are ticked. World changes and respawns force a sync without
 * ticking. The health callback, level commands, items and sounds are registered once, after the
 * event hooks.
 */
package garbevan.prominent_talents;

import garbevan.prominent_talents.commands.LevelCommands;
import garbevan.prominent_talents.config.Config;
import garbevan.prominent_talents.config.XpReductionsConfig;
import garbevan.prominent_talents.event.PlayerHealthCallback;
import garbevan.prominent_talents.registry.ItemRegistry;
import garbevan.prominent_talents.registry.SoundRegistry;
import garbevan.prominent_talents.util.TalentTree;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProminentTalents implements ModInitializer {
    public static final String MODID = "prominent_talents";
    public static final Logger LOGGER = LoggerFactory.getLogger(MODID);

    /**
     * First set when the class loads, before onInitialize has registered anything; it is
     * reassigned after each Config.register call so that it follows start-up and reloads.
     */
    public static Config CONFIG = Config.get();
    
    @Override
    public void onInitialize() {
        // On reload the configs are registered again and CONFIG is replaced. Each listed player is
        // then ticked at once, so the new values apply without waiting for
        // shouldProcessServerTick.
        ServerLifecycleEvents.END_DATA_PACK_RELOAD.register((minecraftServer, resourceManager, success) -> {
            Config.register();
            XpReductionsConfig.register();
            CONFIG = Config.get();
            minecraftServer.method_3760().method_14571().forEach(TalentTree::tick);
        });

        Config.register();
        XpReductionsConfig.register();
        CONFIG = Config.get();

        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 player = handler.method_32311();

            // Run one-time migration if present
            TalentTree.handleMigration(player);

            // The tick runs after migration and before the sync, so the state that
            // forceSyncClientState sends already includes both.
            TalentTree.tick(player);
            TalentTree.forceSyncClientState(player);
        });

        // Each player is refreshed when shouldProcessServerTick says so, which is also what lowers
        // experience past a cap that setServerPlayerVisibleLevel leaves to the next tick.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                if (TalentTree.shouldProcessServerTick(player)) {
                    TalentTree.tick(player);
                }
            }
        });

        ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.register(
                (player, origin, destination) -> TalentTree.forceSyncClientState(player));

        // The sync goes to newPlayer, the entity handed over after respawn; oldPlayer and alive
        // are not used.
        ServerPlayerEvents.AFTER_RESPAWN.register(
                (oldPlayer, newPlayer, alive) -> TalentTree.forceSyncClientState(newPlayer));

        PlayerHealthCallback.register();

        LevelCommands.register();

        ItemRegistry.registerItems();
        SoundRegistry.registerSounds();
    }
}
