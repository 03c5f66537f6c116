/* Stand-in for Minecraft's StatusEffects: the vanilla effects the mods apply or test for. */
package net.minecraft;

public final class class_1294 {
    private class_1294() {}

    /** HASTE */
    public static final class_1291 field_5917 = register("haste", class_4081.field_18271, 14270531);
    /** FIRE_RESISTANCE */
    public static final class_1291 field_5918 = register("fire_resistance", class_4081.field_18271, 14981690);
    /** BLINDNESS */
    public static final class_1291 field_5919 = register("blindness", class_4081.field_18272, 2039587);
    /** REGENERATION */
    public static final class_1291 field_5924 = register("regeneration", class_4081.field_18271, 13458603);
    /** ABSORPTION: 4 absorption points a level while it lasts */
    public static final class_1291 field_5898 = class_2378.method_10230(class_7923.field_41174, new class_2960("absorption"),
            new class_1291(class_4081.field_18271, 2445989) {
                @Override
                public void method_5555(class_1309 entity, class_5131 attributes, int amplifier) {
                    entity.method_6073(entity.method_6067() + 4 * (amplifier + 1));
                }

                @Override
                public void method_5562(class_1309 entity, class_5131 attributes, int amplifier) {
                    entity.method_6073(Math.max(0.0F, entity.method_6067() - 4 * (amplifier + 1)));
                }
            });

    /**
     * Registers a bare effect with no attribute modifiers and no tick action. So haste here adds
     * no attack speed and regeneration never heals, unlike the game's.
     */
    private static class_1291 register(String id, class_4081 category, int color) {
        return class_2378.method_10230(class_7923.field_41174, new class_2960(id), new class_1291(category, color));
    }
}
