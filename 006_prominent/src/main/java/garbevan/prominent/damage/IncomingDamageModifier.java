/*
 * Scales the damage a living victim takes by passing it through a fixed chain of steps: Ashedar
 * dual-wield doubling, Amagul crystal boosts, halving for hits from the gauntlet entity, then the
 * frost set bonus, then the general armor-set bonuses. Each step takes and returns the running
 * amount, so the last two steps see a value that has already been scaled.
 */
package garbevan.prominent.damage;

import garbevan.necronomicon.api.NecUtilsAPI;
import garbevan.prominent.item.artifacts.Ashedar;
import garbevan.prominent.primordial.ArmorSetBonuses;
import garbevan.prominent.primordial.set.FrostDkArmorSetBonus;
import garbevan.prominent.utils.AmagulFightHelper;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_8111;

public final class IncomingDamageModifier {
    private static final String GAUNTLET_ENTITY_ID = "bosses_of_mass_destruction:gauntlet";

    private static final float ASHEDAR_DUAL_WIELD_MULTIPLIER = 2.0f;
    private static final float AMAGUL_CRYSTAL_MULTIPLIER = 1.25f;
    private static final float AMAGUL_EMPOWERED_CRYSTAL_MULTIPLIER = 1.15f;
    private static final float GAUNTLET_DAMAGE_MULTIPLIER = 0.5f;

    private IncomingDamageModifier() {
    }

    /**
     * The first three steps are pure multipliers, so their order does not change the result. For
     * example, an empowered crystal hit of 10 becomes 12.5 and then 14.375 before the set-bonus
     * steps run.
     */
    public static float modify(class_1309 victim, class_1282 source, float appliedDamage) {
        float amount = appliedDamage;

        amount = applyAshedarDualWield(source, amount);
        amount = applyAmagulCrystal(source, amount);
        amount = applyGauntletReduction(source, amount);
        amount = FrostDkArmorSetBonus.amplifyFrostDamageOnBrittle(victim, source, amount);
        return ArmorSetBonuses.modifyIncomingDamage(victim, source, amount);
    }

    private static float applyAshedarDualWield(class_1282 source, float amount) {
        if (source.method_5529() instanceof class_1657 attacker) {
            // Doubles the damage only when the attacker is a player, the source matches damage
            // type field_42320, and Ashedar.isUsingBoth holds for that attacker.
            if (source.method_49708(class_8111.field_42320) && Ashedar.isUsingBoth(attacker)) {
                return amount * ASHEDAR_DUAL_WIELD_MULTIPLIER;
            }
            return amount;
        }

        return amount;
    }

    private static float applyAmagulCrystal(class_1282 source, float amount) {
        if (!AmagulFightHelper.isDamageFromAmagulCrystal(source)) {
            return amount;
        }

        float crystalDamage = amount * AMAGUL_CRYSTAL_MULTIPLIER;
        if (!AmagulFightHelper.shouldEmpowerCrystalDamage(source)) {
            return crystalDamage;
        }

        return crystalDamage * AMAGUL_EMPOWERED_CRYSTAL_MULTIPLIER;
    }

    private static float applyGauntletReduction(class_1282 source, float amount) {
        // Players are excluded before the id lookup, so only non-player living attackers whose id
        // exactly equals the gauntlet id are halved.
        if (source.method_5529() instanceof class_1309 attacker && !(attacker instanceof class_1657)) {
            if (!NecUtilsAPI.getEntityId(attacker).equals(GAUNTLET_ENTITY_ID)) {
                return amount;
            }
            return amount * GAUNTLET_DAMAGE_MULTIPLIER;
        }

        return amount;
    }
}
