/*
 * The host's "!" verbs for prominentbase's jobs: the player uses the held item, closes the open screen,
 * changes game mode; a loot box is given; a Mythic challenge is started with its entry portal beside the
 * player. The stubs know the mod only by name, so its API is called reflectively.
 */
package host;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import static host.Verbs.say;

final class ProminentBaseVerbs {
    private ProminentBaseVerbs() {}

    static void register(Map<String, Verbs.Verb> verbs) {
        // use: the player uses the item in the main hand (a right-click: the server's interaction manager)
        verbs.put("use", (game, args) -> {
            class_3222 player = game.player;
            class_1799 stack = player.method_6047();
            say("Player uses " + (stack.method_7960() ? "an empty hand" : stack.method_7964().getString()));
            player.field_13974.method_14256(player, player.method_37908(), stack, class_1268.field_5808);
        });
        // close: the player closes the open screen
        verbs.put("close", (game, args) -> {
            game.player.method_7346();
            say("Player closes the screen");
        });
        // gamemode <survival|creative|adventure|spectator> [player]
        verbs.put("gamemode", (game, args) -> {
            int mode = List.of("survival", "creative", "adventure", "spectator").indexOf(args[0]);
            class_3222 player = args.length > 1 ? (class_3222) Verbs.entity(game, args[1]) : game.player;
            player.method_7336(List.of(class_1934.field_9215, class_1934.field_9220, class_1934.field_9216, class_1934.field_9219).get(mode));
            say(Verbs.name(player) + " is now in " + args[0]);
        });
        // lootbox <lottery id>: LotteryHelper.giveLootbox, then the player selects the box's hotbar slot (the main hand)
        verbs.put("lootbox", (game, args) -> {
            class_2960 lottery = new class_2960(args[0]);
            call("garbevan.prominentbase.data.lottery.LotteryHelper", "giveLootbox", null, game.player, lottery);
            for (int slot = 0; slot < 9; slot++) {
                class_1799 stack = game.player.method_31548().method_5438(slot);
                if (stack.method_7969() != null && lottery.toString().equals(stack.method_7969().method_10558("lottery"))) {
                    game.player.method_31548().field_7545 = slot;
                }
            }
            say("Player gets a loot box of " + lottery + " and holds it");
        });
        // challenge <level>: MythicChallengesComponent.createChallengeAsync from the player's spot, then its entry portal beside the player
        verbs.put("challenge", (game, args) -> {
            int level = Integer.parseInt(args[0]);
            class_3222 player = game.player;
            MinecraftServer server = game.server;
            Object component = field("garbevan.prominentbase.mythicchallenge.MythicChallengesComponent", "KEY", null);
            Object challenges = call("dev.onyxstudios.cca.api.v3.component.ComponentKey", "get", component, server.method_3845());
            class_2338 from = player.method_24515();
            boolean[] done = {false};
            Consumer<Object> opened = challenge -> {
                done[0] = true;
                if (challenge == null) {
                    say("no challenge could be created");
                    return;
                }
                class_1299<?> portalType = (class_1299<?>) field("garbevan.prominentbase.registry.ProminentBaseEntities", "CHALLENGE_PORTAL", null);
                class_1297 portal = portalType.method_5883(player.method_37908());
                portal.method_5814(player.method_23317() + 1, player.method_23318(), player.method_23321());
                player.method_37908().method_8649(portal);
                call(portal.getClass().getName(), "initAsEntry", portal, field(challenge.getClass().getName(), "uuid", challenge), player.method_5667());
                say("a level " + level + " challenge opens its entry portal beside Player (#" + portal.method_5628() + ")");
            };
            call("garbevan.prominentbase.mythicchallenge.MythicChallengesComponent", "createChallengeAsync", challenges,
                    UUID.randomUUID(), from, player.method_5667(), level, null, null, opened);
            say("Player starts a level " + level + " Mythic challenge");
            // The world is made once its region copy is done, on the server thread: the verb waits for it.
            for (long end = System.nanoTime() + 5_000_000_000L; !done[0] && System.nanoTime() < end; ) {
                java.util.concurrent.locks.LockSupport.parkNanos(1_000_000);
                server.runOnThread(() -> {});
            }
        });
    }

    private static Object field(String className, String name, Object target) {
        try {
            return Class.forName(className).getField(name).get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("prominentbase is not loaded: " + e.getMessage());
        }
    }

    private static Object call(String className, String name, Object target, Object... args) {
        try {
            for (Method method : Class.forName(className).getMethods()) {
                if (method.getName().equals(name) && method.getParameterCount() == args.length) return method.invoke(target, args);
            }
            throw new NoSuchMethodException(className + "." + name);
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("prominentbase is not loaded: " + e.getMessage());
        }
    }
}
