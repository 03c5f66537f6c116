/*
 * The host's "!" verbs for items: the player takes a stack into the selected hotbar slot, drops it (Q),
 * claims the relics waiting in prominent's relic recovery (called by name), and an entity's state is shown
 * (health, effects, flying).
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

    static void register(Map<String, Verbs.Verb> verbs) {
        // give <item id> [count]: the stack goes into the player's selected hotbar slot (the main hand)
        verbs.put("give", (game, args) -> {
            class_1799 stack = new class_1799(class_7923.field_41178.method_10223(new class_2960(args[0])), args.length > 1 ? Integer.parseInt(args[1]) : 1);
            game.player.method_31548().method_5447(game.player.method_31548().field_7545, stack);
            say("Player holds " + stack.method_7947() + " " + stack.method_7964().getString());
        });
        // drop: the player drops the held stack (Q)
        verbs.put("drop", (game, args) -> {
            boolean dropped = game.player.method_37413(true);
            java.util.List<class_1297> entities = game.player.method_37908().entities();
            say(dropped ? "Player drops " + Verbs.name(entities.get(entities.size() - 1)) : "Player's drop is refused");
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
        // look <entity>: its health and effects, and whether it flies
        verbs.put("look", (game, args) -> {
            class_1297 entity = Verbs.entity(game, args[0]);
            boolean flying = entity instanceof net.minecraft.class_1657 p && p.method_31549().field_7479;
            say(Verbs.name(entity) + Verbs.status(entity) + (flying ? " flying" : ""));
        });
    }
}
