/*
 * Stand-in for Minecraft's MinecraftClient: the local client with its player, world, HUD, text renderer
 * and open screen. execute() runs a task now on the client's thread, else queues it for the next frame.
 */
package net.minecraft;

import host.Game;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.Executor;

public class class_310 implements Executor {

    private static class_310 instance;

    /** player */
    @Nullable public class_746 field_1724;
    /** world */
    @Nullable public class_638 field_1687;
    /** inGameHud */
    public final class_329 field_1705 = new class_329();
    /** textRenderer */
    public final class_327 field_1772 = new class_327();
    /** currentScreen */
    @Nullable public class_437 field_1755;
    /** options: read from options.txt in the game folder */
    public final class_315 field_1690 = new class_315(this, net.fabricmc.loader.api.FabricLoader.getInstance().getGameDir().toFile());
    private final class_1041 window = new class_1041();
    private final class_918 itemRenderer = new class_918();
    private final class_898 entityRenderDispatcher = new class_898(field_1772);

    @Nullable private class_1132 server;
    @Nullable private class_634 networkHandler;
    private final Deque<Runnable> tasks = new ArrayDeque<>();
    private boolean onThread;

    /** The window's size in GUI pixels: 854x480 at GUI scale 2. */
    public int scaledWidth = 427, scaledHeight = 240;

    public class_310() {
        instance = this;
    }

    /** getInstance */
    public static class_310 method_1551() { return instance; }

    /** interactionManager: set when the client joins a world */
    @Nullable public class_636 field_1761;

    /** getServer: the integrated server */
    @Nullable
    public class_1132 method_1576() { return server; }

    /** getNetworkHandler */
    @Nullable
    public class_634 method_1562() { return networkHandler; }

    /** The host joins the client to the integrated server's world. */
    public void join(class_1132 server, class_634 networkHandler, class_638 world, class_746 player) {
        this.server = server;
        this.networkHandler = networkHandler;
        this.field_1687 = world;
        this.field_1724 = player;
        class_3222 serverPlayer = networkHandler.server().method_32311();
        this.field_1761 = new class_636(networkHandler, serverPlayer.field_13974.method_14257());
    }

    /** The host leaves the world (disconnect). */
    public void leave() {
        this.field_1724 = null;
        this.field_1687 = null;
        this.networkHandler = null;
        this.field_1761 = null;
        this.server = null;
    }

    /** setScreen: the old screen is removed, the new one displayed and initialised at the window's size */
    public void method_1507(@Nullable class_437 screen) {
        if (field_1755 != null) field_1755.method_25432();
        field_1755 = screen;
        if (screen != null) {
            Game.print("[screen] " + screen.getClass().getSimpleName() + ": " + screen.method_25440().getString());
            screen.method_49589();
            screen.method_25423(this, scaledWidth, scaledHeight);
        } else {
            Game.print("[screen] closed");
        }
    }

    /** A key pressed with no screen open goes to the key bindings (handleInputEvents): the inventory key opens the player's inventory screen. Whether one took it. */
    public boolean pressKey(int keyCode) {
        if (field_1724 == null || !field_1690.field_1822.method_1417(keyCode, 0)) return false;
        method_1507(new class_490(field_1724));
        return true;
    }

    @Override
    public void execute(Runnable task) {
        if (onThread) task.run();
        else synchronized (tasks) {
            tasks.add(task);
        }
    }

    /** Runs work on the client's thread: the queued tasks first, then the work given. */
    public void runOnThread(Runnable work) {
        boolean was = onThread;
        onThread = true;
        try {
            host.Tasks.runAll(tasks, tasks);
            work.run();
        } finally {
            onThread = was;
        }
    }

    /** getItemRenderer */
    public class_918 method_1480() { return itemRenderer; }

    /** getEntityRenderDispatcher */
    public class_898 method_1561() { return entityRenderDispatcher; }

    /** getWindow */
    public class_1041 method_22683() { return window; }

    /** onResolutionChanged: applies the GUI scale option and re-inits the open screen at the new size */
    public void method_15993() {
        window.method_15997(window.method_4476(field_1690.method_42474().method_41753(), false));
        scaledWidth = window.method_4486();
        scaledHeight = window.method_4502();
        if (field_1755 != null) field_1755.method_25423(this, scaledWidth, scaledHeight);
    }
}
