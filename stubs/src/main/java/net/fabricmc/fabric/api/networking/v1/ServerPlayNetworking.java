/*
 * Stand-in for Fabric API's ServerPlayNetworking: custom payloads between the server and a player's
 * client. send() copies the buffer's bytes to the player's client, where the client's registered
 * receiver reads them when the client next reads its connection; receivers here get what clients send,
 * at the next server tick (on the network side: server.execute queues the work for the server thread).
 */
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ServerPlayNetworking {

    private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new ConcurrentHashMap<>();

    private ServerPlayNetworking() {}

    public static boolean registerGlobalReceiver(class_2960 channel, PlayChannelHandler handler) {
        return RECEIVERS.putIfAbsent(channel, handler) == null;
    }

    public static void send(class_3222 player, class_2960 channel, class_2540 buf) {
        class_2540 copy = buf.copyReadable();
        player.field_13987.sendToClient(client -> ClientPlayNetworking.receive(client, channel, copy));
    }

    /** Host: a payload the player's client sent arrives at the server. */
    public static void receive(class_3244 handler, class_2960 channel, class_2540 buf) {
        PlayChannelHandler receiver = RECEIVERS.get(channel);
        if (receiver == null) return;
        class_3222 player = handler.method_32311();
        receiver.receive(player.field_13995, player, handler, buf,
                (c, b) -> send(player, c, b));
    }

    @FunctionalInterface
    public interface PlayChannelHandler {
        void receive(MinecraftServer server, class_3222 player, class_3244 handler, class_2540 buf, PacketSender responseSender);
    }
}
