/* Stand-in for Minecraft's PlayerManager: the players online, operators, and messages to all of them. */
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

    /** onPlayerConnect: the player gets its connection, enters its world and everyone is told */
    public void method_14570(class_3222 player) {
        if (player.field_13987 == null) new class_3244(player);
        player.method_51469().method_8649(player);
        players.add(player);
        byUuid.put(player.method_5667(), player);
        method_43514(class_2561.method_43469("multiplayer.player.joined", player.method_5476()).method_27692(class_124.field_1054), false);
    }

    /** The players' saved data (the playerdata folder), by uuid: where each was when it left. */
    public final Map<UUID, class_2487> savedPlayerData = new java.util.LinkedHashMap<>();

    /** savePlayerData: the player's dimension and position */
    public void savePlayerData(class_3222 player) {
        class_2487 nbt = savedPlayerData.getOrDefault(player.method_5667(), new class_2487());
        nbt.method_10582("Dimension", player.method_37908().method_27983().method_29177().toString());
        class_2499 pos = new class_2499();
        pos.add(class_2489.method_23241(player.method_23317()));
        pos.add(class_2489.method_23241(player.method_23318()));
        pos.add(class_2489.method_23241(player.method_23321()));
        nbt.method_10566("Pos", pos);
        savedPlayerData.put(player.method_5667(), nbt);
    }

    /** remove: the player leaves its world and the list */
    public void method_14611(class_3222 player) {
        savePlayerData(player);
        player.method_31472();
        players.remove(player);
        byUuid.remove(player.method_5667());
        method_43514(class_2561.method_43469("multiplayer.player.left", player.method_5476()).method_27692(class_124.field_1054), false);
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
