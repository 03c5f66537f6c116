/*
 * Registers the mod's server commands in one CommandRegistrationCallback: a config reload, two
 * ways to open the FTB Quests book, a tutorial weapon rack, a quest-timer skip, plus the trees of
 * EventPhaseCommand and EnteringAnimationCommand. Rack numbers 1 to 5 map to item ids that are
 * resolved through the item registry at use time, so items from absent mods become empty stacks.
 * The same map backs the public getRackWeaponItems and clearRackItems.
 */
package garbevan.prominent.commands;

import com.miteria.combat_leap.CombatLeap;
import com.miteria.magic_resistance.MagicResistance;
import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import dev.ftb.mods.ftbquests.net.OpenQuestBookMessage;
import dev.ftb.mods.ftbquests.quest.QuestObjectBase;

import garbevan.necronomicon.api.config.v1.NecConfigAPI;
import garbevan.prominent.ProminentLoader;
import garbevan.prominent.config.ServerConfig;
import garbevan.prominent.events.primordial_forge.PrimordialForgeReturnQuest;
import garbevan.prominent.tutorial.PlayerTutorial;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

public class CommandRegistry {
    /**
     * Slots 9 to 35 are the main inventory above the hotbar; giveBowArrows only scans that range.
     */
    private static final int FIRST_NON_HOTBAR_SLOT = 9;
    private static final int MAIN_INVENTORY_SLOT_COUNT = 36;
    /**
     * Keys are the rackweapon argument values; built once when the class loads.
     */
    private static final Map<Integer, class_2960> RACK_WEAPON_IDS = createRackWeaponIds();
    /**
     * Set by the first register() call so repeated calls add only one command callback.
     */
    private static boolean registered;

