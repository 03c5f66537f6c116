/*
 * The host's part of the stand-in game: boots the mods as Fabric Loader and the game do, runs an
 * integrated server with the local player "Player" (an operator) and its client in one thread, and
 * keeps what the player would see (chat, action bar, titles, screens, drawn text) for output().
 *
 * Order at start, as the game: preLaunch entry points; the client is made; main, client and the other
 * declared entry points (ENTRYPOINTS); the server is made (CommandRegistrationCallback); SERVER_STARTING;
 * the worlds load (overworld + WORLDS) with the scoreboard's saved components; SERVER_STARTED; the
 * player connects (server JOIN); the client handles the game join (client JOIN) and then what the server
 * sent. On stop the world (the scoreboard's components, each world's persistent states) is saved before SERVER_STOPPED.
 * Each tick: the server reads its connections, runs its queued tasks and ticks (START/END_SERVER_TICK);
 * the client reads its connection (receivers run, client.execute queues), runs its tasks and renders the
 * open screen; then it ticks (START/END_CLIENT_TICK).
 * restart() quits and reopens the world in the same game: the server stops (the world saved), a new one
 * starts from the same game directory and the local player joins it again; entry points are not run again.
 * leave(player) disconnects one player (the local one: its client first); addPlayer brings one back.
 */
package host;

import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;
import host.boot.Boot;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.impl.command.client.ClientCommandInternals;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.entrypoint.PreLaunchEntrypoint;
import net.minecraft.class_1132;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_5321;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_745;
import net.minecraft.class_746;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

public final class Game {

    /**
     * What the game calls on the instances of the entry point keys other than preLaunch, main and
     * client (e.g. "emi", the component initializers): key -> runner. A key with no runner is reported.
     */
    public static final Map<String, Consumer<Object>> ENTRYPOINTS = new LinkedHashMap<>();

    /** Worlds the server loads besides the overworld: the dimensions the mods name. */
    public static final List<class_5321<class_1937>> WORLDS = new ArrayList<>();

    private static final List<String> OUT = new ArrayList<>();
    private static Game instance;

    public class_1132 server;
    /** The local player on the server. */
    public class_3222 player;
    /** The local client: field_1724 its player, field_1687 its world. */
    public final class_310 client;

    /** The local client's end of its connection to the server. */
    private class_634 connection;
    private List<String> lastDrawn = List.of();

    /** A line the player sees (the HUD, the screens and the host's verbs print here). */
    public static void print(String line) {
        synchronized (OUT) {
            OUT.add(line);
        }
    }

    /** Starts the game once per JVM with its game directory (config/ and world data under it). */
    public static synchronized Game start(Path gameDir) {
        if (instance == null) instance = new Game(gameDir);
        return instance;
    }

    private Game(Path gameDir) {
        System.setProperty("game.dir", gameDir.toAbsolutePath().toString());
        FabricLoader loader = FabricLoader.getInstance();
        loader.getEntrypoints("preLaunch", PreLaunchEntrypoint.class).forEach(PreLaunchEntrypoint::onPreLaunch);
        client = new class_310();
        loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        for (String key : otherEntrypointKeys()) {
            Consumer<Object> runner = ENTRYPOINTS.get(key);
            if (runner == null) System.err.println("[host] entry point '" + key + "' not run: no runner in host.Game.ENTRYPOINTS");
            else loader.getEntrypoints(key, Object.class).forEach(runner);
        }
        open();
    }

    /** A new integrated server from the game directory's save, and the local player joined. */
    private void open() {
        server = new class_1132();
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(server);
        for (class_5321<class_1937> key : WORLDS) server.addWorld(key);
        // and the dimensions the data declares
        for (net.minecraft.class_2960 id : server.method_30611().method_30530(net.minecraft.class_7924.field_41224).method_10235()) {
            server.addWorld(class_5321.method_29179(net.minecraft.class_7924.field_41223, id));
        }
        dev.onyxstudios.cca.internal.CardinalComponents.load(server);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
        joinLocal();
    }

    /** The local player connects (its saved data read) and its client joins the game. */
    private void joinLocal() {
        player = newPlayer("Player");
        server.method_3760().op(player.method_7334(), 4);
        class_3244 handler = new class_3244(player);
        connection = new class_634(client, player.method_7334(), handler);
        handler.connect(connection);
        handler.sendToClient(this::gameJoin);
        connect(player);
        settle();
    }

    private static Set<String> otherEntrypointKeys() {
        Set<String> keys = new LinkedHashSet<>();
        for (JsonObject mod : Boot.modJsons()) {
            JsonObject points = mod.getAsJsonObject("entrypoints");
            if (points != null) keys.addAll(points.keySet());
        }
        keys.removeAll(List.of("preLaunch", "main", "client", "server"));
        return keys;
    }

    private class_3222 newPlayer(String name) {
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        class_3222 p = new class_3222(server, server.method_30002(), new GameProfile(uuid, name));
        p.method_5814(0.5, 64, 0.5);
        return p;
    }

    /** The server side of a join: the player enters the world, then ServerPlayConnectionEvents.JOIN. */
    private void connect(class_3222 p) {
        server.runOnThread(() -> {
            server.method_3760().method_14570(p);
            ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(p.field_13987, (c, b) -> ServerPlayNetworking.send(p, c, b), server);
        });
    }

