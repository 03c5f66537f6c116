/* Stand-in for Mythic Upgrades' main class: registers its damage deflection effect as mythicupgrades:damage_deflection. */
package net.trique.mythicupgrades;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1291;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4081;
import net.minecraft.class_7923;

public class MythicUpgrades implements ModInitializer {
    @Override
    public void onInitialize() {
        class_2378.method_10230(class_7923.field_41174, new class_2960("mythicupgrades", "damage_deflection"), new class_1291(class_4081.field_18271, 0x3E6FD8) {});
    }
}
