/*
 * Owns the live instance map, keyed by instance UUID, and mirrors it into a saved-data record
 * stored under SAVE_ID in the overworld's persistent state. Each open, enter and close rewrites
 * the whole saved list and marks it dirty. restoreAll rebuilds the map from that list when the
 * server starts, and the stopping hook saves once more before clearing. tick is the only place
 * instances are closed and removed. forWorld maps a world back to its instance.
 */
package garbevan.prominent.events.vaaz_assault;

import garbevan.prominent.ProminentLoader;
import garbevan.prominent.worldgen.vaaz.VaazPOI;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.dimension.v1.FabricDimensions;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_18;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_3222;
import net.minecraft.class_5454;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * The open Vaaz assault instances of the server: opened for a group of players, ticked, closed
 * once {@link VaazAssaultInstance#shouldClose()} says so, and saved so they reopen after a restart.
 */
public final class VaazAssaultInstances {
    private static final String SAVE_ID = "prominent_vaaz_assault_instances";
    // 10 is the compound tag type.
    private static final int COMPOUND_TYPE = 10;

    /**
     * A LinkedHashMap keeps opening order, so saving, ticking and forWorld's first match all walk
     * instances oldest first.
     */
    private static final Map<UUID, VaazAssaultInstance> INSTANCES = new LinkedHashMap<>();

    private VaazAssaultInstances() {
    }

    public static void register() {
        ServerLifecycleEvents.SERVER_STARTED.register(VaazAssaultInstances::restoreAll);
        ServerTickEvents.END_SERVER_TICK.register(VaazAssaultInstances::tick);
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
            // Saving before clearing captures any state changed by ticks since the last save, for
            // restoreAll to read on the next start.
            save(server);
            INSTANCES.clear();
        });
    }

    /**
     * Opens a new instance for the owner (a player or the group entering together).
     */
    public static VaazAssaultInstance open(MinecraftServer server, String ownerKey) {
        VaazAssaultInstance instance = VaazAssaultInstance.create(server, UUID.randomUUID(), ownerKey);
        INSTANCES.put(instance.instanceUuid, instance);
        // The list is rebuilt and marked dirty right away, rather than waiting for the stop hook.
        save(server);
        return instance;
    }

    /**
     * Sends the player into the instance, at the tavern of the copied city.
     */
    public static void enter(class_3222 player, VaazAssaultInstance instance) {
        // The participant is recorded before the teleport and the save comes after, so the saved
        // record already includes the newcomer.
        instance.addParticipant(player.method_5667());
        FabricDimensions.teleport(player, instance.world(),
                new class_5454(VaazPOI.LOCATION_TAVERN_SPAWN, class_243.field_1353, 52.5f, 2.5f));
        save(player.field_13995);
    }

    @Nullable
    public static VaazAssaultInstance forWorld(class_1937 world) {
        for (VaazAssaultInstance instance : INSTANCES.values()) {
            // Compares the stored worldId with the id of the given world's key; when no instance
            // matches, callers get null.
            if (instance.worldId.equals(world.method_27983().method_29177())) {
                return instance;
            }
        }
        return null;
    }

    private static void tick(MinecraftServer server) {
        boolean changed = false;
        Iterator<VaazAssaultInstance> it = INSTANCES.values().iterator();
        while (it.hasNext()) {
            VaazAssaultInstance instance = it.next();
            // Players inside when Amagul falls have completed the assault.
            if (instance.isAmagulDefeated()) {
                // While Amagul stays defeated, this runs every tick for everyone present, so
                // players who arrive later are marked too and the same player is marked again each
                // tick.
                for (class_3222 player : instance.world().method_18456()) {
                    instance.markCompleted(player.method_5667());
                }
            }
            // The instance ticks before the close check, so a tick that ends it is followed by
            // closing in the same server tick.
            instance.tick();
            if (instance.shouldClose()) {
                instance.close(server);
                // Removal goes through the iterator because the map is being walked; removing from
                // the map directly would throw ConcurrentModificationException.
                it.remove();
                changed = true;
            }
        }
        // Only closures trigger a save here; ordinary ticks leave the saved list as it was.
        if (changed) {
            save(server);
        }
    }

    /**
     * An instance whose world folder is gone is dropped with a warning; the others reopen.
     */
    private static void restoreAll(MinecraftServer server) {
        // Cleared first, so after a restart the map holds only what the saved list describes.
        INSTANCES.clear();
        class_2499 saved = savedState(server).instances;
        for (int i = 0; i < saved.size(); i++) {
            try {
                VaazAssaultInstance instance = VaazAssaultInstance.restore(server, saved.method_10602(i));
                INSTANCES.put(instance.instanceUuid, instance);
            } catch (RuntimeException e) {
                // A failed entry is only logged; the loop goes on, and because save writes only
                // the map, that entry disappears from disk at the next save.
                ProminentLoader.LOGGER.warn("Could not restore Vaaz assault instance: {}", e.getMessage());
            }
        }
    }

    private static void save(MinecraftServer server) {
        class_2499 list = new class_2499();
        for (VaazAssaultInstance instance : INSTANCES.values()) {
            list.add(instance.writeNbt());
        }
        SavedInstances state = savedState(server);
        // The whole list is replaced, never merged with the entries already stored.
        state.instances = list;
        state.method_80();
    }

    private static SavedInstances savedState(MinecraftServer server) {
        // Loads the record from the overworld's state manager, or creates an empty one when
        // nothing is stored under SAVE_ID.
        return server.method_30002().method_17983().method_17924(SavedInstances::fromNbt, SavedInstances::new, SAVE_ID);
    }

    private static final class SavedInstances extends class_18 {
        private class_2499 instances = new class_2499();

        private static SavedInstances fromNbt(class_2487 nbt) {
            SavedInstances state = new SavedInstances();
            // A missing key, or one that is not a list of compounds, reads as an empty list, so
            // nothing is restored.
            state.instances = nbt.method_10554("instances", COMPOUND_TYPE);
            return state;
        }

        @Override
        public class_2487 method_75(class_2487 nbt) {
            nbt.method_10566("instances", this.instances);
            return nbt;
        }
    }
}
