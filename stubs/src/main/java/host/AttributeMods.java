/*
 * Stand-in for the attribute mods without a stand-in of their own (Eternal Attributes, Extra Spell
 * Attributes, Soulmaster, Ranged Weapon API), a stand-in mod ("main" entry point in stubs): registers
 * their attributes under their ids, as each mod's initializer does (Spell Power's are registered by
 * net.spell_power.SpellPowerMod). Their own base values and caps are not modelled: each starts at 0 and
 * stays within 0..1024.
 */
package host;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1329;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class AttributeMods implements ModInitializer {

    private static final String[] IDS = {
            "eternal_attributes:blood", "eternal_attributes:unholy",
            "extraspellattributes:reabsorption",
            "soulmaster:soul_fuse_modifier",
            "ranged_weapon:haste", "ranged_weapon:damage"
    };

    @Override
    public void onInitialize() {
        for (String id : IDS) {
            class_2960 key = new class_2960(id);
            if (class_7923.field_41190.method_10250(key)) continue;
            String translationKey = "attribute.name." + key.method_12836() + "." + key.method_12832();
            class_2378.method_10230(class_7923.field_41190, key, new class_1329(translationKey, 0.0, 0.0, 1024.0));
        }
    }
}
