/*
 * Defines a two-tier armor set bonus for items in the "armor_sets/priest" tag. At two pieces,
 * healing someone other than yourself makes the enemy nearest the healed target take a share of
 * the heal as spell damage. At four pieces, heals on low-health allies are scaled up, and that
 * damage is multiplied when the enemy's method_6046 returns class_1310.field_6289. The two static
 * entry points work on different amounts: modifyAllySpellHeal adjusts a heal before it lands, and
 * triggerResonatingPunishment takes the amount healed. Every value is read through cfg() on each
 * call, and the tooltip arguments are suppliers, so both follow whatever PriestSetConfig.get()
 * currently returns.
 */
package garbevan.prominent.primordial.set;

import garbevan.prominent.config.armorsets.PriestSetConfig;
import garbevan.prominent.config.armorsets.PrimordialArmorSetConfigs;
import garbevan.prominent.primordial.ArmorSetBonus;
import garbevan.prominent.primordial.ArmorSetBonuses;
import garbevan.prominent.primordial.ArmorSetDefinition;
import garbevan.prominent.primordial.PrimordialTargets;

import java.util.List;

import net.minecraft.class_1309;
import net.minecraft.class_1310;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_3222;
import net.spell_power.api.SpellDamageSource;
import net.spell_power.api.SpellSchools;

public final class PriestArmorSetBonus implements ArmorSetBonus {
    private static PriestSetConfig cfg() {
        return PriestSetConfig.get();
    }
    /**
     * The tier thresholds 2 and 4 are repeated as literals in hasTwoPieceBonus and
     * hasFourPieceBonus, so changing one place means changing the other. The savior desc1 argument
     * turns a multiplier into a bonus percent: 1.5 shows as (1.5 - 1) * 100 = 50.
     */
    private static final ArmorSetDefinition DEFINITION = new ArmorSetDefinition(
            "priest",
            ArmorSetBonuses.itemTag("armor_sets/priest"),
            List.of(
                    ArmorSetDefinition.Tier.withArgs(
                            2,
                            "tooltip.prominent.armorset.priest.resonating_punishment.title",
                            List.of(
                                    ArmorSetDefinition.DescriptionLine.of("tooltip.prominent.armorset.priest.resonating_punishment.desc1"),
                                    ArmorSetDefinition.DescriptionLine.of(
                                            "tooltip.prominent.armorset.priest.resonating_punishment.desc2",
                                            () -> new Object[] { PrimordialArmorSetConfigs.fmt(cfg().resonance_damage_percent) }))),
                    ArmorSetDefinition.Tier.withArgs(
                            4,
                            "tooltip.prominent.armorset.priest.savior.title",
                            List.of(
                                    ArmorSetDefinition.DescriptionLine.of(
                                            "tooltip.prominent.armorset.priest.savior.desc1",
                                            () -> new Object[] { PrimordialArmorSetConfigs.fmt((cfg().savior_heal_multiplier - 1.0D) * 100.0D) }),
                                    ArmorSetDefinition.DescriptionLine.of(
                                            "tooltip.prominent.armorset.priest.savior.desc2",
                                            () -> new Object[] { PrimordialArmorSetConfigs.fmt(cfg().savior_low_health_threshold_percent) }),
                                    ArmorSetDefinition.DescriptionLine.of(
                                            "tooltip.prominent.armorset.priest.savior.desc3",
                                            () -> new Object[] { PrimordialArmorSetConfigs.fmt(cfg().savior_undead_resonance_multiplier) })))));

    @Override
    public ArmorSetDefinition definition() {
        return DEFINITION;
    }

    /**
     * Returns baseAmount unchanged unless the caster has four pieces and the target is someone
     * else, so self-heals never get the bonus.
     */
    public static float modifyAllySpellHeal(class_1657 caster, class_1309 healedTarget, float baseAmount) {
        if (!hasFourPieceBonus(caster) || healedTarget == caster) {
            return baseAmount;
        }

        var maxHealth = healedTarget.method_6063();
        // Guards the health ratio below against dividing by zero or by a negative max.
        if (maxHealth <= 0.0F) {
            return baseAmount;
        }

        // The threshold is a percent, so 30 becomes 0.3. A target at 5 of 20 health (0.25) gets
        // baseAmount * savior_heal_multiplier, for example 4 * 1.5 = 6. The test is strict, so a
        // target exactly at the threshold gets no bonus.
        return (healedTarget.method_6032() / maxHealth) < (float) (cfg().savior_low_health_threshold_percent / 100.0D) ? baseAmount * (float) cfg().savior_heal_multiplier : baseAmount;
    }

    public static void triggerResonatingPunishment(class_1657 caster, class_1309 healedTarget, float healedAmount) {
        // Casters that are not class_3222, wearers of fewer than two pieces, self-heals and heals
        // of zero or less all do nothing.
        if (!(caster instanceof class_3222 serverCaster) || !hasTwoPieceBonus(caster) || healedTarget == caster || healedAmount <= 0.0F) {
            return;
        }

        // The search is centred on the healed target, not on the caster.
        class_1309 resonanceTarget = findNearestEnemy(healedTarget.method_37908(), serverCaster, healedTarget);
        if (resonanceTarget == null) {
            return;
        }

        // For example, healing 8 with resonance_damage_percent 25 deals 8 * 0.25 = 2.
        float damage = healedAmount * (float) (cfg().resonance_damage_percent / 100.0D);
        // The four-piece test is repeated here because the gate above only guarantees two pieces.
        if (hasFourPieceBonus(caster) && resonanceTarget.method_6046() == class_1310.field_6289) {
            damage *= (float) cfg().savior_undead_resonance_multiplier;
        }
        // The damage is credited to the caster as a HEALING-school spell.
        resonanceTarget.method_5643(SpellDamageSource.player(SpellSchools.HEALING, caster), damage);
    }

    public static boolean hasTwoPieceBonus(class_1657 caster) {
        return caster instanceof class_3222 && DEFINITION.countEquippedPieces(caster) >= 2;
    }

    public static boolean hasFourPieceBonus(class_1657 caster) {
        return caster instanceof class_3222 && DEFINITION.countEquippedPieces(caster) >= 4;
    }

    /**
     * Returns the qualifying entity closest to healedTarget, or null when the box holds none.
     */
    private static class_1309 findNearestEnemy(class_1937 world, class_3222 caster, class_1309 healedTarget) {
        class_1309 nearest = null;
        double nearestDistance = Double.MAX_VALUE;

        // The box is the healed target's box grown by resonance_search_radius. The filter drops
        // the healed target itself and anything PrimordialTargets.isEnemy rejects for the caster.
        for (class_1309 candidate : world.method_8390(
                class_1309.class,
                healedTarget.method_5829().method_1014(cfg().resonance_search_radius),
                entity -> entity != healedTarget && PrimordialTargets.isEnemy(caster, entity))) {
            // The distance is used only to rank candidates, and the strict comparison keeps the
            // earlier candidate on a tie.
            double distance = healedTarget.method_5858(candidate);
            if (distance < nearestDistance) {
                nearest = candidate;
                nearestDistance = distance;
            }
        }

        return nearest;
    }
}
