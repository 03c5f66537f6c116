/*
 * The host's "!" verbs for items: the player takes a stack into the selected hotbar slot, drops it (Q), swaps
 * its hands (F), claims the relics waiting in prominent's relic recovery (called by name), and an entity's
 * state is shown.
 */
package host;

import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import java.util.Map;

import static host.Verbs.say;

final class ItemVerbs {
    private ItemVerbs() {}

    private static String held(class_1799 stack) {
        return stack.method_7960() ? "nothing" : stack.method_7947() + " " + stack.method_7964().getString();
    }

    static void register(Map<String, Verbs.Verb> verbs) {
        // give <item id> [count]: the stack goes into the player's selected hotbar slot (the main hand)
        verbs.put("give", (game, args) -> {
            class_1799 stack = new class_1799(class_7923.field_41178.method_10223(new class_2960(args[0])), args.length > 1 ? Integer.parseInt(args[1]) : 1);
            game.player.method_31548().method_5447(game.player.method_31548().field_7545, stack);
            say("Player holds " + stack.method_7947() + " " + stack.method_7964().getString());
        });
        // drop: the player presses Q: the client player drops one of the held stack, the server handles its packet
        verbs.put("drop", (game, args) -> {
            int before = game.player.method_37908().entities().size();
            boolean[] sent = new boolean[1];
            game.client.runOnThread(() -> sent[0] = game.client.field_1724.method_7290(false));
            game.player.field_13987.handlePackets();
            java.util.List<class_1297> entities = game.player.method_37908().entities();
            say(!sent[0] ? "Player's drop is refused" : entities.size() > before
                    ? "Player drops " + Verbs.name(entities.get(entities.size() - 1)) : "Player's drop is refused by the server");
        });
        // swap: the player presses F: the server swaps the main hand and offhand stacks
        verbs.put("swap", (game, args) -> {
            game.player.field_13987.swapHands();
            say("Player holds " + held(game.player.method_6047()) + " and " + held(game.player.method_6079()) + " in the offhand");
        });
        // claim: the player claims the relics kept in relic recovery
        verbs.put("claim", (game, args) -> {
            try {
                Class.forName("garbevan.prominent.recovery.RelicRecoveryManager").getMethod("claimRelics", game.player.getClass()).invoke(null, game.player);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("prominent is not loaded: " + e);
            }
            say("Player claims the relics in recovery");
        });
        // look <entity>: its health and effects
        verbs.put("look", (game, args) -> {
            class_1297 entity = Verbs.entity(game, args[0]);
            say(Verbs.name(entity) + Verbs.status(entity));
        });
    }
}
