/* Stand-in for owo-lib's OfflineDataLookup: the saved data of players who are not online, read and
   rewritten where the server keeps it (the save's playerdata folder). */
package io.wispforest.owo.offline;

import net.minecraft.class_2487;
import net.minecraft.class_310;
import net.minecraft.class_3324;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

public final class OfflineDataLookup {
    private OfflineDataLookup() {}

    private static class_3324 players() {
        return class_310.method_1551().method_1576().method_3760();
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
