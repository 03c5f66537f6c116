/* Stand-in for Rogues' main class: registers its stealth effect as rogues:stealth and the rogue's spell book (Spell Engine's). */
package net.rogues;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1291;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4081;
import net.minecraft.class_7923;

public class RoguesMod implements ModInitializer {
    @Override
    public void onInitialize() {
        class_2378.method_10230(class_7923.field_41174, new class_2960("rogues", "stealth"), new class_1291(class_4081.field_18271, 0x333333) {});
        class_2378.method_10230(class_7923.field_41178, new class_2960("rogues", "rogue_spell_book"), new net.spell_engine.api.item.trinket.SpellBookItem(new net.minecraft.class_1792.class_1793()));
    }
}
