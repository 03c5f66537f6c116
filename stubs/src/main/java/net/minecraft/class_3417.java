/* Stand-in for Minecraft's SoundEvents: the vanilla sounds the mods play. */
package net.minecraft;

/**
 * Only nine sound events are declared here; vanilla's SoundEvents registers every sound the game
 * plays.
 */
public final class class_3417 {
    private class_3417() {}

    public static final class_3414 field_14583 = register("block.glass.break");
    public static final class_3414 field_14669 = register("block.beacon.power_select");
    public static final class_3414 field_14843 = register("block.glass.hit");
    /** ENTITY_LIGHTNING_BOLT_THUNDER */
    public static final class_3414 field_14865 = register("entity.lightning_bolt.thunder");
    /** ITEM_TOTEM_USE */
    public static final class_3414 field_14931 = register("item.totem.use");
    public static final class_3414 field_15081 = register("entity.player.hurt_freeze");
    /** ENTITY_GENERIC_EXPLODE */
    public static final class_3414 field_15152 = register("entity.generic.explode");
    public static final class_3414 field_23060 = register("particle.soul_escape");
    public static final class_3414 field_26979 = register("block.amethyst_block.chime");

    private static class_3414 register(String id) {
        return class_2378.method_10230(class_7923.field_41172, new class_2960(id), class_3414.method_47908(new class_2960(id)));
    }
}
