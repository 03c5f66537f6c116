/* Stand-in for Minecraft's EntityAttributes: the game's attributes. */
package net.minecraft;

/**
 * Max health is made without bounds here, where the game clamps it between 1 and 1024; the game's
 * other attributes are absent.
 */
public final class class_5134 {
    private class_5134() {}

    /** GENERIC_MAX_HEALTH */
    public static final class_1320 field_23716 = register("generic.max_health", new class_1320("attribute.name.generic.max_health", 20.0));

    /** GENERIC_ATTACK_DAMAGE */
    public static final class_1320 field_23721 = register("generic.attack_damage", new class_1329("attribute.name.generic.attack_damage", 2.0, 0.0, 2048.0));
    /** GENERIC_ATTACK_SPEED */
    public static final class_1320 field_23723 = register("generic.attack_speed", new class_1329("attribute.name.generic.attack_speed", 4.0, 0.0, 1024.0));
    /** GENERIC_MOVEMENT_SPEED */
    public static final class_1320 field_23719 = register("generic.movement_speed", new class_1329("attribute.name.generic.movement_speed", 0.7, 0.0, 1024.0));
    /** GENERIC_ARMOR */
    public static final class_1320 field_23724 = register("generic.armor", new class_1329("attribute.name.generic.armor", 0.0, 0.0, 30.0));
    /** GENERIC_ARMOR_TOUGHNESS */
    public static final class_1320 field_23725 = register("generic.armor_toughness", new class_1329("attribute.name.generic.armor_toughness", 0.0, 0.0, 20.0));
    /** GENERIC_KNOCKBACK_RESISTANCE */
    public static final class_1320 field_23718 = register("generic.knockback_resistance", new class_1329("attribute.name.generic.knockback_resistance", 0.0, 0.0, 1.0));

    private static class_1320 register(String id, class_1320 attribute) {
        return class_2378.method_10230(class_7923.field_41190, new class_2960(id), attribute);
    }
}
