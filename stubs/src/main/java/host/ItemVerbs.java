/*
 * The host's "!" verbs for items: the player takes a stack into the selected hotbar slot, drops it (Q), swaps
 * its hands (F), binds the held item (Soulbinding), equips a held spell book or accessory, claims the relics waiting in
 * prominent's relic recovery (called by name), and an entity's state is shown (health, effects, flying); a
 * creative tab's entries are listed as the creative inventory collects them (the client's registries).
 */
package host;

import dev.emi.trinkets.api.TrinketComponent;
import dev.emi.trinkets.api.TrinketsApi;
import io.wispforest.accessories.api.AccessoriesCapability;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.spell_engine.api.item.trinket.SpellBookItem;
import net.spell_engine.compat.TrinketsCompat;

import java.util.Map;

import static host.Verbs.say;

final class ItemVerbs {
    private ItemVerbs() {}

    private static String held(class_1799 stack) {
        return stack.method_7960() ? "nothing" : stack.method_7947() + " " + stack.method_7964().getString();
    }

    static void register(Map<String, Verbs.Verb> verbs) {
        // give <item id> [count] [player]: the stack goes into the player's (default me) selected hotbar slot (the main hand)
        verbs.put("give", (game, args) -> {
            class_1799 stack = new class_1799(class_7923.field_41178.method_10223(new class_2960(args[0])), args.length > 1 ? Integer.parseInt(args[1]) : 1);
            class_1657 player = args.length > 2 ? (class_1657) Verbs.entity(game, args[2]) : game.player;
            player.method_31548().method_5447(player.method_31548().field_7545, stack);
            say(Verbs.name(player) + " holds " + stack.method_7947() + " " + stack.method_7964().getString());
        });
        // bind: the player binds the held item to itself, where its kind can be bound (Soulbinding's binding)
        verbs.put("bind", (game, args) -> {
            class_1799 held = game.player.method_6047();
            if (!(held.method_7909() instanceof com.miteria.soulbinding.Soulbindable)) throw new IllegalArgumentException("Player holds nothing that can be bound");
            com.miteria.soulbinding.Soulbinding.bind(held, game.player);
            say("Player binds " + held.method_7964().getString());
        });
        // equip [player]: the player (default me) puts the held spell book into Trinkets' spell book slot, taking back what was there,
        // or one held accessory into its free Accessories slot (as the Accessories screen does)
        verbs.put("equip", (game, args) -> {
            class_1657 player = args.length > 0 ? (class_1657) Verbs.entity(game, args[0]) : game.player;
            class_1661 inventory = player.method_31548();
            class_1799 held = inventory.method_5438(inventory.field_7545);
            if (!(held.method_7909() instanceof SpellBookItem)) {
                class_1799 one = held.method_7972();
                one.method_7939(1);
                if (held.method_7960() || !AccessoriesCapability.get(player).attemptToEquipAccessory(one)) {
                    throw new IllegalArgumentException(Verbs.name(player) + " holds no spell book and no accessory with a free slot");
                }
                held.method_7934(1);
                say(Verbs.name(player) + " equips " + one.method_7964().getString());
                return;
            }
            TrinketComponent trinkets = TrinketsApi.getTrinketComponent(player).orElseThrow();
            inventory.method_5447(inventory.field_7545, trinkets.getStack(TrinketsCompat.SPELL_BOOK_SLOT));
            trinkets.setStack(TrinketsCompat.SPELL_BOOK_SLOT, held);
            say(Verbs.name(player) + " equips " + held.method_7964().getString());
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
        // swap [player]: the player (default me) presses F: the server swaps the main hand and offhand stacks
        verbs.put("swap", (game, args) -> {
            class_3222 player = args.length > 0 ? (class_3222) Verbs.entity(game, args[0]) : game.player;
            player.field_13987.swapHands();
            say(Verbs.name(player) + " holds " + held(player.method_6047()) + " and " + held(player.method_6079()) + " in the offhand");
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
        // tab <item group id>: the creative tab's entries
        verbs.put("tab", (game, args) -> {
            net.minecraft.class_1761 tab = class_7923.field_44687.method_10223(new class_2960(args[0]));
            if (tab == null) throw new IllegalArgumentException("no item group '" + args[0] + "'");
            java.util.List<class_1799> entries = tab.collect(new net.minecraft.class_1761.class_8128(null, false, game.client.field_1687.method_30349()));
            say("tab " + tab.method_7737().getString() + ": " + entries.size() + " entries");
            for (class_1799 stack : entries) say("  " + stack + (stack.method_7969() == null ? "" : " " + stack.method_7969()));
        });
        // look <entity>: its health and effects, a player's game mode other than survival, whether it flies, and the accessories it wears
        verbs.put("look", (game, args) -> {
            class_1297 entity = Verbs.entity(game, args[0]);
            boolean flying = entity instanceof net.minecraft.class_1657 p && p.method_31549().field_7479;
            int mode = entity instanceof net.minecraft.class_3222 p ? p.field_13974.method_14257().ordinal() : 0;
            java.util.List<String> worn = !(entity instanceof net.minecraft.class_1309 living) ? java.util.List.of() : AccessoriesCapability.get(living)
                    .getEquipped(stack -> true).stream().map(ref -> ref.stack().method_7964().getString()).toList();
            say(Verbs.name(entity) + Verbs.status(entity) + (mode > 0 ? " in " + java.util.List.of("", "creative", "adventure", "spectator").get(mode) : "") + (flying ? " flying" : "")
                    + (worn.isEmpty() ? "" : " wearing " + String.join(", ", worn)));
        });
    }
}
