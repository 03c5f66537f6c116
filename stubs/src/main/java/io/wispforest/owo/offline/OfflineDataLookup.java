/* Stand-in for owo-lib's OfflineDataLookup: the saved data of players who are not online, read and
   rewritten where the running server keeps it (the save's playerdata folder); owo's main entry point
   (Init) keeps the server when it starts. */
package io.wispforest.owo.offline;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_2487;
import net.minecraft.class_3324;
import net.minecraft.server.MinecraftServer;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

public final class OfflineDataLookup {
    private OfflineDataLookup() {}

    private static MinecraftServer server;

    public static class Init implements ModInitializer {
        @Override
        public void onInitialize() {
            ServerLifecycleEvents.SERVER_STARTING.register(started -> server = started);
        }
    }

    private static class_3324 players() {
        return server.method_3760();
    }

    /** The players with saved data who are not online. */
    public static List<UUID> savedPlayers() {
        List<UUID> saved = new ArrayList<>();
        for (UUID uuid : players().savedPlayers()) {
            if (players().method_14602(uuid) == null) saved.add(uuid);
        }
        return saved;
    }

    /** The player's saved data, or null. */
    public static class_2487 get(UUID player) {
        return players().savedData(player);
    }

    public static void put(UUID player, class_2487 nbt) {
        players().saveData(player, nbt);
    }

    public static void edit(UUID player, Consumer<class_2487> editor) {
        class_2487 nbt = get(player);
        if (nbt == null) return;
        editor.accept(nbt);
        put(player, nbt);
    }
}
