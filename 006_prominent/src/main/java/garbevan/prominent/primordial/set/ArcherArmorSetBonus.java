/*
 * Implements the archer armor set bonus. Hits from a player wearing two or more pieces can pin the
 * target. The pin only comes from arrows, and each target has its own cooldown, stored in a map
 * keyed by world and UUID. At four pieces, any hit on a target that already has the pinned or
 * stunned effect applies Hunter's Snare. onPlayerDealDamage drives both bonuses, and tickServer
 * prunes cooldown entries once their end tick is reached. modifyIncomingDamage lowers damage from
 * any living attacker that carries the snare effect.
 */
package garbevan.prominent.primordial.set;

import com.github.mim1q.minecells.registry.MineCellsStatusEffects;

import garbevan.prominent.config.armorsets.ArcherSetConfig;
import garbevan.prominent.primordial.ArmorSetBonus;
import garbevan.prominent.primordial.ArmorSetBonuses;
import garbevan.prominent.primordial.ArmorSetDefinition;
import garbevan.prominent.registry.EffectRegistry;
import garbevan.prominent.spells.misc.PercentSlow;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_8103;
import net.minecraft.server.MinecraftServer;

import static garbevan.prominent.config.armorsets.PrimordialArmorSetConfigs.fmt;
import static garbevan.prominent.config.armorsets.PrimordialArmorSetConfigs.ticks;

/**
 * <p>Mecanicas:
 * <ul>
 *   <li><b>2pi - Pinning Shot:</b> solo flechas. Al impactar, chance de Pinned. Cooldown per-target.</li>
 *   <li><b>4pi - Hunter's Snare:</b>
 *     <ul>
 *       <li>Cada golpe en target stunned/pinned lo marca con Hunter's Snare: slow.</li>
 *       <li>Se recibe menos dano de targets con Hunter's Snare.</li>
 *     </ul>
 *   </li>
 * </ul>
 */
public final class ArcherArmorSetBonus implements ArmorSetBonus {

    /**
     * Shared prefix for every translation key of this set. Each tier appends its own title and
     * description suffix.
     */
    private static final String KEY_PREFIX = "tooltip.prominent.armorset.archer.";

    /**
     * Defines two tiers, at 2 and 4 pieces. The description arguments are lambdas that call cfg()
     * when evaluated, rather than values captured when the class loads.
     */
    private static final ArmorSetDefinition DEFINITION = new ArmorSetDefinition(
            "archer",
            ArmorSetBonuses.itemTag("armor_sets/archer"),
            List.of(
                    ArmorSetDefinition.Tier.withArgs(2,
                            KEY_PREFIX + "pinning_shot.title",
                            List.of(
                                    ArmorSetDefinition.DescriptionLine.of(
                                            KEY_PREFIX + "pinning_shot.desc1",
                                            () -> new Object[] { cfg().pinning_shot_chance_percent }),
                                    ArmorSetDefinition.DescriptionLine.of(
                                            KEY_PREFIX + "pinning_shot.desc2",
                                            () -> new Object[] { fmt(cfg().pinning_shot_root_duration_seconds) }))),
                    ArmorSetDefinition.Tier.withArgs(4,
                            KEY_PREFIX + "hunters_snare.title",
                            List.of(
                                    ArmorSetDefinition.DescriptionLine.of(
                                            KEY_PREFIX + "hunters_snare.desc1",
                                            () -> new Object[] { fmt(cfg().hunters_snare_slow_percent) }),
                                    ArmorSetDefinition.DescriptionLine.of(
                                            KEY_PREFIX + "hunters_snare.desc2",
                                            () -> new Object[] {
                                                    fmt(cfg().hunters_snare_damage_reduction_percent),
                                                    fmt(cfg().hunters_snare_duration_seconds) })))
            )
    );

    /**
     * Key for the pinning shot per-target cooldown map, scoped by the target's
     * world dimension.
     */
    private record TargetKey(class_5321<class_1937> world, UUID uuid) {
        /**
         * Pairs the entity's current world key with its UUID, so the same entity in another
         * dimension gets a separate cooldown entry.
         */
        static TargetKey of(class_1309 entity) {
            return new TargetKey(entity.method_37908().method_27983(), entity.method_5667());
        }
    }

