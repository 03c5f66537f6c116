/*
 * Registers three items under the mod's id and builds a creative tab that lists them alongside
 * block items, lottery loot boxes, spawn eggs and armor pieces. Calling registerItems first
 * initializes the class, so the static item fields are registered before the tab. The entries
 * callback is deferred until the tab's contents are built, so the lottery registry and armor sets
 * are read at that later time. Armor sets are registered only after the tab.
 */
package garbevan.prominentbase.registry;

import garbevan.prominentbase.ProminentBase;
import garbevan.prominentbase.armors.ProminentArmorSets;
import garbevan.prominentbase.item.HourglassItem;
import garbevan.prominentbase.item.LootBoxItem;
import garbevan.prominentbase.item.SerkonidEditorItem;

import java.util.Comparator;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.item.v1.FabricItemSettings;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.class_1792;
import net.minecraft.class_1814;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_7923;

public class ProminentBaseItems {
    public static final class_1792 SERKONID_EDITOR = register("serkonid_editor",
            new SerkonidEditorItem(new FabricItemSettings().maxCount(1)));
    
    /**
     * Typed as the subclass so callers keep its specific methods; the generic register returns the
     * same instance with its type intact.
     */
    public static final LootBoxItem LOOT_BOX = register("loot_box",
            new LootBoxItem(new FabricItemSettings().maxCount(1)));

    public static final HourglassItem HOURGLASS = register("hourglass",
            new HourglassItem(new FabricItemSettings().fireproof().maxCount(1).rarity(class_1814.field_8904)));
    
    public static void registerItems() {
        class_2378.method_10230(class_7923.field_44687, ProminentBase.id("prominent_base_tab"),
                FabricItemGroup.builder()
                        .method_47321(class_2561.method_43471("itemGroup.prominent.prominent_base_tab"))
                        .method_47320(LOOT_BOX::method_7854)
                        .method_47317((context, entries) -> {
                            entries.method_45421(HOURGLASS);
                            entries.method_45421(SERKONID_EDITOR);
                            entries.method_45421(ProminentBaseBlocks.PRIMORDIAL_FORGE_ITEM);
                            // One loot box per lottery, ordered by rarity
                            context.comp_1253().method_46762(ProminentBaseRegistries.LOTTERY_DATA_KEY).method_42017()
                                .sorted(Comparator.comparingDouble(lottery -> lottery.comp_349().rarity().getOffset()))
                                .forEach(lottery -> entries.method_45420(LootBoxItem.getLootBoxWithLotteryId(lottery.method_40230().get().method_29177())));
                            // Adds one stack per spawn egg, in the iteration order of the
                            // SPAWN_EGGS map.
                            entries.method_45423(ProminentBaseEntities.SPAWN_EGGS.values().stream().map(class_1792::method_7854).toList());
                            // Each armor set contributes four stacks, always in the order helmet,
                            // chestplate, leggings, boots.
                            entries.method_45423(ProminentArmorSets.ALL_SETS.values().stream()
                                .flatMap(set -> Stream.of(set.helmet, set.chestplate, set.leggings, set.boots)
                                    .map(class_1792::method_7854)).toList());
                        })
                        .method_47324());
        
        ProminentArmorSets.registerAllArmorSets();
    }
    
    /**
     * Returns the registered item typed as T, so the static field initializers above can store it
     * directly.
     */
    public static <T extends class_1792> T register(String name, T item) {
        return class_2378.method_10230(class_7923.field_41178, ProminentBase.id(name), item);
    }
}
