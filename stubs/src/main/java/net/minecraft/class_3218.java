/* Stand-in for Minecraft's ServerWorld: a world of the integrated server. */
package net.minecraft;

import net.minecraft.server.MinecraftServer;

import java.util.ArrayList;
import java.util.List;

public class class_3218 extends class_1937 {

    private final MinecraftServer server;

    public class_3218(MinecraftServer server, class_5321<class_1937> key) {
        super(key, false);
        this.server = server;
        // The world's folder: the save folder for the overworld, else dimensions/<namespace>/<path> under it.
        java.nio.file.Path folder = server.method_27050(class_5218.field_24184).getParent();
        if (!key.equals(class_1937.field_25179)) folder = folder.resolve("dimensions").resolve(key.method_29177().method_12836()).resolve(key.method_29177().method_12832());
        this.persistentStates = new class_26(folder.resolve("data").toFile());
    }

    /** getServer */
    public MinecraftServer method_8503() { return server; }

    private final class_26 persistentStates;
    private class_1928 ownGameRules;

    /** getPersistentStateManager */
    public class_26 method_17983() { return persistentStates; }

    /** getGameRules: the server's, unless this world keeps its own (a runtime world) */
    @Override
    public class_1928 method_8450() { return ownGameRules != null ? ownGameRules : server.method_3767(); }

    /** A runtime world keeps game rules of its own. */
    public void useOwnGameRules() { ownGameRules = new class_1928(); }

    /** getEntity by uuid */
    public class_1297 method_14190(java.util.UUID uuid) {
        for (class_1297 e : entities()) if (e.method_5667().equals(uuid)) return e;
        return null;
    }

    /** sendEntityDamage */
    @Override
    public void sendEntityDamage(class_1297 entity, class_1282 source) {
        for (class_3222 player : method_18456()) player.field_13987.method_14364(new class_8143(entity, source));
    }

    /** getScoreboard: the server's */
    @Override
    public class_269 method_8428() { return server.method_3845(); }

    /** spawnParticles: the count of players within 32 blocks it would be sent to (particles are not drawn here) */
    public <T extends class_2394> int method_14199(T particle, double x, double y, double z, int count,
                                                  double dx, double dy, double dz, double speed) {
        int sent = 0;
        for (class_3222 player : method_18456()) if (player.method_5707(new class_243(x, y, z)) < 32 * 32) sent++;
        return sent;
    }

    /** getPlayers(predicate) */
    public List<class_3222> method_18766(java.util.function.Predicate<? super class_3222> predicate) {
        List<class_3222> out = new java.util.ArrayList<>();
        for (class_3222 player : method_18456()) if (predicate.test(player)) out.add(player);
        return out;
    }

    /** getPlayers */
    public List<class_3222> method_18456() {
        List<class_3222> players = new ArrayList<>();
        for (class_1297 e : entities()) if (e instanceof class_3222 p) players.add(p);
        return players;
    }

    /** tick: the entities tick, then the entity trackers send each player the world's other entities, other players too */
    public void method_18765() {
        time++;
        for (class_1297 e : entities()) e.method_5773();
        List<class_634.Tracked> tracked = new ArrayList<>();
        for (class_1297 e : entities()) {
            tracked.add(new class_634.Tracked(e.method_5628(), e.method_5864(), e.method_5667(), e.method_19538(), e.method_36454(), e.field_6011.entries()));
        }
        for (class_3222 p : method_18456()) {
            List<class_634.Tracked> others = tracked.stream().filter(t -> t.id() != p.method_5628()).toList();
            if (p.field_13987 != null) p.field_13987.sendToClient(c -> c.onEntities(method_27983(), others));
        }
    }

    /** iterateEntities */
    public Iterable<class_1297> method_27909() { return entities(); }

    /** getSpawnPos: where players appear, (0, 64, 0) */
    public class_2338 method_43126() { return new class_2338(0, 64, 0); }

    /** playSound: sent to the clients of the players in hearing range, except the one given */
    @Override
    public void method_43128(@org.jetbrains.annotations.Nullable class_1657 except, double x, double y, double z, class_3414 sound,
                             class_3419 category, float volume, float pitch) {
        double range = volume > 1.0F ? 16.0 * volume : 16.0;
        for (class_3222 p : method_18456()) {
            double dx = p.method_23317() - x, dy = p.method_23318() - y, dz = p.method_23321() - z;
            if (p == except || p.field_13987 == null || dx * dx + dy * dy + dz * dz >= range * range) continue;
            p.field_13987.sendToClient(client -> {
                class_638 world = client.method_2890();
                if (world != null) world.method_8486(x, y, z, sound, category, volume, pitch, false);
            });
        }
    }
}
