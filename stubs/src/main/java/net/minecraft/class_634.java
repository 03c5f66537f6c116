/*
 * Stand-in for Minecraft's ClientPlayNetworkHandler: the client's end of the connection. Packets from
 * the server wait in a queue until the client handles them (host.Game's frame), as the network thread
 * hands them over. The entities the server tracks for the player are kept in the client world as copies
 * of the server's (onEntities; the copies of other players are made when they join).
 */
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.ArrayDeque;
import java.util.Deque;

public class class_634 {

    private final class_310 client;
    private final GameProfile profile;
    /** world */
    private class_638 field_3699;
    /** The server's end, for packets the client sends. */
    private final class_3244 server;
    private final Deque<Runnable> inbound = new ArrayDeque<>();

    public class_634(class_310 client, GameProfile profile, class_3244 server) {
        this.client = client;
        this.profile = profile;
        this.server = server;
    }

    /** getProfile */
    public GameProfile method_2879() { return profile; }

    /** onEntityDamage: the hurt animation is not rebuilt; the entity is looked up */
    public void method_49034(class_8143 packet) {
        class_1297 entity = this.field_3699.method_8469(packet.comp_1267());
        if (entity == null) return;
    }

    /** onPlayerRespawn: the player is in another dimension: a new world with the players there, a new player entity */
    public void method_11117(class_5321<class_1937> dimension, double x, double y, double z) {
        class_3222 serverPlayer = server.method_32311();
        class_638 world = new class_638(this, dimension);
        setWorld(world);
        class_746 player = new class_746(client, world, this);
        player.method_5814(x, y, z);
        world.method_2942(serverPlayer.method_5628(), player);
        host.Game.print("[world] " + serverPlayer.method_7334().getName() + " is in " + dimension.method_29177() + " at " + x + " " + y + " " + z);
        for (class_3222 other : serverPlayer.field_13995.method_3760().method_14571()) {
            if (other != serverPlayer && other.method_37908().method_27983().equals(dimension)) {
                class_745 copy = new class_745(world, other.method_7334());
                copy.method_5814(other.method_23317(), other.method_23318(), other.method_23321());
                world.method_2942(other.method_5628(), copy);
            }
        }
        client.join(client.method_1576(), this, world, player);
    }

    /** What the server's entity tracking sends: an entity's id, type, uuid, place, yaw and tracked data. */
    public record Tracked(int id, class_1299<?> type, java.util.UUID uuid, class_243 pos, float yaw, java.util.Map<Integer, Object> data) {}

    /** The entity spawn, move, data and destroy packets in one: copies are made or updated, the ones no longer sent removed. */
    public void onEntities(class_5321<class_1937> dimension, java.util.List<Tracked> tracked) {
        class_638 world = field_3699;
        if (world == null || !world.method_27983().equals(dimension)) return;
        java.util.Set<Integer> ids = new java.util.HashSet<>();
        for (Tracked t : tracked) {
            class_1297 copy = world.method_8469(t.id());
            if (copy == null) {
                if ((copy = t.type().method_5883(world)) == null) continue;
                copy.uuid = t.uuid();
                world.method_2942(t.id(), copy);
            }
            ids.add(t.id());
            copy.method_5814(t.pos().field_1352, t.pos().field_1351, t.pos().field_1350);
            copy.method_36456(t.yaw());
            copy.field_6011.apply(t.data());
        }
        for (class_1297 e : world.entities()) if (!(e instanceof class_1657) && !ids.contains(e.method_5628())) world.removeEntity(e);
    }

    /** onPlaySound: the sound is printed, not played */
    public void method_11146(class_2767 packet) {
        host.Game.print("[sound] " + packet.sound().method_40230().map(k -> k.method_29177().toString()).orElse("?"));
    }

    /** sendCommand: the server runs it as this player at its next tick */
    public boolean method_45730(String command) {
        class_3222 player = server.method_32311();
        server.receive(() -> player.field_13995.method_3734().method_44252(player.method_5671(), command));
        return true;
    }

    /** getWorld */
    public class_638 method_2890() { return field_3699; }

    public void setWorld(class_638 world) { this.field_3699 = world; }

    public class_310 client() { return client; }

    public class_3244 server() { return server; }

    /** A packet from the server, handled when the client next reads its connection. */
    public synchronized void receive(Runnable packet) { inbound.add(packet); }

    /** Handles the packets received so far, in order. */
    public void handlePackets() {
        host.Tasks.runAll(this, inbound);
    }
}
