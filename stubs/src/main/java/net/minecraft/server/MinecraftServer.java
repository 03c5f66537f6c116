/* Stand-in for Minecraft's MinecraftServer: the integrated server's worlds and tick counter. */
package net.minecraft.server;

import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_5321;

import java.util.LinkedHashMap;
import java.util.Map;

public class MinecraftServer {

    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private int ticks;

    public MinecraftServer() {
        worlds.put(class_1937.field_25179, new class_3218(this, class_1937.field_25179));
    }

    /** getOverworld */
    public class_3218 method_30002() { return worlds.get(class_1937.field_25179); }

    /** getWorld */
    public class_3218 method_3847(class_5321<class_1937> key) { return worlds.get(key); }

    /** getWorlds */
    public Iterable<class_3218> method_3738() { return worlds.values(); }

    /** getTicks */
    public int method_3780() { return ticks; }

    /** tick */
    public void tick() {
        ticks++;
        for (class_3218 world : worlds.values()) world.method_18765();
    }
}
