/* Stand-in for Minecraft's MinecraftServer: the integrated server's worlds and tick counter. */
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2170;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_5321;
import net.minecraft.class_7157;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class MinecraftServer implements Executor {

    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private int ticks;
    private final class_3324 playerManager = new class_3324(this);
    private final class_2170 commandManager = new class_2170(class_2170.class_5364.field_25421, new class_7157() {});
    private final Deque<Runnable> tasks = new ArrayDeque<>();
    private final net.minecraft.class_2995 scoreboard = new net.minecraft.class_2995(this);
    private boolean onThread;
    private volatile Thread thread;
    private final net.minecraft.class_2989 advancementLoader = new net.minecraft.class_2989();

    /** getAdvancementLoader */
    public net.minecraft.class_2989 method_3851() { return advancementLoader; }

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

    private final net.minecraft.class_1928 gameRules = new net.minecraft.class_1928();
    private net.minecraft.class_5455 registryManager;

    /** getGameRules: shared by the server's worlds */
    public net.minecraft.class_1928 method_3767() { return gameRules; }

    /** getSavePath: under the world's save folder, <game dir>/saves/world */
    public java.nio.file.Path method_27050(net.minecraft.class_5218 path) {
        return net.fabricmc.loader.api.FabricLoader.getInstance().getGameDir().resolve("saves").resolve("world").resolve(path.method_27423());
    }

    /** getRegistryManager: the dynamic registries read from the data */
    public net.minecraft.class_5455 method_30611() {
        if (registryManager == null) registryManager = net.minecraft.class_5455.load();
        return registryManager;
    }

    /** A world the server unloads (a runtime world deleted). */
    public void removeWorld(class_5321<class_1937> key) {
        worlds.remove(key);
    }

    /** A world the server loads besides the overworld. */
    public class_3218 addWorld(class_5321<class_1937> key) {
        // A loaded world saves its chunks: its region folder holds at least the spawn region (region marker).
        net.minecraft.class_2960 id = key.method_29177();
        java.nio.file.Path region = method_27050(net.minecraft.class_5218.field_24184).getParent()
                .resolve("dimensions").resolve(id.method_12836()).resolve(id.method_12832()).resolve("region");
        try {
            java.nio.file.Files.createDirectories(region);
            if (!java.nio.file.Files.exists(region.resolve("r.0.0.mca"))) java.nio.file.Files.createFile(region.resolve("r.0.0.mca"));
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return worlds.computeIfAbsent(key, k -> new class_3218(this, k));
    }

    /** getScoreboard: shared by the server's worlds */
    public net.minecraft.class_2995 method_3845() { return scoreboard; }

    /** getPlayerManager */
    public class_3324 method_3760() { return playerManager; }

    /** getCommandManager */
    public class_2170 method_3734() { return commandManager; }

    /** getPermissionLevel: an operator's level, 0 for others */
    public int method_3835(GameProfile profile) { return playerManager.permissionLevel(profile); }

    /** tick: the start and end tick events around the worlds' tick */
    public void tick() {
        runOnThread(() -> {
            ServerTickEvents.START_SERVER_TICK.invoker().onStartTick(this);
            ticks++;
            for (class_3218 world : java.util.List.copyOf(worlds.values())) world.method_18765();
            ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
        });
    }

    /** execute: now on the server's thread, else at the next tick */
    @Override
    public void execute(Runnable task) {
        if (onThread && Thread.currentThread() == thread) task.run();
        else synchronized (tasks) {
            tasks.add(task);
        }
    }

    /** Runs work on the server's thread: the queued tasks first, then the work given. */
    public void runOnThread(Runnable work) {
        boolean was = onThread;
        onThread = true;
        thread = Thread.currentThread();
        try {
            host.Tasks.runAll(tasks, tasks);
            work.run();
        } finally {
            onThread = was;
        }
    }
}
