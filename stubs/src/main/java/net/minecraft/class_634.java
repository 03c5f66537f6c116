/*
 * Stand-in for Minecraft's ClientPlayNetworkHandler: the client's end of the connection. Packets from
 * the server wait in a queue until the client handles them (host.Game's frame), as the network thread
 * hands them over.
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

    /** getWorld */
    public class_638 method_2890() { return field_3699; }

    public void setWorld(class_638 world) { this.field_3699 = world; }

    public class_310 client() { return client; }

    public class_3244 server() { return server; }

    /** A packet from the server, handled when the client next reads its connection. */
    public synchronized void receive(Runnable packet) { inbound.add(packet); }

    /** Handles the packets received so far, in order. */
    public void handlePackets() {
        while (true) {
            Runnable packet;
            synchronized (this) {
                packet = inbound.poll();
            }
            if (packet == null) return;
            packet.run();
        }
    }
}
