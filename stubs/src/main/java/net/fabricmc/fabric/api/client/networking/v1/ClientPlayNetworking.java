/*
 * Stand-in for Fabric API's ClientPlayNetworking: custom payloads between the local client and the
 * server. Receivers run when the client reads its connection (on the network side: client.execute
 * queues the work for the client thread); send() copies the bytes to the server for its next tick.
 */
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_634;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ClientPlayNetworking {

    private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new ConcurrentHashMap<>();

    private ClientPlayNetworking() {}

    public static boolean registerGlobalReceiver(class_2960 channel, PlayChannelHandler handler) {
        return RECEIVERS.putIfAbsent(channel, handler) == null;
    }

    public static void send(class_2960 channel, class_2540 buf) {
        class_634 handler = class_310.method_1551().method_1562();
        if (handler == null) throw new IllegalStateException("Cannot send packets when not in game!");
        send(handler, channel, buf);
    }

    private static void send(class_634 handler, class_2960 channel, class_2540 buf) {
        class_2540 copy = buf.copyReadable();
        handler.server().receive(() -> ServerPlayNetworking.receive(handler.server(), channel, copy));
    }

    /** Host: a payload from the server arrives at the client. */
    public static void receive(class_634 handler, class_2960 channel, class_2540 buf) {
        PlayChannelHandler receiver = RECEIVERS.get(channel);
        if (receiver == null) return;
        receiver.receive(handler.client(), handler, buf, (c, b) -> send(handler, c, b));
    }

    @FunctionalInterface
    public interface PlayChannelHandler {
        void receive(class_310 client, class_634 handler, class_2540 buf, PacketSender responseSender);
    }
}
