/* Stand-in for Minecraft's Registries: the game's static registries. */
package net.minecraft;

public final class class_7923 {
    private class_7923() {}

    public static final class_2378<class_1299<?>> field_41177 = new class_2378<>(class_7924.field_41266);
    /** ITEM */
    public static final class_2378<class_1792> field_41178 = new class_2348<>("minecraft:air", class_7924.field_41197);
    /** BLOCK */
    public static final class_2378<class_2248> field_41175 = new class_2348<>("minecraft:air", class_7924.field_41254);
    /** ATTRIBUTE */
    public static final class_2378<class_1320> field_41190 = new class_2370<>(class_7924.field_41251);
    /** STATUS_EFFECT */
    public static final class_2378<class_1291> field_41174 = new class_2370<>(class_7924.field_41208);
    /** SOUND_EVENT */
    public static final class_2378<class_3414> field_41172 = new class_2378<>(class_7924.field_41225);

    /** ITEM_GROUP */
    public static final class_2378<class_1761> field_44687 = new class_2378<>(class_7924.field_44688);

    /** SCREEN_HANDLER */
    public static final class_2378<class_3917<?>> field_41187 = new class_2378<>(class_7924.field_41207);

    static {
        // Bootstrap: the vanilla items and blocks are in their registries once the registries exist.
        Object air = class_1802.field_8162;
        Object airBlock = class_2246.field_10124;
    }
}
