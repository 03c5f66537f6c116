/* Stand-in for Bosses of Mass Destruction: its Gauntlet boss, registered as bosses_of_mass_destruction:gauntlet (it behaves as a zombie here). */
package net.barribob.boss;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1299;
import net.minecraft.class_1642;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class BossesOfMassDestruction implements ModInitializer {
    public static class_1299<class_1642> GAUNTLET;

    @Override
    public void onInitialize() {
        GAUNTLET = class_2378.method_10230(class_7923.field_41177, new class_2960("bosses_of_mass_destruction", "gauntlet"), new class_1299<>(class_1642::new));
    }
}
