/*
 * Stand-in for Death Knights' plague config: the plagues its spells spread (effect id, weight, stack cap,
 * duration). INSTANCE is null until the mod starts, which also registers the plague effects.
 */
package garbevan.deathknights.config.entries.spells.unholy;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1291;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4081;
import net.minecraft.class_7923;

public class PlaguesConfig {

    public static PlaguesConfig INSTANCE;

    public List<PlagueProperty> plagues = new ArrayList<>();

    public static class PlagueProperty {
        public String effect_id;
        public int weight;
        public int max_stacks;
        public int duration_ticks;

        public PlagueProperty(String effect_id, int weight, int max_stacks, int duration_ticks) {
            this.effect_id = effect_id;
            this.weight = weight;
            this.max_stacks = max_stacks;
            this.duration_ticks = duration_ticks;
        }
    }

    /** Death Knights' start: its two plagues registered and configured. */
    public static void init() {
        PlaguesConfig config = new PlaguesConfig();
        for (String name : new String[] {"blood_plague", "frost_fever"}) {
            class_2378.method_10230(class_7923.field_41174, new class_2960("deathknights", name),
                    new class_1291(class_4081.field_18272, 0x4B6B1E) {});
            config.plagues.add(new PlagueProperty("deathknights:" + name, 1, 5, 200));
        }
        INSTANCE = config;
    }
}
