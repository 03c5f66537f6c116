/*
 * Stand-in for Cardinal Components' runtime (a stand-in mod, "main" entry point in stubs): the game
 * hands it the mods' component initializers (host.Game.ENTRYPOINTS), it makes each component on first
 * use and ticks the server scoreboard's ticking components after each server tick.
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
import net.minecraft.class_269;
import net.minecraft.class_2995;
import net.minecraft.server.MinecraftServer;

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