    /**
     * Maps each target to the absolute server tick at which its pin cooldown ends. tryPin adds
     * entries and tickServer removes them.
     */
    private final Map<TargetKey, Long> pinCooldownEndTicks = new HashMap<>();

    @Override
    public ArmorSetDefinition definition() {
        return DEFINITION;
    }

    private static ArcherSetConfig cfg() {
        return ArcherSetConfig.get();
    }

    @Override
    public void tickServer(MinecraftServer server, long currentServerTick) {
        // An entry whose end tick equals the current tick is removed. This matches tryPin, which
        // allows a pin once the end tick is no longer greater than now.
        pinCooldownEndTicks.values().removeIf(t -> t <= currentServerTick);
    }

    @Override
    public void onPlayerDealDamage(class_3222 attacker, class_1309 target, class_1282 source, float amount, long currentServerTick) {
        // Non-positive damage returns before any set check, as does a target for which method_5805
        // is false.
        if (amount <= 0.0f || !target.method_5805()) return;
        int pieces = definition().countEquippedPieces(attacker);
        // With fewer than two pieces neither tier can apply, so the effect checks below are never
        // read.
        if (pieces < 2) return;

        // Detect if the target was already rooted/stunned BEFORE this hit applies — pinned or stunned.
        boolean wasRootedOrStunned = target.method_6059(EffectRegistry.PINNED)
                || target.method_6059(MineCellsStatusEffects.STUNNED);

        // 2pi Pinning Shot - solo flechas
        if (source.method_48789(class_8103.field_42247)) {
            // Runs after wasRootedOrStunned was captured, so a pin landed by this arrow only
            // counts toward the snare on the target's next hit.
            tryPin(attacker, target, currentServerTick);
        }

        // 4pi Hunter's Snare: aplicar al target si ya estaba stunned/pinned
        if (pieces >= 4 && wasRootedOrStunned) {
            // Needs four pieces but no particular damage type, so melee or spell hits on a pinned
            // target also snare it.
            applySnare(target);
        }
    }

    @Override
    public float modifyIncomingDamage(class_1309 victim, class_1282 source, float amount, long currentServerTick) {
        if (amount <= 0.0f) return amount;
        // Only an attacker that is a class_1309 other than the victim counts, so self-inflicted
        // damage keeps its full amount.
        if (!(source.method_5529() instanceof class_1309 attacker) || attacker == victim) return amount;
        if (!attacker.method_6059(EffectRegistry.HUNTERS_SNARE)) return amount;
        // Scales by one minus the percent. With hunters_snare_damage_reduction_percent at 25, a
        // 10-damage hit becomes 10 × 0.75 = 7.5.
        return amount * (float) (1.0 - cfg().hunters_snare_damage_reduction_percent / 100.0);
    }

    private void tryPin(class_3222 attacker, class_1309 target, long currentServerTick) {
        ArcherSetConfig c = cfg();
        TargetKey key = TargetKey.of(target);
        // A missing entry defaults to 0, which is never above a running tick, so a target's first
        // arrow is never blocked by cooldown.
        long cd = pinCooldownEndTicks.getOrDefault(key, 0L);
        if (cd > currentServerTick) return;
        // Rolls an integer below 100 and pins only when it is under the chance. A value of 30 pins
        // about 30% of the time, 0 never pins, and 100 or more always pins.
        if (attacker.method_6051().method_43048(100) >= c.pinning_shot_chance_percent) return;

        // The cooldown starts only on a successful pin. A failed roll leaves the target eligible
        // on its very next arrow hit.
        pinCooldownEndTicks.put(key, currentServerTick + ticks(c.pinning_shot_target_cooldown_seconds));
        target.method_37222(new class_1293(
                EffectRegistry.PINNED,
                ticks(c.pinning_shot_root_duration_seconds),
                0, false, false, true
        ), attacker);
    }

    private static void applySnare(class_1309 target) {
        ArcherSetConfig c = cfg();
        // Each qualifying hit applies a new instance with the full configured duration. Its
        // amplifier is derived from the slow percent by PercentSlow.amplifierForPercent.
        target.method_6092(new class_1293(
                EffectRegistry.HUNTERS_SNARE,
                ticks(c.hunters_snare_duration_seconds),
                PercentSlow.amplifierForPercent(c.hunters_snare_slow_percent),
                false, false, true
        ));
    }
}
