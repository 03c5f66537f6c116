package garbevan.prominent.client.nametag;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_742;

/**
 * Every player's level as PlayerLevelSync last sent it; 0 for a player not heard of.
 */
public final class ClientPlayerLevels {
    private static final Map<UUID, Integer> LEVELS = new HashMap<>();

    private ClientPlayerLevels() {
    }

    public static void update(Map<UUID, Integer> levels) {
        LEVELS.putAll(levels);
    }

    public static void clear() {
        LEVELS.clear();
    }

    public static int levelFor(class_742 player) {
        return LEVELS.getOrDefault(player.method_5667(), 0);
    }
}
