/*
 * Handles two paladin set bonuses. With two pieces, the wearer refreshes an aura of protection
 * effect whose level grows with nearby allies, and other allied players near such a wearer take
 * reduced damage. With four pieces, the wearer counts consecutive ticks under IN_COMBAT. After
 * enough, the wearer and their closest ally get DIVINE_SHIELD, during which allowDamage rejects
 * damage not tagged to bypass invulnerability, and a cooldown starts. combatTicks and
 * shieldReadyAt are the only shared state, and both are pruned of offline players on every
 * tickServer call.
 */
package garbevan.prominent.primordial.set;

import garbevan.prominent.config.armorsets.PaladinSetConfig;
import garbevan.prominent.config.armorsets.PrimordialArmorSetConfigs;
import garbevan.prominent.primordial.ArmorSetBonus;
import garbevan.prominent.primordial.ArmorSetBonuses;
import garbevan.prominent.primordial.ArmorSetDefinition;
import garbevan.prominent.primordial.PrimordialTargets;
import garbevan.prominent.registry.EffectRegistry;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1309;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_8103;
import net.minecraft.server.MinecraftServer;

public final class PaladinArmorSetBonus implements ArmorSetBonus {
    private static final String KEY_PREFIX = "tooltip.prominent.armorset.paladin.";
    /**
     * The aura is refreshed on ticks divisible by 10 with a 15-tick duration. It never lapses
     * between refreshes and expires within 15 ticks once its conditions stop.
     */
    private static final int AURA_REFRESH_INTERVAL = 10;
    private static final int AURA_BUFF_DURATION = 15;

    private static final ArmorSetDefinition DEFINITION = new ArmorSetDefinition(
            "paladin",
            ArmorSetBonuses.itemTag("armor_sets/paladin"),
            List.of(
                    ArmorSetDefinition.Tier.withArgs(2, "tooltip.prominent.armorset.paladin.aura_of_protection.title",
                            List.of(
                                    ArmorSetDefinition.DescriptionLine.of(
                                            "tooltip.prominent.armorset.paladin.aura_of_protection.desc1",
                                            () -> new Object[]{
                                                    PrimordialArmorSetConfigs.fmt(cfg().aura_radius),
                                                    PrimordialArmorSetConfigs.fmt(cfg().aura_damage_reduction_percent)
                                            }
                                    ),
                                    ArmorSetDefinition.DescriptionLine.of(
                                            "tooltip.prominent.armorset.paladin.aura_of_protection.desc2",
                                            () -> new Object[]{
                                                    PrimordialArmorSetConfigs.fmt(cfg().aura_holy_power_percent_per_ally),
                                                    PrimordialArmorSetConfigs.fmt(cfg().aura_holy_power_max_percent)
                                            }
                                    )
                            )
                    ),
                    ArmorSetDefinition.Tier.withArgs(4, "tooltip.prominent.armorset.paladin.divine_shield.title",
                            List.of(
                                    ArmorSetDefinition.DescriptionLine.of(
                                            "tooltip.prominent.armorset.paladin.divine_shield.desc1",
                                            () -> new Object[]{PrimordialArmorSetConfigs.fmt(cfg().divine_shield_combat_seconds)}
                                    ),
                                    ArmorSetDefinition.DescriptionLine.of(
                                            "tooltip.prominent.armorset.paladin.divine_shield.desc2",
                                            () -> new Object[]{
                                                    PrimordialArmorSetConfigs.fmt(cfg().divine_shield_duration_seconds),
                                                    PrimordialArmorSetConfigs.fmt(cfg().divine_shield_cooldown_seconds)
                                            }
                                    )
                            )
                    )
            )
    );

    /**
     * Counts consecutive ticks in combat. The count is cleared on leaving combat, on losing the
     * set, on death and when the shield triggers.
     */
    private final Map<UUID, Integer> combatTicks = new HashMap<>();
    /**
     * Holds the server tick at which the shield may next trigger. A missing entry means it is
     * ready.
     */
    private final Map<UUID, Long> shieldReadyAt = new HashMap<>();

    @Override
    public ArmorSetDefinition definition() {
        return DEFINITION;
    }

    private static PaladinSetConfig cfg() { return PaladinSetConfig.get(); }

    @Override
    public void tickServer(MinecraftServer server, long currentServerTick) {
        combatTicks.keySet().removeIf(uuid -> server.method_3760().method_14602(uuid) == null);
        shieldReadyAt.keySet().removeIf(uuid -> server.method_3760().method_14602(uuid) == null);

        for (class_3222 player : server.method_3760().method_14571()) {
            int pieces = DEFINITION.countEquippedPieces(player);

            if (currentServerTick % AURA_REFRESH_INTERVAL == 0) {
                // The aura's ally count is taken only on refresh ticks. The divine shield is
                // checked on every tick.
                tickAura(player, pieces);
            }

            tickDivineShield(player, pieces, currentServerTick);
        }
    }

