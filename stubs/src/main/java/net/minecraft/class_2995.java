/* Stand-in for Minecraft's ServerScoreboard: the server's one scoreboard, which its worlds and players share. */
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2995 extends class_269 {

    private final MinecraftServer server;

    public class_2995(MinecraftServer server) {
        this.server = server;
    }

    /** The server it belongs to (its private server field). */
    public MinecraftServer getServer() { return server; }
}
