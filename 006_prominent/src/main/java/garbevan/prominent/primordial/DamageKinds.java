package garbevan.prominent.primordial;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_6862;
import net.minecraft.class_7924;
import net.minecraft.class_8110;
import net.minecraft.class_8111;

/** Typed damage predicates. */
public final class DamageKinds {
    /**
     * A tag covers every Spell Power damage type at once, while frost below needs one exact type
     * key; the two are matched by different calls.
     */
    private static final class_6862<class_8110> SPELL_POWER_MAGIC = class_6862.method_40092(
        class_7924.field_42534,
        new class_2960("spell_power", "all")
    );
    private static final class_5321<class_8110> SPELL_POWER_FROST = class_5321.method_29179(
        class_7924.field_42534,
        new class_2960("spell_power", "frost")
    );

    private DamageKinds() {
    }

    /** True unless the source is one of two vanilla damage types or tagged as Spell Power damage. */
    public static boolean isPhysical(class_1282 source) {
        return !source.method_49708(class_8111.field_42349)
            && !source.method_49708(class_8111.field_42329)
            && !source.method_48789(SPELL_POWER_MAGIC);
    }

    /** Whether the source is Spell Power's frost damage type. */
    public static boolean isFrostSpell(class_1282 source) {
        return source.method_49708(SPELL_POWER_FROST);
    }

    /** Checks the attacker, falling back to the direct source entity when there is none. */
    public static boolean isFromOtherEntity(class_1309 victim, class_1282 source) {
        class_1297 attacker = source.method_5529();
        // A present attacker decides alone, even when the direct entity is someone else.
        if (attacker != null) {
            return attacker != victim;
        }

        // With neither an attacker nor a direct entity, the source never counts as coming from
        // another entity.
        class_1297 direct = source.method_5526();
        return direct != null && direct != victim;
    }
}
