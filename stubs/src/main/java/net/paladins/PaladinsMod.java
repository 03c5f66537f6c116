/* Stand-in for Paladins' main class: registers the paladin's spell book (Spell Engine's), whose spell is held here. */
package net.paladins;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.spell_engine.api.item.trinket.SpellBookItem;

public class PaladinsMod implements ModInitializer {
    @Override
    public void onInitialize() {
        class_2378.method_10230(class_7923.field_41178, new class_2960("paladins", "paladin_spell_book"), new SpellBookItem(new class_1792.class_1793()));
    }
}
