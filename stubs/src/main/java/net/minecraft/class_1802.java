/* Stand-in for Minecraft's Items: the vanilla items the code names, registered as minecraft:<name>. */
package net.minecraft;

public final class class_1802 {
    private class_1802() {}

    /** AIR */
    public static final class_1792 field_8162 = register("air");
    /** ARROW */
    public static final class_1792 field_8107 = register("arrow");
    /** STONE_SWORD */
    public static final class_1792 field_8528 = register("stone_sword", new class_1792(new class_1792.class_1793().method_7889(1)));
    /** BOW */
    public static final class_1792 field_8102 = register("bow", new class_1753(new class_1792.class_1793().method_7889(1)));
    /** CHORUS_FRUIT */
    public static final class_1792 field_8233 = register("chorus_fruit");

    /** TOTEM_OF_UNDYING */
    public static final class_1792 field_8288 = register("totem_of_undying");

    /**
     * These get bare settings, unlike Minecraft, where the totem stacks to one and chorus fruit is
     * food.
     */
    private static class_1792 register(String name) {
        return register(name, new class_1792(new class_1792.class_1793()));
    }

    private static class_1792 register(String name, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, new class_2960(name), item);
    }
}
