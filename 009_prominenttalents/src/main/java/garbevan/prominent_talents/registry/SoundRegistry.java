package garbevan.prominent_talents.registry;

import garbevan.prominent_talents.ProminentTalents;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

public class SoundRegistry {
    /**
     * Played to the local player on a level-up; null until registerSounds runs.
     */
    public static class_3414 LEVEL_UP;

    public static void registerSounds() {
        class_2960 id = new class_2960(ProminentTalents.MODID, "level_up");
        LEVEL_UP = class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }
}