    public static void register() {
        if (registered) {
            return;
        }
        registered = true;
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            // The level-3 requirement is set on the root literal, so Brigadier applies it to the
            // target form too.
            dispatcher.register(class_2170.method_9247("reload_prominent")
                    .then(class_2170.method_9244("target", class_2186.method_9305())
                            .executes(ctx -> {
                                // Reloads as below; the named player is told as well.
                                int result = dispatcher.getRoot().getChild("reload_prominent").getCommand().run(ctx);
                                // The no-argument executor is looked up in the built tree at run
                                // time and run with this context, so both forms share one reload
                                // path; the target then gets the message in chat, since the
                                // overlay flag is false.
                                class_2186.method_9315(ctx, "target").method_7353(class_2561.method_43471("message.prominent.config.reloaded"), false);
                                return result;
                            }))
                    .requires(source -> source.method_9259(3))
                    .executes(ctx -> {
                        // ProminentLoader.Config is assigned only after these calls, so it takes
                        // ServerConfig.INSTANCE as it stands once registration is done.
                        NecConfigAPI.registerConfig(ServerConfig.class);
                        // Reload the combat_leap and magic_resistance configs as well.
                        CombatLeap.reloadConfig();
                        MagicResistance.reloadConfig();

                        ProminentLoader.Config = ServerConfig.INSTANCE;

                        ctx.getSource().method_9226(() -> class_2561.method_43471("message.prominent.config.reloaded"), true);
                        return -1;
                    }));
            // Open to every source; with no argument method_9207 needs a player source and fails
            // otherwise, and with a target the book opens for that player.
            dispatcher.register(class_2170.method_9247("questbook")
                    .then(class_2170.method_9244("target", class_2186.method_9305())
                            .executes(ctx -> openQuest(class_2186.method_9315(ctx, "target"), null)))
                    .requires(source -> true)
                    .executes(ctx -> {
                        openQuest(ctx.getSource().method_9207(), null);
                        return -1;
                    }));
            dispatcher.register(class_2170.method_9247("ftbquests").then(class_2170.method_9247("open_book")
                    .then(class_2170.method_9244("target", class_2186.method_9305())
                            .executes(ctx -> openQuest(class_2186.method_9315(ctx, "target"), null)))
                    .requires(source -> true)
                    .executes(ctx -> {
                        openQuest(ctx.getSource().method_9207(), null);
                        return -1;
                    })));
            // Brigadier rejects numbers outside 1..5 before the executor runs.
            dispatcher.register(class_2170.method_9247("rackweapon")
                    .then(class_2170.method_9244("number", IntegerArgumentType.integer(1, 5))
                            .requires(source -> true)
                            .executes(ctx -> {
                                class_3222 player = ctx.getSource().method_44023();
                                // Non-player sources and players not in tutorial phase 2 get
                                // result 0 and no message.
                                if (player == null || !hasTutorialPhase(player, 2)) {
                                    return 0;
                                }

                                int selectedWeapon = IntegerArgumentType.getInteger(ctx, "number");
                                // An empty stack here means the id did not resolve to a registered
                                // item.
                                class_1799 stack = getRackWeapon(selectedWeapon);
                                if (stack.method_7960()) {
                                    return 0;
                                }

                                // Overwrites the slot whose index is held in field_7545; the stack
                                // already there is replaced, not moved.
                                player.method_31548().method_5447(player.method_31548().field_7545, stack);
                                giveRackExtras(player.method_31548(), selectedWeapon);
                                // The inventory is marked changed and the player's current screen
                                // handler pushes its contents, so the client sees the weapon and
                                // any arrows at once.
                                player.method_31548().method_5431();
                                player.field_7512.method_7623();
                                return Command.SINGLE_SUCCESS;
                            })));

            // Debug command that skips the player's active quest timers
            dispatcher.register(class_2170.method_9247("prominent:skip_quest_timers")
                    .requires(source -> source.method_9259(2))
                    .executes(ctx -> {
                        // method_44023 gives null for non-player sources such as the server
                        // console, which get an error instead.
                        class_3222 player = ctx.getSource().method_44023();
                        if (player == null) {
                            ctx.getSource().method_9213(class_2561.method_43470("This command requires a player."));
                            return 0;
                        }
                        PrimordialForgeReturnQuest.skipTimer(player);
                        ctx.getSource().method_9226(() -> class_2561.method_43470("Skipped active quest timers."), true);
                        return Command.SINGLE_SUCCESS;
                    }));

            EventPhaseCommand.register(dispatcher);
            EnteringAnimationCommand.register(dispatcher);
        });
    }

    /**
     * Sends the FTB Quests open-book message to that player's client and returns 1 as the command
     * result.
     */
    private static int openQuest(class_3222 player, QuestObjectBase quest) {
        new OpenQuestBookMessage(0).sendTo(player);

        return 1;
    }

    private static boolean hasTutorialPhase(class_3222 player, int phase) {
        return PlayerTutorial.isInPhase(player, phase);
    }

    /**
     * Unknown ids resolve to field_8162, the air item the registry falls back to, so those are
     * filtered out; the set holds at most five items and cannot be modified.
     */
    public static Set<class_1792> getRackWeaponItems() {
        return RACK_WEAPON_IDS.values().stream()
                .map(CommandRegistry::resolveItem)
                .filter(item -> item != class_1802.field_8162)
                .collect(java.util.stream.Collectors.toUnmodifiableSet());
    }

    public static void clearRackItems(class_1661 inventory) {
        Set<class_1792> rackCleanupItems = java.util.stream.Stream.concat(
                        getRackWeaponItems().stream(),
                        java.util.stream.Stream.of(class_1802.field_8107))
                .collect(java.util.stream.Collectors.toUnmodifiableSet());
        // Walks every slot up to method_5439, not only the main rows, and empties any slot holding
        // a rack weapon or field_8107, the item giveBowArrows hands out, whatever its count.
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            class_1799 stack = inventory.method_5438(slot);
            if (!stack.method_7960() && rackCleanupItems.contains(stack.method_7909())) {
                inventory.method_5447(slot, class_1799.field_8037);
            }
        }
    }

    /**
     * Numbers missing from the map and ids that fail to resolve both yield the empty stack.
     */
    private static class_1799 getRackWeapon(int number) {
        class_2960 itemId = RACK_WEAPON_IDS.get(number);
        return itemId == null ? class_1799.field_8037 : createStack(itemId);
    }

    private static Map<Integer, class_2960> createRackWeaponIds() {
        Map<Integer, class_2960> rackWeapons = new LinkedHashMap<>();
        rackWeapons.put(1, new class_2960("minecraft", "stone_sword"));
        rackWeapons.put(2, new class_2960("rogues", "iron_dagger"));
        rackWeapons.put(3, new class_2960("minecraft", "bow"));
        rackWeapons.put(4, new class_2960("wizards", "staff_wizard"));
        rackWeapons.put(5, new class_2960("paladins", "iron_great_hammer"));
        // Map.copyOf makes the map immutable but does not keep the LinkedHashMap insertion order.
        return Map.copyOf(rackWeapons);
    }

    private static void giveRackExtras(class_1661 inventory, int selectedWeapon) {
        if (selectedWeapon == 3) {
            giveBowArrows(inventory);
        }
    }

    private static void giveBowArrows(class_1661 inventory) {
        class_1799 arrowsToGive = new class_1799(class_1802.field_8107, 16);

        // Example: with 60 arrows in slot 9 and a max stack of 64, 4 move there and 12 remain; the
        // next empty slot after it takes all 12 and the loop ends.
        for (int slot = FIRST_NON_HOTBAR_SLOT; slot < MAIN_INVENTORY_SLOT_COUNT; slot++) {
            class_1799 stack = inventory.method_5438(slot);
            if (stack.method_7960()) {
                // A copy goes in and the original count drops to 0, so the fallback insert after
                // the loop is skipped.
                inventory.method_5447(slot, arrowsToGive.method_7972());
                arrowsToGive.method_7939(0);
                break;
            }

            if (stack.method_31574(class_1802.field_8107) && stack.method_7947() < stack.method_7914()) {
                int transfer = Math.min(arrowsToGive.method_7947(), stack.method_7914() - stack.method_7947());
                stack.method_7933(transfer);
                arrowsToGive.method_7934(transfer);
                if (arrowsToGive.method_7960()) {
                    break;
                }
            }
        }

        // If slots 9 to 35 had no room for everything, the rest goes to method_7394, which is not
        // limited to that range.
        if (!arrowsToGive.method_7960()) {
            inventory.method_7394(arrowsToGive);
        }
    }

    private static class_1792 resolveItem(class_2960 itemId) {
        return class_7923.field_41178.method_10223(itemId);
    }

    private static class_1799 createStack(class_2960 itemId) {
        class_1792 item = resolveItem(itemId);
        // Air means the id is not registered, so an empty stack is returned rather than a stack of
        // air.
        return item == class_1802.field_8162 ? class_1799.field_8037 : new class_1799(item);
    }
}
