/* Stand-in for Spell Power's main class: its attributes registered first, under their ids. */
package net.spell_power;

import net.fabricmc.api.ModInitializer;
import net.spell_power.api.SpellPowerMechanics;
import net.spell_power.api.SpellSchools;

public class SpellPowerMod implements ModInitializer {
    @Override
    public void onInitialize() {
        SpellSchools.getSchool("arcane");
        SpellPowerMechanics.HASTE.getClass();
    }
}
