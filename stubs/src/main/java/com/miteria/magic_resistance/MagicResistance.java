/*
 * Stand-in for the Magic Resistance mod: its attribute, magic_resistance:magic_resistance; MODIFY_RESISTANCE
 * listeners change the resistance a hit meets, and a magic hit (magic, indirect magic, Spell Power's
 * spell_power:all) loses that many percent (mixin.LivingEntityMixin); its config is config/magic_resistance.json5.
 */
package com.miteria.magic_resistance;

import net.minecraft.class_1320;
import net.minecraft.class_1329;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class MagicResistance {
    private MagicResistance() {}

    public static final class_1320 ATTRIBUTE = class_2378.method_10230(class_7923.field_41190,
            new class_2960("magic_resistance", "magic_resistance"),
            new class_1329("attribute.name.magic_resistance.magic_resistance", 0.0, 0.0, 1024.0));

    /** Each listener gets the resistance the previous one left. */
    public static final net.fabricmc.fabric.api.event.Event<ModifyResistance> MODIFY_RESISTANCE =
            net.fabricmc.fabric.api.event.EventFactory.createArrayBacked(ModifyResistance.class, listeners -> (target, source, resistance) -> {
                for (ModifyResistance listener : listeners) resistance = listener.modify(target, source, resistance);
                return resistance;
            });

    /** The resistance a hit on the target meets: its attribute value, as the listeners leave it. */
    public static double getResistance(net.minecraft.class_1309 target, net.minecraft.class_1282 source) {
        return MODIFY_RESISTANCE.invoker().modify(target, source, target.method_26825(ATTRIBUTE));
    }

    private static final net.minecraft.class_6862<net.minecraft.class_8110> SPELLS = net.minecraft.class_6862.method_40092(
            net.minecraft.class_7924.field_42534, new class_2960("spell_power", "all"));

    /** The damage a hit leaves: a magic one loses the resistance it meets in percent (all of it at 100). */
    public static float reduce(net.minecraft.class_1309 target, net.minecraft.class_1282 source, float amount) {
        boolean magic = source.method_49708(net.minecraft.class_8111.field_42349) || source.method_49708(net.minecraft.class_8111.field_42329)
                || source.method_48789(SPELLS);
        return magic ? (float) (amount * (1.0 - Math.min(getResistance(target, source), 100.0) / 100.0)) : amount;
    }

    public static void reloadConfig() {
        garbevan.necronomicon.api.config.v1.NecConfigAPI.registerConfig(Config.class);
    }

    @FunctionalInterface
    public interface ModifyResistance {
        double modify(net.minecraft.class_1309 target, net.minecraft.class_1282 source, double resistance);
    }

    public static class Config {
        @garbevan.necronomicon.config.NecConfig
        public static Config INSTANCE;

        public static String getFile() {
            return garbevan.necronomicon.api.config.v1.NecConfigAPI.getFile("magic_resistance.json5");
        }
    }
}