    private static void tickAura(class_3222 player, int pieces) {
        // Dead players and spectators emit no aura.
        if (pieces < 2 || !player.method_5805() || player.method_7325()) {
            return;
        }

        int allies = countAlliesInAura(player);
        // With no other allies in range the effect is not refreshed and runs out within its
        // duration.
        if (allies <= 0) {
            return;
        }

        PaladinSetConfig config = cfg();
        int cappedAllies = allies;
        // Only as many allies count as fit under the holy power cap.
        if (config.aura_holy_power_percent_per_ally > 0.0) {
            // For example, a 30 percent cap at 10 percent per ally counts at most 3 allies. The
            // floor of 1 keeps at least one ally counting even when the cap is below the per-ally
            // value. A per-ally value of 0 or less skips the cap entirely.
            int maxCountedAllies = Math.max(1, (int) Math.floor(config.aura_holy_power_max_percent / config.aura_holy_power_percent_per_ally));
            cappedAllies = Math.min(allies, maxCountedAllies);
        }

        // One counted ally gives amplifier 0, so the level equals the counted allies. With 5
        // allies capped at 3, the amplifier is 2.
        player.method_6092(new class_1293(
                EffectRegistry.AURA_OF_PROTECTION,
                AURA_BUFF_DURATION,
                cappedAllies - 1,
                true,
                false,
                true
        ));
    }

    private static int countAlliesInAura(class_3222 player) {
        return (int) PrimordialTargets.alliesWithin(player, cfg().aura_radius).stream()
                .filter(ally -> ally != player)
                .count();
    }

    @Override
    public float modifyIncomingDamage(class_1309 victim, class_1282 source, float amount, long currentServerTick) {
        // Zero or negative damage is passed through unchanged.
        if (amount <= 0.0F) {
            return amount;
        }
        if (!(victim instanceof class_3222 player)) {
            return amount;
        }
        if (!isProtectedByAura(player)) {
            return amount;
        }

        float reduction = (float) (cfg().aura_damage_reduction_percent / 100.0);
        // The reduction is flat: it does not depend on ally count or the aura effect's level. The
        // clamp keeps damage at zero for reductions above 100 percent. For example, 20 percent
        // turns 10 damage into 8.
        return amount * Math.max(0.0F, 1.0F - reduction);
    }

    private static boolean isProtectedByAura(class_3222 victim) {
        // The victim needs another allied player with at least two pieces in range. A paladin is
        // never covered by their own aura.
        return PrimordialTargets.playersWithin(victim, cfg().aura_radius).stream()
                .anyMatch(paladin -> paladin != victim
                        && DEFINITION.countEquippedPieces(paladin) >= 2
                        && PrimordialTargets.isAlly(paladin, victim));
    }

    private void tickDivineShield(class_3222 player, int pieces, long currentServerTick) {
        UUID playerId = player.method_5667();
        // Losing the full set or dying resets the combat count but leaves any cooldown in place.
        if (pieces < 4 || !player.method_5805()) {
            combatTicks.remove(playerId);
            return;
        }

        // While on cooldown, combat ticks are not counted, so the count starts from zero once the
        // shield is ready.
        if (currentServerTick < shieldReadyAt.getOrDefault(playerId, 0L)) {
            return;
        }

        // Any tick without IN_COMBAT resets the count, so the requirement is an unbroken stretch.
        if (!player.method_6059(EffectRegistry.IN_COMBAT)) {
            combatTicks.remove(playerId);
            return;
        }

        // merge starts the count at 1 and adds 1 on each later tick.
        int ticksInCombat = combatTicks.merge(playerId, 1, Integer::sum);
        if (ticksInCombat < PrimordialArmorSetConfigs.ticks(cfg().divine_shield_combat_seconds)) {
            return;
        }

        // The count is cleared and the cooldown stored before the shield is applied. The cooldown
        // runs from the trigger tick, not from when the shield ends.
        combatTicks.remove(playerId);
        shieldReadyAt.put(playerId, currentServerTick + PrimordialArmorSetConfigs.ticks(cfg().divine_shield_cooldown_seconds));
        triggerDivineShield(player);
    }

    private static void triggerDivineShield(class_3222 player) {
        int duration = PrimordialArmorSetConfigs.ticks(cfg().divine_shield_duration_seconds);
        applyShield(player, duration);

        // Only the single nearest ally within the shield's own radius is also shielded. Having
        // none is allowed.
        class_3222 ally = findClosestAlly(player);
        if (ally != null) applyShield(ally, duration);
    }

    private static class_3222 findClosestAlly(class_3222 player) {
        return PrimordialTargets.alliesWithin(player, cfg().divine_shield_ally_radius).stream()
                .filter(ally -> ally != player)
                .min(Comparator.comparingDouble(player::method_5858))
                .orElse(null);
    }

    private static void applyShield(class_3222 target, int duration) {
        // The shield always has amplifier 0, and re-applying it during a shield simply renews it.
        target.method_6092(new class_1293(
                EffectRegistry.DIVINE_SHIELD, duration, 0, false, true, true));

        // Particles and sound play only when the entity's world is the server world type.
        if (target.method_37908() instanceof class_3218 world) {
            world.method_14199(class_2398.field_11207,
                    target.method_23317(), target.method_23323(0.5), target.method_23321(),
                    24, 0.4, 0.7, 0.4, 0.05);
            world.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(),
                    class_3417.field_14931, class_3419.field_15248, 0.5F, 1.4F);
        }
    }

    // While shielded, only damage that bypasses invulnerability gets through.
    @Override
    public boolean allowDamage(class_1309 entity, class_1282 source, float amount, long currentServerTick) {
        // This applies to any living entity holding DIVINE_SHIELD, not only set wearers. While the
        // shield lasts, damage is rejected unless its source is in the bypass tag.
        if (!entity.method_6059(EffectRegistry.DIVINE_SHIELD)) {
            return true;
        }
        return source.method_48789(class_8103.field_42242);
    }

}
