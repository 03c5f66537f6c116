/*
 * Implements a two-tier armor set bonus. With at least two pieces, postHit counts hits per
 * attacker, and every Nth one spawns a class_1538 entity at the target, deals lightning-school
 * damage and applies STUNNED. With four pieces, onPlayerDealDamage against a target that carries
 * STUNNED fires a thunderclap, which damages enemies within a radius and gives STORMSURGE to
 * allies. A per-attacker cooldown tick limits how often the thunderclap fires. Both per-UUID maps
 * are pruned in tickServer. Config is read through cfg() at each use, and the tooltip arguments
 * are suppliers, so the shown numbers follow the current config.
 */
package garbevan.prominent.primordial.set;

import garbevan.prominent.config.armorsets.PrimordialArmorSetConfigs;
import garbevan.prominent.config.armorsets.ValkyrieSetConfig;
import garbevan.prominent.primordial.ArmorSetBonus;
import garbevan.prominent.primordial.ArmorSetBonuses;
import garbevan.prominent.primordial.ArmorSetDefinition;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class ValkyrieArmorSetBonus implements ArmorSetBonus {
    private static final String KEY_PREFIX = "tooltip.prominent.armorset.valkyrie.";

    /**
     * The tier thresholds 2 and 4 match the piece counts checked in postHit and
     * onPlayerDealDamage.
     */
    private static final ArmorSetDefinition DEFINITION = new ArmorSetDefinition(
            "valkyrie",
            ArmorSetBonuses.itemTag("armor_sets/valkyrie"),
            java.util.List.of(
                    ArmorSetDefinition.Tier.withArgs(2, KEY_PREFIX + "storm_strikes.title",
                            java.util.List.of(
                                    ArmorSetDefinition.DescriptionLine.of(KEY_PREFIX + "storm_strikes.desc1", () -> new Object[]{cfg().storm_strikes_every_hits}),
                                    ArmorSetDefinition.DescriptionLine.of(KEY_PREFIX + "storm_strikes.desc2", () -> new Object[]{PrimordialArmorSetConfigs.fmt(cfg().storm_strikes_stun_duration_seconds)})
                            )),
                    ArmorSetDefinition.Tier.withArgs(4, KEY_PREFIX + "wrath_of_the_heavens.title",
                            java.util.List.of(
                                    ArmorSetDefinition.DescriptionLine.of(KEY_PREFIX + "wrath_of_the_heavens.desc1"),
                                    ArmorSetDefinition.DescriptionLine.of(KEY_PREFIX + "wrath_of_the_heavens.desc2", () -> new Object[]{
                                            PrimordialArmorSetConfigs.fmt(cfg().stormsurge_bonus_percent),
                                            PrimordialArmorSetConfigs.fmt(cfg().stormsurge_duration_seconds)
                                    })
                            ))
            )
    );

    /**
     * Holds each attacker's hit count since their last storm strike. It is reset to 0 when a
     * strike fires and removed when the attacker has fewer than two pieces.
     */
    private final Map<UUID, Integer> meleeHitCounts = new HashMap<>();
    /**
     * Holds the server tick at which each attacker's thunderclap can next fire. A missing entry
     * reads as 0, so the first qualifying hit always fires.
     */
    private final Map<UUID, Long> wrathReadyAt = new HashMap<>();

    @Override
    public ArmorSetDefinition definition() {
        return DEFINITION;
    }

    private static ValkyrieSetConfig cfg() {
        return ValkyrieSetConfig.get();
    }

    /**
     * Scales the attacker's lightning attribute by the set bonus. For example, an attribute of 10
     * with set_lightning_increase_percent 20 gives 10 * 1.2 = 12.
     */
    private static double increasedLightningPower(net.minecraft.class_1657 attacker) {
        double lightning = attacker.method_26825(net.spell_power.api.SpellSchools.LIGHTNING.attribute);
        return lightning * (1.0 + (cfg().set_lightning_increase_percent / 100.0));
    }

    @Override
    public void tickServer(net.minecraft.server.MinecraftServer server, long currentServerTick) {
        // Drops entries whose UUID method_14602 no longer resolves, so the maps do not keep
        // entries for players that are gone.
        meleeHitCounts.keySet().removeIf(uuid -> server.method_3760().method_14602(uuid) == null);
        wrathReadyAt.keySet().removeIf(uuid -> server.method_3760().method_14602(uuid) == null);
    }

    @Override
    public void postHit(net.minecraft.class_1799 stack, net.minecraft.class_1309 target, net.minecraft.class_1657 attacker, long currentServerTick) {
        // Counting happens only in a non-client world and only for a class_3222 attacker, which is
        // bound to serverAttacker for summonStormStrike.
        if (attacker.method_37908().method_8608() || !(attacker instanceof net.minecraft.class_3222 serverAttacker)) {
            return;
        }

        boolean setActive = definition().countEquippedPieces(attacker) >= 2;
        // Falling below two pieces discards any partial count, so re-equipping the set starts
        // again from zero.
        if (!setActive) {
            meleeHitCounts.remove(attacker.method_5667());
            return;
        }

        int hitCount = meleeHitCounts.getOrDefault(attacker.method_5667(), 0) + 1;
        // Math.max turns a config of 0 or less into 1, so every hit strikes. With every_hits 3,
        // hits one and two store 1 and 2, and the third reaches 3, resets the count to 0 and
        // strikes.
        if (hitCount < Math.max(1, cfg().storm_strikes_every_hits)) {
            meleeHitCounts.put(attacker.method_5667(), hitCount);
            return;
        }
        meleeHitCounts.put(attacker.method_5667(), 0);

        summonStormStrike(serverAttacker, target);
    }

    private static void summonStormStrike(net.minecraft.class_3222 attacker, net.minecraft.class_1309 target) {
        // Nothing happens unless the target's world is a class_3218 and method_5805 is true for
        // the target.
        if (!(target.method_37908() instanceof net.minecraft.class_3218 world) || !target.method_5805()) {
            return;
        }
        ValkyrieSetConfig config = cfg();

        net.minecraft.class_1538 bolt = net.minecraft.class_1299.field_6112.method_5883(world);
        // The spawned entity is separate from the damage and the stun: if method_5883 returns
        // null, the damage and the stun still apply.
        if (bolt != null) {
            bolt.method_24203(target.method_23317(), target.method_23318(), target.method_23321());
            bolt.method_29498(true);
            world.method_8649(bolt);
        }

        // For example, a scaled power of 12 with a multiplier of 0.5 gives 6. A non-positive
        // result skips only the damage; the stun below is still applied.
        float lightningDamage = (float) (increasedLightningPower(attacker) * config.storm_strikes_lightning_multiplier);
        if (lightningDamage > 0.0F) {
            target.method_5643(attacker.method_48923().method_48796(net.spell_power.api.SpellSchools.LIGHTNING.damageType, attacker), lightningDamage);
        }

        // The stun duration is converted from seconds with ticks(), at amplifier 0. This STUNNED
        // effect is the condition that onPlayerDealDamage checks for the four-piece bonus.
        target.method_6092(new net.minecraft.class_1293(
                com.github.mim1q.minecells.registry.MineCellsStatusEffects.STUNNED,
                PrimordialArmorSetConfigs.ticks(config.storm_strikes_stun_duration_seconds),
                0,
                false,
                false,
                true
        ));
    }

    @Override
    public void onPlayerDealDamage(net.minecraft.class_3222 attacker, net.minecraft.class_1309 target, net.minecraft.class_1282 source, float amount, long currentServerTick) {
        if (attacker == null || target == null || amount <= 0.0F) {
            return;
        }

        // The thunderclap needs a stunned target, from a storm strike or from any other source of
        // STUNNED.
        if (!target.method_6059(com.github.mim1q.minecells.registry.MineCellsStatusEffects.STUNNED)) {
            return;
        }

        boolean setActive = definition().countEquippedPieces(attacker) >= 4;
        if (!setActive) {
            return;
        }

        long readyAt = wrathReadyAt.getOrDefault(attacker.method_5667(), 0L);
        // For example, if ticks() gives 100 for the configured cooldown and the thunderclap fires
        // at tick 1000, hits before tick 1100 return here.
        if (currentServerTick < readyAt) {
            return;
        }

        // The next ready tick is stored before triggering, so any nested call reached while the
        // thunderclap deals damage sees the cooldown and returns.
        wrathReadyAt.put(attacker.method_5667(), currentServerTick + PrimordialArmorSetConfigs.ticks(cfg().wrath_internal_cooldown_seconds));

        triggerThunderclap(attacker, target);
    }

    private static void triggerThunderclap(net.minecraft.class_3222 attacker, net.minecraft.class_1309 target) {
        if (!(target.method_37908() instanceof net.minecraft.class_3218 world)) {
            return;
        }
        ValkyrieSetConfig config = cfg();

        // Both damage values are computed once and used for every entity hit.
        float physicalDamage = (float) (attacker.method_26825(net.minecraft.class_5134.field_23721) * config.wrath_physical_attack_damage_multiplier);
        float lightningDamage = (float) (increasedLightningPower(attacker) * config.wrath_lightning_multiplier);
        double radius = config.wrath_radius;

        // Candidates are found in the target's bounding box expanded by the radius and filtered by
        // isEnemy.
        for (net.minecraft.class_1309 hit : world.method_8390(net.minecraft.class_1309.class, target.method_5829().method_1014(radius), e -> garbevan.prominent.primordial.PrimordialTargets.isEnemy(attacker, e))) {
            // The next check keeps only entities within the true radius, comparing squared
            // distances (radius 4 compares against 16). The target itself is never skipped.
            if (hit.method_5858(target) > radius * radius && hit != target) {
                continue;
            }

            // Physical and lightning damage are two separate calls, and each is skipped when its
            // value is not positive.
            if (physicalDamage > 0.0F) {
                hit.method_5643(attacker.method_48923().method_48802(attacker), physicalDamage);
            }
            if (lightningDamage > 0.0F) {
                hit.method_5643(attacker.method_48923().method_48796(net.spell_power.api.SpellSchools.LIGHTNING.damageType, attacker), lightningDamage);
            }
            world.method_14199(net.minecraft.class_2398.field_29644,
                    hit.method_23317(), hit.method_23323(0.5), hit.method_23321(),
                    10, 0.3, 0.4, 0.3, 0.1);
        }

        // The particles and the sound play once at the target after the loop, however many
        // entities were hit.
        world.method_14199(net.minecraft.class_2398.field_11236,
                target.method_23317(), target.method_23323(0.5), target.method_23321(),
                2, 0.3, 0.3, 0.3, 0.0);

        world.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(),
                net.minecraft.class_3417.field_14865,
                net.minecraft.class_3419.field_15248,
                0.8F, 1.2F);

        // Stormsurge is granted even when no enemy was found in the radius.
        grantStormsurge(attacker);
    }

    private static void grantStormsurge(net.minecraft.class_3222 attacker) {
        ValkyrieSetConfig config = cfg();
        int durationTicks = PrimordialArmorSetConfigs.ticks(config.stormsurge_duration_seconds);
        // Every player that alliesWithin returns for stormsurge_ally_radius gets the same
        // duration.
        for (net.minecraft.class_3222 ally : garbevan.prominent.primordial.PrimordialTargets.alliesWithin(attacker, config.stormsurge_ally_radius)) {
            ally.method_6092(new net.minecraft.class_1293(
                    garbevan.prominent.registry.EffectRegistry.STORMSURGE,
                    durationTicks,
                    0,
                    false,
                    true,
                    true
            ));
        }
    }
}
