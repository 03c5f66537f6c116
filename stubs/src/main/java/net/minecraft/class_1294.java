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
    /** ABSORPTION */
    public static final class_1291 field_5898 = register("absorption", class_4081.field_18271, 2445989);

    private static class_1291 register(String id, class_4081 category, int color) {
        return class_2378.method_10230(class_7923.field_41174, new class_2960(id), new class_1291(category, color));
    }
}
