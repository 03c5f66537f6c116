/*
 * Stand-in for Minecraft's ServerPlayNetworkHandler: the server's end of a player's connection. What it
 * sends reaches the local client's handler (class_634) when the client next reads; a player without a
 * client here (a second player) gets nothing. Packets from the client wait for the next server tick.
 */
package net.minecraft;

import org.jetbrains.annotations.Nullable;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.Consumer;

public class class_3244 {

    /** player */
    public class_3222 field_14140;
    @Nullable private class_634 client;
    private final Deque<Runnable> inbound = new ArrayDeque<>();

    public class_3244(class_3222 player) {
        this.field_14140 = player;
        player.field_13987 = this;
    }

    /** getPlayer */
    public class_3222 method_32311() { return field_14140; }

    /** The local client's end, once the client has joined; null for a player with no client here. */
    @Nullable
    public class_634 client() { return client; }

    public void connect(@Nullable class_634 client) { this.client = client; }

    /** Sends to the client: the work runs on the client's side when it reads its connection. */
    public void sendToClient(Consumer<class_634> packet) {
        class_634 target = client;
        if (target != null) target.receive(() -> packet.accept(target));
    }

    /** sendPacket: a game packet, applied to the client's handler */
    @SuppressWarnings("unchecked")
    public void method_14364(class_2596<?> packet) {
        sendToClient(handler -> ((class_2596<class_634>) packet).method_11054(handler));
    }

    /** onPlayerInteractEntity, an attack (a left-click): Fabric's AttackEntityCallback, then the player's attack unless it cancels */
    public void attack(class_1297 target) {
        if (net.fabricmc.fabric.api.event.player.AttackEntityCallback.EVENT.invoker().interact(field_14140, field_14140.method_37908(),
                class_1268.field_5808, target, null) == class_1269.field_5811) field_14140.method_7324(target);
    }

    /** onPlayerAction, SWAP_ITEM_WITH_OFFHAND (the F key): the main hand and offhand stacks change places */
    public void swapHands() {
        if (field_14140.method_7325()) return;
        class_1799 offhand = field_14140.method_5998(class_1268.field_5810);
        field_14140.method_6122(class_1268.field_5810, field_14140.method_5998(class_1268.field_5808));
        field_14140.method_6122(class_1268.field_5808, offhand);
    }

    /** A packet from the client, handled at the next server tick. */
    public synchronized void receive(Runnable packet) { inbound.add(packet); }

    /** Handles the packets received so far, in order. */
    public void handlePackets() {
        host.Tasks.runAll(this, inbound);
    }
}
