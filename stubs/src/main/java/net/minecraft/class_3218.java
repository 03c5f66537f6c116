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
    }

    /** getServer */
    public MinecraftServer method_8503() { return server; }

    /** getPlayers */
    public List<class_3222> method_18456() {
        List<class_3222> players = new ArrayList<>();
        for (class_1297 e : entities()) if (e instanceof class_3222 p) players.add(p);
        return players;
    }

    /** tick */
    public void method_18765() {
        for (class_1297 e : entities()) e.method_5773();
    }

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
