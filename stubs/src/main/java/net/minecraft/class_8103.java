/* Stand-in for Minecraft's DamageTypeTags: the vanilla damage type tags the code reads. */
package net.minecraft;

public interface class_8103 {
    class_6862<class_8110> field_42242 = class_6862.method_40092(class_7924.field_42534, new class_2960("bypasses_invulnerability"));
    /** IS_FIRE */
    class_6862<class_8110> field_42246 = class_6862.method_40092(class_7924.field_42534, new class_2960("is_fire"));
    /** IS_PROJECTILE */
    class_6862<class_8110> field_42247 = class_6862.method_40092(class_7924.field_42534, new class_2960("is_projectile"));
}
