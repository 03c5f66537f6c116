/*
 * Stand-in for Cardinal Components' runtime (a stand-in mod, "main" entry point in stubs): the game
 * hands it the mods' component initializers (host.Game.ENTRYPOINTS), it makes each component on first
 * use and ticks the server scoreboard's ticking components after each server tick. The server
 * scoreboard's components are saved with the world, in <save>/data/scoreboard.dat under
 * "cardinal_components" (one compound per component id), and read back when the server loads its worlds;
 * a player's components are saved with the player's data under the same key and read back when it joins.
 */
package dev.onyxstudios.cca.internal;

import dev.onyxstudios.cca.api.v3.component.Component;
import dev.onyxstudios.cca.api.v3.component.ComponentKey;
import dev.onyxstudios.cca.api.v3.component.tick.ServerTickingComponent;
import dev.onyxstudios.cca.api.v3.entity.EntityComponentFactoryRegistry;
import dev.onyxstudios.cca.api.v3.entity.EntityComponentInitializer;
import dev.onyxstudios.cca.api.v3.scoreboard.ScoreboardComponentFactoryRegistry;
import dev.onyxstudios.cca.api.v3.scoreboard.ScoreboardComponentFactoryV2;
import dev.onyxstudios.cca.api.v3.scoreboard.ScoreboardComponentInitializer;
import host.Game;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1657;
import net.minecraft.class_2487;
import net.minecraft.class_2507;
import net.minecraft.class_269;
import net.minecraft.class_2995;
import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Function;

public final class CardinalComponents implements ModInitializer {

    private static final Map<ComponentKey<?>, ScoreboardComponentFactoryV2<?>> SCOREBOARD = new LinkedHashMap<>();
    private static final Map<ComponentKey<?>, Function<class_1657, ?>> PLAYERS = new LinkedHashMap<>();
    private static final Map<Object, Map<ComponentKey<?>, Component>> COMPONENTS = Collections.synchronizedMap(new WeakHashMap<>());

    @Override
    public void onInitialize() {
        Game.ENTRYPOINTS.put("cardinal-components-scoreboard",
                init -> ((ScoreboardComponentInitializer) init).registerScoreboardComponentFactories(SCOREBOARD_REGISTRY));
        Game.ENTRYPOINTS.put("cardinal-components-entity",
                init -> ((EntityComponentInitializer) init).registerEntityComponentFactories(ENTITY_REGISTRY));
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (ComponentKey<?> key : scoreboardKeys()) {
                if (key.get(server.method_3845()) instanceof ServerTickingComponent ticking) ticking.serverTick();
            }
        });
    }

    private static synchronized List<ComponentKey<?>> scoreboardKeys() {
        return List.copyOf(SCOREBOARD.keySet());
    }

    private static final ScoreboardComponentFactoryRegistry SCOREBOARD_REGISTRY = new ScoreboardComponentFactoryRegistry() {
        @Override
        public <C extends Component> void registerScoreboardComponent(ComponentKey<C> key, ScoreboardComponentFactoryV2<? extends C> factory) {
            synchronized (CardinalComponents.class) {
                SCOREBOARD.put(key, factory);
            }
        }
    };

    private static final EntityComponentFactoryRegistry ENTITY_REGISTRY = new EntityComponentFactoryRegistry() {
        @Override
        public <C extends Component> void registerForPlayers(ComponentKey<C> key, Function<class_1657, ? extends C> factory) {
            synchronized (CardinalComponents.class) {
                PLAYERS.put(key, factory);
            }
        }
    };

    /** The game saves the world (on stop): the server scoreboard's components written to its file. */
    public static void save(MinecraftServer server) {
        class_2487 data = new class_2487();
        data.method_10566("cardinal_components", write(scoreboardKeys(), server.method_3845()));
        class_2487 root = new class_2487();
        root.method_10566("data", data);
        try {
            Files.createDirectories(scoreboardFile(server).getParent());
            class_2507.method_10634(root, scoreboardFile(server).toFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The server loads its worlds (before SERVER_STARTED): the saved components read back, if any. */
    public static void load(MinecraftServer server) {
        if (!Files.exists(scoreboardFile(server))) return;
        class_2487 components;
        try {
            components = class_2507.method_10633(scoreboardFile(server).toFile()).method_10562("data").method_10562("cardinal_components");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        read(scoreboardKeys(), server.method_3845(), components);
    }

    /** The player's components into its saved data. */
    public static void writeNbt(class_1657 player, class_2487 nbt) {
        nbt.method_10566("cardinal_components", write(playerKeys(), player));
    }

    /** The player's components read back from its saved data. */
    public static void readNbt(class_1657 player, class_2487 nbt) {
        read(playerKeys(), player, nbt.method_10562("cardinal_components"));
    }

    private static synchronized List<ComponentKey<?>> playerKeys() {
        return List.copyOf(PLAYERS.keySet());
    }

    /** The provider's components, one compound per component id. */
    private static class_2487 write(List<ComponentKey<?>> keys, Object provider) {
        class_2487 components = new class_2487();
        for (ComponentKey<?> key : keys) {
            class_2487 tag = new class_2487();
            key.get(provider).writeToNbt(tag);
            components.method_10566(key.getId().toString(), tag);
        }
        return components;
    }

    private static void read(List<ComponentKey<?>> keys, Object provider, class_2487 components) {
        for (ComponentKey<?> key : keys) {
            String id = key.getId().toString();
            if (components.method_10545(id)) key.get(provider).readFromNbt(components.method_10562(id));
        }
    }

    private static Path scoreboardFile(MinecraftServer server) {
        return server.method_27050(class_5218.field_24184).resolve("data").resolve("scoreboard.dat");
    }

    public static synchronized Component get(ComponentKey<?> key, Object provider) {
        Map<ComponentKey<?>, Component> components = COMPONENTS.computeIfAbsent(provider, p -> new HashMap<>());
        Component component = components.get(key);
        if (component != null) return component;
        if (provider instanceof class_269 scoreboard && SCOREBOARD.containsKey(key)) {
            MinecraftServer server = scoreboard instanceof class_2995 serverScoreboard ? serverScoreboard.getServer() : null;
            component = SCOREBOARD.get(key).createForScoreboard(scoreboard, server);
        } else if (provider instanceof class_1657 player && PLAYERS.containsKey(key)) {
            component = (Component) PLAYERS.get(key).apply(player);
        } else {
            throw new IllegalArgumentException("No component " + key.getId() + " for " + provider);
        }
        components.put(key, component);
        return component;
    }
}
