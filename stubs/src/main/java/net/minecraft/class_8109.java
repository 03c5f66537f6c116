/* Stand-in for Minecraft's DamageSources: creates the damage sources of the vanilla types. */
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_8109 {

    /** create */
    public class_1282 method_48795(class_5321<class_8110> key, @Nullable class_1297 attacker) {
        return new class_1282(new class_6880.class_6883<>(key, new class_8110(key.method_29177().method_12832())), attacker);
    }

    /** generic */
    public class_1282 method_48830() {
        return method_48795(class_8111.field_42336, null);
    }

    /** mobAttack */
    public class_1282 method_48812(class_1309 attacker) {
        return method_48795(class_8111.field_42349, attacker);
    }

    /** playerAttack */
    public class_1282 method_48802(class_1657 attacker) {
        return method_48795(class_8111.field_42347, attacker);
    }

    /** magic */
    public class_1282 method_48831() {
        return method_48795(class_8111.field_42349, null);
    }

    /** genericKill */
    public class_1282 method_51847() {
        return method_48795(class_8111.field_42343, null);
    }
}