    /** The client handles the game join: its world and player, the players already there, then JOIN. */
    private void gameJoin(class_634 connection) {
        client.runOnThread(() -> {
            class_638 world = new class_638(connection, player.method_37908().method_27983());
            connection.setWorld(world);
            class_746 clientPlayer = new class_746(client, world, connection);
            clientPlayer.method_5814(player.method_23317(), player.method_23318(), player.method_23321());
            world.method_2942(player.method_5628(), clientPlayer);
            for (class_3222 other : server.method_3760().method_14571()) {
                if (other != player) addCopy(world, other);
            }
            client.join(server, connection, world, clientPlayer);
            ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(connection, ClientPlayNetworking::send, client);
        });
    }

    /**
     * A player joins (its saved data read): another player on the server and in the local client's world, or
     * the local player again once it has left.
     */
    public class_3222 addPlayer(String name) {
        if (connection == null && name.equals("Player")) {
            joinLocal();
            return player;
        }
        class_3222 p = newPlayer(name);
        connect(p);
        player.field_13987.sendToClient(connection -> addCopy(connection.method_2890(), p));
        settle();
        return p;
    }

    /** Another player as the local client's world holds it, where it stands. */
    private static void addCopy(class_638 world, class_3222 other) {
        class_745 copy = new class_745(world, other.method_7334());
        copy.method_5814(other.method_23317(), other.method_23318(), other.method_23321());
        world.method_2942(other.method_5628(), copy);
    }

    /** Ticks the server and the client n times. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            readServerConnections();
            server.tick();
            frame();
            client.runOnThread(() -> {
                ClientTickEvents.START_CLIENT_TICK.invoker().onStartTick(client);
                if (client.field_1755 != null) client.field_1755.method_25393();
                if (client.field_1687 != null) client.field_1687.method_18116();
                ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
            });
            frame();
        }
    }

    /**
     * One typed line: "/cmd" runs a command as the player, "!verb args" drives the world (host.Verbs),
     * anything else is chat to everyone. What it causes is handed over both ways before it returns.
     */
    public void input(String line) {
        String text = line.strip();
        if (text.isEmpty()) return;
        if (text.startsWith("/")) {
            // A client command (Fabric's client command API) runs on the client; the others go to the server.
            boolean[] onClient = new boolean[1];
            client.runOnThread(() -> onClient[0] = ClientCommandInternals.executeCommand(text.substring(1)));
            if (!onClient[0]) server.runOnThread(() -> server.method_3734().method_44252(player.method_5671(), text));
        } else if (text.startsWith("!")) {
            server.runOnThread(() -> Verbs.run(this, text.substring(1)));
        } else {
            server.runOnThread(() -> server.method_3760().method_43514(
                    class_2561.method_43469("chat.type.text", player.method_5476(), text), false));
        }
        settle();
    }

    /** The lines printed since the last call. */
    public List<String> output() {
        synchronized (OUT) {
            List<String> lines = List.copyOf(OUT);
            OUT.clear();
            return lines;
        }
    }

    /**
     * A player leaves: the local player's client disconnects first (the other players' copies are
     * removed from the local client's world); on the server DISCONNECT, then the player is saved and removed.
     */
    public void leave(class_3222 p) {
        if (p == player) disconnectClient();
        else player.field_13987.sendToClient(c -> {
            net.minecraft.class_1297 copy = c.method_2890().method_8469(p.method_5628());
            if (copy != null) copy.method_31472();
        });
        server.runOnThread(() -> disconnect(p));
        settle();
    }

    private void disconnectClient() {
        class_634 left = connection;
        if (left == null) return;
        connection = null;
        client.runOnThread(() -> {
            ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(left, client);
            client.leave();
        });
    }

    private void disconnect(class_3222 p) {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(p.field_13987, server);
        server.method_3760().method_14611(p);
    }

    /** Leaves the world: the client disconnects, then the server stops (its players disconnect). */
    public void stop() {
        disconnectClient();
        server.runOnThread(() -> {
            ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(server);
            for (class_3222 p : List.copyOf(server.method_3760().method_14571())) disconnect(p);
            dev.onyxstudios.cca.internal.CardinalComponents.save(server);
            for (net.minecraft.class_3218 world : server.method_3738()) world.method_17983().method_125();
            ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(server);
        });
    }

    /** Quits and reopens the world: stop(), then a new server from the same save with the local player joined. */
    public void restart() {
        stop();
        open();
    }

    /** Hands over what is waiting both ways without ticking: the server reads and runs its tasks, the client a frame. */
    private void settle() {
        readServerConnections();
        server.runOnThread(() -> {});
        frame();
    }

    private void readServerConnections() {
        for (class_3222 p : List.copyOf(server.method_3760().method_14571())) p.field_13987.handlePackets();
    }

    /** A client frame: read the connection, run the tasks, render the open screen at the mouse (its text printed when it changes). */
    private void frame() {
        if (connection != null) connection.handlePackets();
        client.runOnThread(() -> {
            WorldRender.render(client);
            HudRender.render(client, 0.0F);
            class_437 screen = client.field_1755;
            List<String> drawn = new ArrayList<>();
            if (screen != null) {
                class_332 context = new class_332(client);
                net.minecraft.class_1041 mouse = client.method_22683();
                screen.method_47413(context, mouse.mouseX, mouse.mouseY, 0);
                net.fabricmc.fabric.api.client.screen.v1.ScreenEvents.afterRender(screen).invoker().afterRender(screen, context, mouse.mouseX, mouse.mouseY, 0);
                for (class_332.Text t : context.texts) drawn.add(t.text());
                for (List<String> tooltip : context.tooltips) for (String line : tooltip) drawn.add("(tooltip) " + line);
            }
            if (!drawn.equals(lastDrawn)) for (String text : drawn) print("[draw] " + text);
            lastDrawn = drawn;
        });
    }
}
