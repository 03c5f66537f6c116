/* Stand-in for Spell Engine's Trinkets compat: the spell book slot it adds to Trinkets. */
package net.spell_engine.compat;

import dev.emi.trinkets.api.TrinketsApi;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

public class TrinketsCompat {

    /** The Trinkets slot the spell book goes in. */
    public static final String SPELL_BOOK_SLOT = "charm/spell_book";

    public static boolean isEnabled() {
        return FabricLoader.getInstance().isModLoaded("trinkets");
    }

    /** The stack in the player's spell book slot, empty if none. */
    public static class_1799 getSpellBookStack(class_1657 player) {
        return TrinketsApi.getTrinketComponent(player)
                .map(component -> component.getStack(SPELL_BOOK_SLOT))
                .orElse(class_1799.field_8037);
    }
}
