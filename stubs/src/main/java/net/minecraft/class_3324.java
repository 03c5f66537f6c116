/* Stand-in for Minecraft's PlayerManager: the players online and their saved data, respawns, operators, and messages to all of them. */
package net.minecraft;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.MinecraftServer;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class class_3324 {

    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();
    private final Map<UUID, class_3222> byUuid = new HashMap<>();
    private final Map<UUID, Integer> ops = new HashMap<>();
    private final Map<UUID, class_2985> advancementTrackers = new HashMap<>();

    /** getAdvancementTracker: kept per player across respawn and relog */
    public class_2985 method_14578(class_3222 player) {
        return advancementTrackers.computeIfAbsent(player.method_5667(), id -> new class_2985());
    }

    public class_3324(MinecraftServer server) {
        this.server = server;
    }

    /**
     * onPlayerConnect: the player gets its connection and its saved data (loadPlayerData), enters its saved
     * world (the overworld when that world is gone) and everyone is told
     */
    public void method_14570(class_3222 player) {
        if (player.field_13987 == null) new class_3244(player);
        class_2487 saved = savedData(player.method_5667());
        if (saved != null) {
            player.method_5651(saved);
            class_3218 world = server.method_3847(class_5321.method_29179(class_7924.field_41223, new class_2960(saved.method_10558("Dimension"))));
            player.setWorld(world != null ? world : server.method_30002());
        }
        player.method_51469().method_8649(player);
        players.add(player);
        byUuid.put(player.method_5667(), player);
        method_43514(class_2561.method_43469("multiplayer.player.joined", player.method_5476()).method_27692(class_124.field_1054), false);
    }

    /** savePlayerData: the player's data (writeNbt) into the save's playerdata folder */
    public void method_14577(class_3222 player) {
        saveData(player.method_5667(), player.method_5647(new class_2487()));
    }

    /** The players' saved data: <save>/playerdata/<uuid>.dat (NbtIo). */
    private java.io.File playerData(@Nullable UUID uuid) {
        java.nio.file.Path folder = server.method_27050(class_5218.field_24184).resolve("playerdata");
        return (uuid == null ? folder : folder.resolve(uuid + ".dat")).toFile();
    }

    /** The uuids of the players with saved data. */
    public List<UUID> savedPlayers() {
        List<UUID> saved = new ArrayList<>();
        String[] files = playerData(null).list();
        for (String file : files == null ? new String[0] : files) saved.add(UUID.fromString(file.substring(0, file.length() - 4)));
        return saved;
    }

    /** A player's saved data, or null. */
    @Nullable
    public class_2487 savedData(UUID uuid) {
        try {
            return playerData(uuid).isFile() ? class_2507.method_10633(playerData(uuid)) : null;
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    public void saveData(UUID uuid, class_2487 nbt) {
        try {
            playerData(null).mkdirs();
            class_2507.method_10634(nbt, playerData(uuid));
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** remove: the player is saved, leaves its world and the list */
    public void method_14611(class_3222 player) {
        method_14577(player);
        player.method_31472();
        players.remove(player);
        byUuid.remove(player.method_5667());
        method_43514(class_2561.method_43469("multiplayer.player.left", player.method_5476()).method_27692(class_124.field_1054), false);
    }

    /**
     * respawnPlayer: a new player at the world spawn takes the old one's place (its id, connection and,
     * through copyFrom, what it keeps); the client gets its new player; then ServerPlayerEvents.AFTER_RESPAWN
     */
    public class_3222 method_14556(class_3222 player, boolean alive) {
        player.method_31472();
        players.remove(player);
        class_3218 world = server.method_30002();
        class_3222 respawned = new class_3222(server, world, player.method_7334());
        respawned.method_5838(player.method_5628());
        respawned.field_13987 = player.field_13987;
        respawned.field_13987.field_14140 = respawned;
        respawned.method_14203(player, alive);
        class_2338 spawn = world.method_43126();
        respawned.method_5814(spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5);
        world.method_8649(respawned);
        players.add(respawned);
        byUuid.put(respawned.method_5667(), respawned);
        respawned.field_13987.sendToClient(c -> c.method_11117(world.method_27983(), respawned.method_23317(), respawned.method_23318(), respawned.method_23321()));
        net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(player, respawned, alive);
        return respawned;
    }

    /** getPlayerList */
    public List<class_3222> method_14571() { return players; }

    /** getPlayer(UUID) */
    @Nullable
    public class_3222 method_14602(UUID uuid) { return byUuid.get(uuid); }

    /** getPlayer(String): by name, ignoring case */
    @Nullable
    public class_3222 method_14566(String name) {
        for (class_3222 p : players) if (p.method_7334().getName().equalsIgnoreCase(name)) return p;
        return null;
    }

    /** broadcast(Text, overlay) */
    public void method_43514(class_2561 message, boolean overlay) {
        for (class_3222 p : List.copyOf(players)) p.method_7353(message, overlay);
    }

    /** addToOperators, at the given permission level */
    public void op(GameProfile profile, int level) { ops.put(profile.getId(), level); }

    /** isOperator */
    public boolean method_14569(GameProfile profile) { return ops.containsKey(profile.getId()); }

    /** The operator permission level of a profile, 0 for others. */
    public int permissionLevel(GameProfile profile) { return ops.getOrDefault(profile.getId(), 0); }
}
