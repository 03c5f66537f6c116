/* Stand-in for Wizards' main class: registers a spell book (Spell Engine's) for each of its classes whose spells are held here. */
package net.wizards;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.spell_engine.api.item.trinket.SpellBookItem;

public class WizardsMod implements ModInitializer {
    @Override
    public void onInitialize() {
        for (String school : new String[]{"arcane", "fire", "frost"}) {
            class_2378.method_10230(class_7923.field_41178, new class_2960("wizards", school + "_spell_book"), new SpellBookItem(new class_1792.class_1793()));
        }
    }
}
