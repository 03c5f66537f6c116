/* Stand-in for Minecraft's DamageTypes: the keys of the vanilla damage types the game uses. */
package net.minecraft;

public interface class_8111 {
    class_5321<class_8110> field_42336 = key("generic");
    class_5321<class_8110> field_42343 = key("generic_kill");
    class_5321<class_8110> field_42345 = key("out_of_world");
    /** MAGIC (the mods' code reads field_42349 as magic, beside field_42329 indirect magic) */
    class_5321<class_8110> field_42349 = key("magic");
    /** INDIRECT_MAGIC */
    class_5321<class_8110> field_42329 = key("indirect_magic");
    /** MOB_ATTACK */
    class_5321<class_8110> MOB_ATTACK = key("mob_attack");
    class_5321<class_8110> field_42347 = key("player_attack");
    /** PLAYER_ATTACK, as the mods' code names it */
    class_5321<class_8110> field_42320 = field_42347;

    private static class_5321<class_8110> key(String path) {
        return class_5321.method_29179(class_7924.field_42534, new class_2960(path));
    }
}
