/* Stand-in for Minecraft's DamageSource: a damage type entry, the direct source and the attacker. */
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_1282 {

    private final class_6880<class_8110> type;
    @Nullable private final class_1297 source;
    @Nullable private final class_1297 attacker;

    public class_1282(class_6880<class_8110> type, @Nullable class_1297 source, @Nullable class_1297 attacker) {
        this.type = type;
        this.source = source;
        this.attacker = attacker;
    }

    public class_1282(class_6880<class_8110> type, @Nullable class_1297 attacker) {
        this(type, attacker, attacker);
    }

    public class_1282(class_6880<class_8110> type) {
        this(type, null, null);
    }

    /** getDeathMessage: "death.attack.<message id>" with the killed's name, and the attacker's when there is one */
    public class_2561 method_5506(class_1309 killed) {
        String key = "death.attack." + type.comp_349().comp_1242();
        return attacker == null ? class_2561.method_43469(key, killed.method_5476())
                : class_2561.method_43469(key, killed.method_5476(), attacker.method_5476());
    }

    /** isIn */
    public boolean method_48789(class_6862<class_8110> tag) {
        return type.method_40220(tag);
    }

    /** isOf */
    public boolean method_49708(class_5321<class_8110> key) {
        return type.method_40225(key);
    }

    /** getTypeRegistryEntry */
    public class_6880<class_8110> method_48792() {
        return type;
    }

    /** getAttacker */
    @Nullable
    public class_1297 method_5529() {
        return attacker;
    }

    /** getSource */
    @Nullable
    public class_1297 method_5526() {
        return source;
    }
}
