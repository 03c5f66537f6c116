/*
 * The host's "!" verbs for prominent's jobs: players enter a Vaaz assault instance and leave it,
 * the server sends the player a screen blackout, the player's tutorial phase is set, an entity is moved
 * to a spot. The stubs know the mod
 * only by name, so its API is called reflectively.
 */
package host;

import net.fabricmc.fabric.api.dimension.v1.FabricDimensions;
import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_5454;
import net.minecraft.class_7924;

import java.lang.reflect.Method;
import java.util.Map;

import static host.Verbs.say;

final class ProminentVerbs {
    private ProminentVerbs() {}

    private static final String INSTANCES = "garbevan.prominent.events.vaaz_assault.VaazAssaultInstances";

    static void register(Map<String, Verbs.Verb> verbs) {
        // assault [player...]: a new Vaaz assault instance is opened for the player, or the players entering together, who are sent in;
        // assault leave [player]: the player completes it and is sent to the tavern of Vaaz
        verbs.put("assault", (game, args) -> {
            if (args.length > 0 && args[0].equals("leave")) {
                class_3222 player = (class_3222) Verbs.entity(game, args.length > 1 ? args[1] : "me");
                Object instance = call(INSTANCES, "forWorld", player.method_37908());
                if (instance == null) throw new IllegalArgumentException(Verbs.name(player) + " is in no assault instance");
                callOn(instance.getClass().getName(), "markCompleted", instance, player.method_5667());
                class_3218 vaaz = game.server.method_3847(class_5321.method_29179(class_7924.field_41223, new class_2960("prominent", "vaaz_past")));
                FabricDimensions.teleport(player, vaaz, new class_5454(new class_243(0.5, 64.0, 0.5), class_243.field_1353, 52.5F, 2.5F));
                say(Verbs.name(player) + " completes the assault and leaves for " + vaaz.method_27983().method_29177());
                class_3218 world = (class_3218) callOn(instance.getClass().getName(), "world", instance);
                game.tick(1);
                if (game.server.method_3847(world.method_27983()) == null) say(world.method_27983().method_29177() + " is closed");
                return;
            }
            java.util.List<class_3222> players = new java.util.ArrayList<>();
            for (String name : args.length > 0 ? args : new String[] {"me"}) players.add((class_3222) Verbs.entity(game, name));
            Object instance = call(INSTANCES, "open", game.server, players.get(0).method_5667().toString());
            for (class_3222 player : players) {
                call(INSTANCES, "enter", player, instance);
                say(Verbs.name(player) + " enters " + player.method_37908().method_27983().method_29177());
            }
        });
        // blackout [ticks] [fade]: the server sends the player a screen blackout (instant unless "fade")
        verbs.put("blackout", (game, args) -> {
            int ticks = args.length > 0 ? Integer.parseInt(args[0]) : 40;
            boolean instant = args.length < 2 || !args[1].equals("fade");
            call("garbevan.prominent.network.ProminentNetworking", "sendScreenBlackout", game.player.field_13987, instant, ticks, 1.0F);
            say("the server sends Player a " + (instant ? "blackout" : "fade") + " of " + ticks + " ticks");
        });
        // tutorial <phase>: the player's tutorial is set to that phase (0 ends it)
        verbs.put("tutorial", (game, args) -> {
            call("garbevan.prominent.tutorial.PlayerTutorial", "setPhase", game.player, Integer.parseInt(args[0]));
            say("Player is in tutorial phase " + args[0]);
        });
        // move <entity> <x> <y> <z>: the entity stands there, in its world (a player is teleported there, its client told)
        verbs.put("move", (game, args) -> {
            class_1297 entity = Verbs.entity(game, args[0]);
            double x = Double.parseDouble(args[1]), y = Double.parseDouble(args[2]), z = Double.parseDouble(args[3]);
            if (entity instanceof class_3222 player) player.method_14251(player.method_51469(), x, y, z, player.method_36454(), player.method_36455());
            else entity.method_5814(x, y, z);
            say(Verbs.name(entity) + " moves to " + args[1] + " " + args[2] + " " + args[3]);
        });
    }

    /** A public method of the class by name, its parameters matching the arguments' types. */
    private static Object call(String className, String name, Object... args) {
        return callOn(className, name, null, args);
    }

    private static Object callOn(String className, String name, Object target, Object... args) {
        try {
            for (Method method : Class.forName(className).getMethods()) {
                if (method.getName().equals(name) && accepts(method.getParameterTypes(), args)) return method.invoke(target, args);
            }
            throw new NoSuchMethodException(className + "." + name);
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("prominent is not loaded: " + e.getMessage());
        }
    }

    private static boolean accepts(Class<?>[] types, Object[] args) {
        if (types.length != args.length) return false;
        for (int i = 0; i < types.length; i++) {
            Class<?> type = types[i].isPrimitive() ? box(types[i]) : types[i];
            if (args[i] != null && !type.isInstance(args[i])) return false;
        }
        return true;
    }

    private static Class<?> box(Class<?> primitive) {
        return primitive == int.class ? Integer.class : primitive == float.class ? Float.class
                : primitive == boolean.class ? Boolean.class : primitive == double.class ? Double.class
                : primitive == long.class ? Long.class : Object.class;
    }
}
