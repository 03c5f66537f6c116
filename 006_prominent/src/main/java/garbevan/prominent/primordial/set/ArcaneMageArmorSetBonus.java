/*
 * Implements an armor set bonus whose effects depend on how many set pieces are worn and on which
 * artifact type the wearer has bound, with its tooltip layout declared in DEFINITION. Static hooks
 * for spell impacts, damage scaling, magic penetration, stuns and projectile launches, plus one
 * spell-release listener, all forward into the most recently constructed instance and do nothing
 * while none exists. That instance stores cooldowns as absolute server ticks in per-UUID maps, and
 * queues gravity wells and meteors that tickServer advances and resolves. Every handler compares
 * against currentServerTick as last stored by tickServer, so cooldowns and delayed effects only
 * move forward while tickServer is being called.
 */
package garbevan.prominent.primordial.set;

import garbevan.prominent.config.armorsets.ArcaneMageSetConfig;
import garbevan.prominent.config.armorsets.PrimordialArmorSetConfigs;
import garbevan.prominent.mixin.spell_engine.SpellCooldownEntryAccessor;
import garbevan.prominent.mixin.spell_engine.SpellCooldownManagerAccessor;
import garbevan.prominent.player.artifact.ArtifactAPI;
import garbevan.prominent.primordial.ArmorSetBonus;
import garbevan.prominent.primordial.ArmorSetBonuses;
import garbevan.prominent.primordial.ArmorSetDefinition;
import garbevan.prominent.primordial.EffectStacks;
import garbevan.prominent.primordial.PrimordialTargets;
import garbevan.prominent.primordial.SpellReleaseListener;
import garbevan.prominent.primordial.WizardsSounds;
import garbevan.prominent.registry.EffectRegistry;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;
import net.spell_engine.api.spell.Spell;
import net.spell_engine.api.spell.SpellInfo;
import net.spell_engine.entity.SpellProjectile;
import net.spell_engine.internals.SpellCooldownManager;
import net.spell_engine.internals.SpellRegistry;
import net.spell_engine.internals.casting.SpellCasterEntity;
import net.spell_engine.utils.TargetHelper;
import net.spell_power.api.SpellDamageSource;
import net.spell_power.api.SpellSchools;

import org.jetbrains.annotations.Nullable;

public final class ArcaneMageArmorSetBonus implements ArmorSetBonus {
    /**
     * Compared with spellInfo.id() on release to decide whether a cast triggers the Supernova
     * 4-piece gravity well.
     */
    private static final class_2960 ARCANE_PROJECTION_SPELL = new class_2960("spellbladenext", "finalstrike");
    /**
     * This id and MOONLIGHT_NOVA_SPELL are the two spells whose cooldowns onEdarStunInternal
     * shortens.
     */
    private static final class_2960 DARKENING_SPELL = new class_2960("prominent", "darkening");
    private static final class_2960 MOONLIGHT_NOVA_SPELL = new class_2960("prominent", "moonlight_nova");

    private static final String KEY_PREFIX = "tooltip.prominent.armorset.arcane_mage.";
    /**
     * Tooltip layout: a 1-piece base tier with artifact highlights, 2- and 4-piece tiers for each
     * of the three artifact keys, and the 2- and 4-piece tiers that follow the variants map for
     * any other binding. Each argument lambda calls cfg() when it runs, not when DEFINITION is
     * built, so the numbers shown follow the config as it reads at that moment.
     */
    private static final ArmorSetDefinition DEFINITION = new ArmorSetDefinition(
            "arcane_mage",
            ArmorSetBonuses.itemTag("armor_sets/arcane_mage"),
            List.of(ArmorSetDefinition.Tier.withHighlights(
                    1,
                    KEY_PREFIX + "magical_transmutation.title",
                    List.of(KEY_PREFIX + "magical_transmutation.desc"),
                    List.of(
                            new ArmorSetDefinition.ArtifactHighlight("ekavar_staff", "Ekavar"),
                            new ArmorSetDefinition.ArtifactHighlight("supernova", "Supernova"),
                            new ArmorSetDefinition.ArtifactHighlight("ashedar_essence", "Ash'edar")))),
            new ArmorSetDefinition.ArtifactVariants(Map.of(
                    "ashedar_essence", List.of(
                            ArmorSetDefinition.Tier.withArgs(
                                    2,
                                    KEY_PREFIX + "ashedar.twin_resonance.title",
                                    List.of(ArmorSetDefinition.DescriptionLine.of(
                                            KEY_PREFIX + "ashedar.twin_resonance.desc",
                                            () -> new Object[] {
                                                    PrimordialArmorSetConfigs.fmt(cfg().twin_resonance_arcane_bonus_percent),
                                                    PrimordialArmorSetConfigs.fmt(cfg().twin_resonance_duration_seconds) }))),
                            ArmorSetDefinition.Tier.withArgs(
                                    4,
                                    KEY_PREFIX + "ashedar.lunar_mastery.title",
                                    List.of(
                                            ArmorSetDefinition.DescriptionLine.of(
                                                    KEY_PREFIX + "ashedar.lunar_mastery.desc1",
                                                    () -> new Object[] { PrimordialArmorSetConfigs.fmt(cfg().lunar_mastery_meteor_arcane_multiplier * 100.0) }),
                                            ArmorSetDefinition.DescriptionLine.of(
                                                    KEY_PREFIX + "ashedar.lunar_mastery.desc2",
                                                    () -> new Object[] { PrimordialArmorSetConfigs.fmt(cfg().lunar_mastery_cooldown_reduction_seconds) })))),
                    "supernova", List.of(
                            ArmorSetDefinition.Tier.withArgs(
                                    2,
                                    KEY_PREFIX + "supernova.arcane_blade.title",
                                    List.of(ArmorSetDefinition.DescriptionLine.of(
                                            KEY_PREFIX + "supernova.arcane_blade.desc",
                                            () -> new Object[] {
                                                    PrimordialArmorSetConfigs.fmt(cfg().arcane_blade_bonus_percent_per_hit),
                                                    PrimordialArmorSetConfigs.fmt(cfg().arcane_blade_bonus_percent_per_hit * cfg().arcane_blade_max_stacks) }))),
                            ArmorSetDefinition.Tier.withArgs(
                                    4,
                                    KEY_PREFIX + "supernova.event_horizon.title",
                                    List.of(
                                            ArmorSetDefinition.DescriptionLine.of(KEY_PREFIX + "supernova.event_horizon.desc1"),
                                            ArmorSetDefinition.DescriptionLine.of(
                                                    KEY_PREFIX + "supernova.event_horizon.desc2",
                                                    () -> new Object[] {
                                                            PrimordialArmorSetConfigs.fmt(cfg().event_horizon_arcane_multiplier * 100.0),
                                                            PrimordialArmorSetConfigs.fmt(cfg().event_horizon_cooldown_seconds) })))),
                    "ekavar_staff", List.of(
                            ArmorSetDefinition.Tier.withArgs(
                                    2,
                                    KEY_PREFIX + "ekavar.spellweavers_grace.title",
                                    List.of(ArmorSetDefinition.DescriptionLine.of(
                                            KEY_PREFIX + "ekavar.spellweavers_grace.desc",
                                            () -> new Object[] {
                                                    PrimordialArmorSetConfigs.fmt(cfg().spellweaver_haste_percent_per_stack),
                                                    PrimordialArmorSetConfigs.fmt(cfg().spellweaver_haste_percent_per_stack * cfg().spellweaver_max_stacks) }))),
                            ArmorSetDefinition.Tier.withArgs(
                                    4,
                                    KEY_PREFIX + "ekavar.arcane_barrage.title",
                                    List.of(
                                            ArmorSetDefinition.DescriptionLine.of(KEY_PREFIX + "ekavar.arcane_barrage.desc1"),
                                            ArmorSetDefinition.DescriptionLine.of(
                                                    KEY_PREFIX + "ekavar.arcane_barrage.desc2",
                                                    () -> new Object[] {
                                                            PrimordialArmorSetConfigs.fmt(cfg().arcane_barrage_magic_penetration_percent),
                                                            PrimordialArmorSetConfigs.fmt(cfg().arcane_barrage_critical_damage_percent) })))))),
            List.of(
                    ArmorSetDefinition.Tier.withArgs(
                            2,
                            KEY_PREFIX + "default.piercing_mind.title",
                            List.of(
                                    ArmorSetDefinition.DescriptionLine.of(
                                            KEY_PREFIX + "default.piercing_mind.desc1",
                                            () -> new Object[] { PrimordialArmorSetConfigs.fmt(cfg().piercing_mind_magic_penetration_percent) }),
                                    ArmorSetDefinition.DescriptionLine.of(
                                            KEY_PREFIX + "default.piercing_mind.desc2",
                                            () -> new Object[] { PrimordialArmorSetConfigs.fmt(cfg().piercing_mind_arcane_power_per_penetration) }))),
                    ArmorSetDefinition.Tier.withArgs(
                            4,
                            KEY_PREFIX + "default.volatile_flux.title",
                            List.of(
                                    ArmorSetDefinition.DescriptionLine.of(
                                            KEY_PREFIX + "default.volatile_flux.desc1",
                                            () -> new Object[] { PrimordialArmorSetConfigs.fmt(cfg().volatile_flux_arcane_multiplier * 100.0) }),
                                    ArmorSetDefinition.DescriptionLine.of(
                                            KEY_PREFIX + "default.volatile_flux.desc2",
                                            () -> new Object[] { PrimordialArmorSetConfigs.fmt(cfg().volatile_flux_cooldown_seconds) })))));

    /**
     * Set by the constructor, so the last instance constructed is the one all static hooks and the
     * spell-release listener use.
     */
    private static ArcaneMageArmorSetBonus instance;
    /**
     * Static so that constructing a second instance does not register a second listener.
     */
    private static boolean spellCastListenerRegistered;

    /**
     * Keyed by the target's UUID, not the caster's, so a target's flux cooldown applies to hits
     * from any caster.
     */
    private final Map<UUID, Long> fluxReadyAt = new HashMap<>();
    /**
     * Keyed by caster UUID; entries are dropped in tickServer once that UUID no longer resolves to
     * an online player.
     */
    private final Map<UUID, Long> eventHorizonReadyAt = new HashMap<>();
    private final Map<UUID, Long> lunarMasteryReadyAt = new HashMap<>();
    private final ArrayDeque<GravityWell> gravityWells = new ArrayDeque<>();
    private final ArrayDeque<Meteor> meteors = new ArrayDeque<>();
    /**
     * Copied from each tickServer call; before the first call it is 0, so every readyAt default of
     * 0 counts as ready.
     */
    private long currentServerTick;

    /**
     * Serves both as the delay between queueing a meteor and its impact, and as the denominator of
     * the trail's fall progress, so changing it changes both at once.
     */
    private static final int METEOR_FALL_TICKS = 16;

    /**
     * Each construction replaces the shared instance; the listener registration inside is guarded
     * to happen once.
     */
    public ArcaneMageArmorSetBonus() {
        instance = this;
        registerSpellCastListener();
    }

    @Override
    public ArmorSetDefinition definition() {
        return DEFINITION;
    }

    private static ArcaneMageSetConfig cfg() {
        return ArcaneMageSetConfig.get();
    }

    /**
     * Null or any string other than the three artifact keys counts as the default branch; for
     * example null gives true, "supernova" gives false.
     */
    private static boolean isDefaultBranch(@Nullable String boundArtifact) {
        return !("ekavar_staff".equals(boundArtifact) || "supernova".equals(boundArtifact) || "ashedar_essence".equals(boundArtifact));
    }

    /**
     * Read at the moment damage is computed, so delayed effects use the caster's arcane power at
     * impact, not at the time they were queued.
     */
    private static double arcanePower(class_3222 player) {
        return player.method_26825(SpellSchools.ARCANE.attribute);
    }

    @Override
    public void tickServer(MinecraftServer server, long currentServerTick) {
        this.currentServerTick = currentServerTick;
        // Forget flux cooldowns that ran out more than a minute ago
        fluxReadyAt.values().removeIf(readyAt -> readyAt + 1200L < currentServerTick);
        // Caster-keyed cooldowns are pruned by presence instead of by expiry, so a cooldown held
        // by an online player is never forgotten early.
        eventHorizonReadyAt.keySet().removeIf(uuid -> server.method_3760().method_14602(uuid) == null);
        lunarMasteryReadyAt.keySet().removeIf(uuid -> server.method_3760().method_14602(uuid) == null);
        // Wells and meteors resolve before barrage upkeep; each is resolved against the tick value
        // just stored above.
        tickGravityWells(server, currentServerTick);
        tickMeteors(server, currentServerTick);
        tickArcaneBarrageUpkeep(server);
    }

    /**
     * Keeps ARCANE_BARRAGE up for 4-piece Ekavar wearers whose Spellweaver's Grace amplifier has
     * reached its cap. Once the grace effect falls below that cap or ends, the barrage is no
     * longer refreshed and runs out within 15 ticks.
     */
    private void tickArcaneBarrageUpkeep(MinecraftServer server) {
        for (class_3222 player : server.method_3760().method_14571()) {
            if (definition().countEquippedPieces(player) < 4) {
                continue;
            }
            if (!"ekavar_staff".equals(ArtifactAPI.getArtifactType(player))) {
                continue;
            }
            var grace = player.method_6112(EffectRegistry.SPELLWEAVER_GRACE);
            // Amplifier counts stacks minus one, so with spellweaver_max_stacks 5 the check needs
            // amplifier 4; the clamp keeps a config of 0 from needing amplifier -1.
            var maxAmplifier = Math.max(0, cfg().spellweaver_max_stacks - 1);
            if (grace == null || grace.method_5578() < maxAmplifier) {
                continue;
            }
            var barrage = player.method_6112(EffectRegistry.ARCANE_BARRAGE);
            // Re-applies only when the remaining duration is 5 ticks or less, so the effect is
            // topped back up to 15 instead of being replaced every tick.
            if (barrage != null && barrage.method_5584() > 5) {
                continue;
            }
            player.method_6092(new class_1293(EffectRegistry.ARCANE_BARRAGE, 15, 0, false, false, true));
        }
    }

    /**
     * Each well pulls on every tick until its detonation tick and then detonates once. A well
     * whose world or caster cannot be found is dropped silently, without detonating and without
     * damage.
     */
    private void tickGravityWells(MinecraftServer server, long currentServerTick) {
        Iterator<GravityWell> iterator = gravityWells.iterator();
        while (iterator.hasNext()) {
            GravityWell well = iterator.next();
            class_3218 world = server.method_3847(well.worldKey());
            class_3222 caster = server.method_3760().method_14602(well.casterId());
            if (world == null || caster == null) {
                iterator.remove();
                continue;
            }
            if (currentServerTick >= well.detonationTick()) {
                detonateGravityWell(caster, world, well);
                iterator.remove();
                continue;
            }
            pullGravityWellVictims(caster, world, well);
        }
    }

    /**
     * Pulls every enemy in radius toward the well center on each tick and scatters 10 particles
     * around it.
     */
    private static void pullGravityWellVictims(class_3222 caster, class_3218 world, GravityWell well) {
        ArcaneMageSetConfig config = cfg();
        class_243 center = well.center();
        double radius = config.event_horizon_radius;
        for (class_1309 victim : PrimordialTargets.enemiesWithin(caster, world, center, radius)) {
            class_243 pull = center.method_1020(victim.method_19538());
            double distance = pull.method_1033();
            // Victims within half a block are left alone, which avoids normalizing a near-zero
            // vector and keeps them from being flung back and forth across the center.
            if (distance < 0.5) {
                continue;
            }
            // The normalized direction is scaled by pull_strength, and its vertical part is halved
            // in the next call, so victims are dragged along the ground more than lifted.
            class_243 velocity = pull.method_1029().method_1021(config.event_horizon_pull_strength);
            victim.method_5762(velocity.field_1352, velocity.field_1351 * 0.5, velocity.field_1350);
            victim.field_6037 = true;
        }
        for (int i = 0; i < 10; i++) {
            double angle = world.method_8409().method_43058() * Math.PI * 2.0;
            // Particle radius falls between 0.5 and 0.5 + radius, so particles can land up to half
            // a block beyond the pull radius.
            double distance = 0.5 + world.method_8409().method_43058() * radius;
            world.method_14199(class_2398.field_11214,
                    center.field_1352 + Math.cos(angle) * distance,
                    center.field_1351 + world.method_8409().method_43058() * 1.5,
                    center.field_1350 + Math.sin(angle) * distance,
                    1, 0.0, 0.0, 0.0, 0.2);
        }
    }

    /**
     * Damage is arcane power times event_horizon_arcane_multiplier; for example power 20 and
     * multiplier 1.5 deal 30 to each enemy in radius. When the product is zero or less no hits
     * happen, but the particles and sound still play.
     */
    private static void detonateGravityWell(class_3222 caster, class_3218 world, GravityWell well) {
        ArcaneMageSetConfig config = cfg();
        float damage = (float) (arcanePower(caster) * config.event_horizon_arcane_multiplier);
        class_243 center = well.center();
        double radius = config.event_horizon_radius;
        if (damage > 0f) {
            for (class_1309 victim : PrimordialTargets.enemiesWithin(caster, world, center, radius)) {
                victim.method_5643(SpellDamageSource.player(SpellSchools.ARCANE, caster), damage);
            }
        }
        world.method_14199(class_2398.field_11249, center.field_1352, center.field_1351 + 0.5, center.field_1350, 80,
                radius * 0.4, 0.8, radius * 0.4, 0.1);
        world.method_14199(class_2398.field_11236, center.field_1352, center.field_1351 + 0.5, center.field_1350, 2,
                0.3, 0.3, 0.3, 0.0);
        WizardsSounds.play(world, center, "arcane_blast_impact", class_3417.field_15152, 1.2F, 1.4F);
    }

    /**
     * Before impact each meteor only draws its falling trail; on or after impactTick it deals its
     * damage and is removed. If its world or caster cannot be found, it is dropped without impact.
     */
    private void tickMeteors(MinecraftServer server, long currentServerTick) {
        Iterator<Meteor> iterator = meteors.iterator();
        while (iterator.hasNext()) {
            Meteor meteor = iterator.next();
            class_3218 world = server.method_3847(meteor.worldKey());
            class_3222 caster = server.method_3760().method_14602(meteor.casterId());
            if (world == null || caster == null) {
                iterator.remove();
                continue;
            }
            if (currentServerTick < meteor.impactTick()) {
                // Trail particles descending from 12 blocks above the impact point
                class_243 pos = meteor.position();
                // Progress rises from 0 toward 1 as impact nears: with 16 fall ticks and 8 ticks
                // left, progress is 0.5 and the trail sits 6 blocks up. A meteor queued during a
                // tick is first drawn on the next tick, at 15 ticks left, 11.25 blocks up.
                double progress = 1.0 - (double) (meteor.impactTick() - currentServerTick) / METEOR_FALL_TICKS;
                double height = 12.0 * (1.0 - progress);
                world.method_14199(class_2398.field_11240, pos.field_1352, pos.field_1351 + height, pos.field_1350,
                        6, 0.3, 0.3, 0.3, 0.02);
                world.method_14199(class_2398.field_11207, pos.field_1352, pos.field_1351 + height, pos.field_1350,
                        2, 0.1, 0.1, 0.1, 0.01);
                continue;
            }
            executeMeteorImpact(caster, world, meteor);
            iterator.remove();
        }
    }

    /**
     * Uses the same damage rule as a gravity well, with the lunar_mastery meteor multiplier and
     * radius in their place.
     */
    private static void executeMeteorImpact(class_3222 caster, class_3218 world, Meteor meteor) {
        ArcaneMageSetConfig config = cfg();
        float damage = (float) (arcanePower(caster) * config.lunar_mastery_meteor_arcane_multiplier);
        class_243 center = meteor.position();
        double radius = config.lunar_mastery_meteor_radius;
        if (damage > 0f) {
            for (class_1309 victim : PrimordialTargets.enemiesWithin(caster, world, center, radius)) {
                victim.method_5643(SpellDamageSource.player(SpellSchools.ARCANE, caster), damage);
            }
        }
        world.method_14199(class_2398.field_11221, center.field_1352, center.field_1351, center.field_1350,
                1, 0.0, 0.0, 0.0, 0.0);
        world.method_14199(class_2398.field_11207, center.field_1352, center.field_1351 + 0.5, center.field_1350, 40,
                radius * 0.3, 0.6, radius * 0.3, 0.1);
        WizardsSounds.play(world, center, "fire_meteor_impact", class_3417.field_15152, 1.2F, 1.1F);
    }

    /**
     * Hook called on spell damage impact; any null argument or a missing instance makes it a
     * no-op. spellInfo is only null-checked here and is not passed on.
     */
    public static void onSpellDamageImpact(class_3222 caster, class_1309 target, SpellInfo spellInfo) {
        if (instance != null && caster != null && target != null && spellInfo != null) {
            instance.onSpellDamageImpactInternal(caster, target);
        }
    }

    /**
     * Only 4-piece wearers with no recognized artifact bound reach Volatile Flux; the other
     * artifact branches have no per-impact effect here.
     */
    private void onSpellDamageImpactInternal(class_3222 caster, class_1309 target) {
        int equippedPieces = definition().countEquippedPieces(caster);
        if (equippedPieces < 4) {
            return;
        }
        if (isDefaultBranch(ArtifactAPI.getArtifactType(caster))) {
            handleVolatileFlux(caster, target);
        }
    }

    /**
     * Cycle per target: a hit on an unmarked target past its cooldown marks it, and the next hit
     * while it is marked consumes the mark, deals bonus damage and starts the cooldown. Hits
     * during the cooldown do nothing. readyAt is read before the branch, but only the marking path
     * uses it.
     */
    private void handleVolatileFlux(class_3222 caster, class_1309 target) {
        ArcaneMageSetConfig config = cfg();
        long readyAt = fluxReadyAt.getOrDefault(target.method_5667(), 0L);
        // A marked target detonates the mark; otherwise mark it once its cooldown is over
        if (target.method_6059(EffectRegistry.VOLATILE_FLUX)) {
            target.method_6016(EffectRegistry.VOLATILE_FLUX);
            // The cooldown starts at detonation, not when the mark was applied, and it is stored
            // per target.
            fluxReadyAt.put(target.method_5667(), currentServerTick + PrimordialArmorSetConfigs.ticks(config.volatile_flux_cooldown_seconds));
            // Bonus damage is arcane power times volatile_flux_arcane_multiplier; with power 20
            // and multiplier 0.8 it deals 16.
            float damage = (float) (arcanePower(caster) * config.volatile_flux_arcane_multiplier);
            if (damage > 0f) {
                target.method_5643(SpellDamageSource.player(SpellSchools.ARCANE, caster), damage);
            }
            // Particles are sent only when the target's world is a class_3218; the sound on the
            // next step plays either way.
            if (target.method_37908() instanceof class_3218 world) {
                world.method_14199(class_2398.field_11249, target.method_23317(), target.method_23323(0.5), target.method_23321(),
                        30, 0.5, 0.6, 0.5, 0.1);
            }
            WizardsSounds.play(target.method_37908(), target.method_19538(), "arcane_blast_impact", class_3417.field_26979, 1.0F, 1.2F);
            return;
        }
        if (currentServerTick >= readyAt) {
            target.method_6092(new class_1293(EffectRegistry.VOLATILE_FLUX, PrimordialArmorSetConfigs.ticks(config.volatile_flux_mark_duration_seconds),
                    0, false, true, true));
        }
    }

    /**
     * Per-caster cooldown gate; when it passes, the cooldown is set and a gravity well is queued
     * at the target's position as it is now, detonating after event_horizon_pull_duration_seconds.
     * The well stays at that spot even if the target moves.
     */
    private void triggerEventHorizon(class_3222 caster, class_1309 target) {
        long readyAt = eventHorizonReadyAt.getOrDefault(caster.method_5667(), 0L);
        if (currentServerTick < readyAt) {
            return;
        }
        ArcaneMageSetConfig config = cfg();
        eventHorizonReadyAt.put(caster.method_5667(), currentServerTick + PrimordialArmorSetConfigs.ticks(config.event_horizon_cooldown_seconds));
        gravityWells.add(new GravityWell(caster.method_5667(), target.method_37908().method_27983(),
                new class_243(target.method_23317(), target.method_23318(), target.method_23321()),
                currentServerTick + PrimordialArmorSetConfigs.ticks(config.event_horizon_pull_duration_seconds)));

        WizardsSounds.play(target.method_37908(), target.method_19538(), "arcane_beam_start", class_3417.field_14669, 0.8F, 1.6F);
    }

    /**
     * Hook that scales arcane spell damage; it returns the amount unchanged for zero or negative
     * amounts, null arguments or no instance.
     */
    public static float modifySpellImpactDamage(class_3222 caster, SpellInfo spellInfo, float amount) {
        if (instance == null || caster == null || spellInfo == null || amount <= 0) {
            return amount;
        }
        return instance.modifySpellImpactDamageInternal(caster, spellInfo, amount);
    }

    /**
     * At most one branch applies, chosen by the bound artifact, and it needs at least 2 pieces and
     * an arcane-school spell. A bound Ekavar staff leaves the amount unchanged here; its bonus
     * comes through penetrationPercent instead.
     */
    private float modifySpellImpactDamageInternal(class_3222 caster, SpellInfo spellInfo, float amount) {
        if (spellInfo.spell() == null || spellInfo.spell().school != SpellSchools.ARCANE) {
            return amount;
        }
        int equippedPieces = definition().countEquippedPieces(caster);
        if (equippedPieces < 2) {
            return amount;
        }
        ArcaneMageSetConfig config = cfg();
        String boundArtifact = ArtifactAPI.getArtifactType(caster);
        if (isDefaultBranch(boundArtifact)) {
            // Default branch: the bonus scales with penetration; for example 10% penetration times
            // 2 arcane power per point gives +20%, so 50 damage becomes 60.
            double bonusPercent = penetrationPercent(caster) * config.piercing_mind_arcane_power_per_penetration;
            return amount * (float) (1.0 + bonusPercent / 100.0);
        }
        // The Ash'edar bonus applies only while TWIN_RESONANCE is active, which
        // onSpellCastReleased grants after fire spells.
        if ("ashedar_essence".equals(boundArtifact) && caster.method_6059(EffectRegistry.TWIN_RESONANCE)) {
            return amount * (float) (1.0 + config.twin_resonance_arcane_bonus_percent / 100.0);
        }
        if ("supernova".equals(boundArtifact)) {
            // Consume all arcane blade stacks for a one-time bonus
            var blade = caster.method_6112(EffectRegistry.ARCANE_BLADE);
            if (blade != null) {
                // The amplifier plus one gives the stack count, capped at the max; for example
                // amplifier 2 with 5% per hit gives 3 stacks and a 1.15 multiplier. Removing the
                // effect afterwards means only the first arcane impact after the stacks were built
                // gets the bonus.
                int stacks = Math.min(config.arcane_blade_max_stacks, blade.method_5578() + 1);
                amount *= (float) (1.0 + stacks * config.arcane_blade_bonus_percent_per_hit / 100.0);
                caster.method_6016(EffectRegistry.ARCANE_BLADE);
            }
        }
        return amount;
    }

    /**
     * Sums the penetration percent from the bonuses that apply: piercing_mind for the default
     * branch at 2 or more pieces, plus arcane_barrage for a 4-piece Ekavar wearer while
     * ARCANE_BARRAGE is active. Supernova, Ash'edar and a 2- or 3-piece Ekavar wearer get 0.
     */
    public static double penetrationPercent(class_3222 player) {
        if (instance == null || instance.definition().countEquippedPieces(player) < 2) {
            return 0.0;
        }
        ArcaneMageSetConfig config = cfg();
        String boundArtifact = ArtifactAPI.getArtifactType(player);
        double percent = 0.0;
        if (isDefaultBranch(boundArtifact)) {
            percent += config.piercing_mind_magic_penetration_percent;
        }
        if ("ekavar_staff".equals(boundArtifact) && instance.definition().countEquippedPieces(player) >= 4
                && player.method_6059(EffectRegistry.ARCANE_BARRAGE)) {
            percent += config.arcane_barrage_magic_penetration_percent;
        }
        return percent;
    }

    /**
     * Hook that lowers the target's magic resistance by the attacker's penetration. It acts only
     * when the source's method_5529 is a class_3222; zero or negative resistance is returned
     * unchanged, so it is never pushed further negative.
     */
    public static double applyMagicPenetration(class_1282 source, double magicResistance) {
        if (instance == null || magicResistance <= 0) {
            return magicResistance;
        }
        if (!(source.method_5529() instanceof class_3222 attacker)) {
            return magicResistance;
        }
        double penetration = penetrationPercent(attacker);
        if (penetration <= 0) {
            return magicResistance;
        }
        // For example resistance 40 with 25% penetration becomes 30; penetration of 100% or more
        // floors the result at 0.
        return Math.max(0.0, magicResistance * (1.0 - penetration / 100.0));
    }

    /**
     * Each qualifying hit by a Supernova wearer with 2 or more pieces adds one ARCANE_BLADE stack
     * up to the configured cap. The stacks are consumed by the next arcane impact in
     * modifySpellImpactDamageInternal.
     */
    @Override
    public void postHit(class_1799 stack, class_1309 target, class_1657 attacker, long currentServerTick) {
        // Returns early when method_8608 of the attacker's world is true or the attacker is not a
        // class_3222, so the code below always has a class_3222.
        if (attacker.method_37908().method_8608() || !(attacker instanceof class_3222 serverAttacker)) {
            return;
        }
        if (definition().countEquippedPieces(serverAttacker) < 2) {
            return;
        }
        if (!"supernova".equals(ArtifactAPI.getArtifactType(serverAttacker))) {
            return;
        }
        ArcaneMageSetConfig config = cfg();
        EffectStacks.add(serverAttacker, EffectRegistry.ARCANE_BLADE, config.arcane_blade_max_stacks,
                PrimordialArmorSetConfigs.ticks(config.arcane_blade_stack_duration_seconds));
    }

    /**
     * Hook for the Ash'edar stun; null arguments or a missing instance make it a no-op.
     */
    public static void onEdarStun(class_3222 caster, class_1309 target) {
        if (instance != null && caster != null && target != null) {
            instance.onEdarStunInternal(caster, target);
        }
    }

    /**
     * For a 4-piece Ash'edar wearer off internal cooldown: sets the cooldown, queues a meteor at
     * the target that lands METEOR_FALL_TICKS later, and shortens two spell cooldowns. Nothing in
     * this sequence runs while the internal cooldown is active.
     */
    private void onEdarStunInternal(class_3222 caster, class_1309 target) {
        if (definition().countEquippedPieces(caster) < 4) {
            return;
        }
        if (!"ashedar_essence".equals(ArtifactAPI.getArtifactType(caster))) {
            return;
        }
        long readyAt = lunarMasteryReadyAt.getOrDefault(caster.method_5667(), 0L);
        if (currentServerTick < readyAt) {
            return;
        }
        ArcaneMageSetConfig config = cfg();
        lunarMasteryReadyAt.put(caster.method_5667(), currentServerTick + PrimordialArmorSetConfigs.ticks(config.lunar_mastery_internal_cooldown_seconds));
        meteors.add(new Meteor(caster.method_5667(), target.method_37908().method_27983(),
                new class_243(target.method_23317(), target.method_23318(), target.method_23321()),
                currentServerTick + METEOR_FALL_TICKS));

        int reductionTicks = PrimordialArmorSetConfigs.ticks(config.lunar_mastery_cooldown_reduction_seconds);
        reduceCooldown(caster, DARKENING_SPELL, reductionTicks);
        reduceCooldown(caster, MOONLIGHT_NOVA_SPELL, reductionTicks);
    }

    /**
     * Does nothing unless the spell is cooling down and the manager has a stored entry for it.
     */
    private static void reduceCooldown(class_3222 player, class_2960 spellId, int reductionTicks) {
        SpellCooldownManager manager = ((SpellCasterEntity) player).getCooldownManager();
        if (!manager.isCoolingDown(spellId)) {
            return;
        }
        SpellCooldownManagerAccessor accessor = (SpellCooldownManagerAccessor) manager;
        Object entry = accessor.prominent$getEntries().get(spellId);
        if (entry == null) {
            return;
        }
        // Remaining cooldown after the reduction; clear it entirely once it reaches zero
        int remaining = ((SpellCooldownEntryAccessor) entry).prominent$getEndTick() - accessor.prominent$getTick() - reductionTicks;
        if (remaining <= 0) {
            manager.remove(spellId);
        } else {
            manager.set(spellId, remaining);
        }
    }

    /**
     * The listener reads the static instance each time it fires, so it always follows the newest
     * instance even though it is registered only once.
     */
    private static void registerSpellCastListener() {
        if (spellCastListenerRegistered) {
            return;
        }
        spellCastListenerRegistered = true;
        SpellReleaseListener.register((player, spellInfo, spell, targets) -> {
            if (instance != null) {
                instance.onSpellCastReleased(player, spellInfo, spell, targets);
            }
        });
    }

    /**
     * Needs 2 or more pieces; at most one branch runs per cast, chosen by the bound artifact.
     */
    private void onSpellCastReleased(class_3222 player, SpellInfo spellInfo, Spell spell, List<class_1297> targets) {
        if (definition().countEquippedPieces(player) < 2) {
            return;
        }
        String boundArtifact = ArtifactAPI.getArtifactType(player);
        ArcaneMageSetConfig config = cfg();
        // A fire spell cast by an Ash'edar wearer grants or refreshes TWIN_RESONANCE, which then
        // raises later arcane impacts in modifySpellImpactDamageInternal.
        if ("ashedar_essence".equals(boundArtifact) && spell.school == SpellSchools.FIRE) {
            player.method_6092(new class_1293(EffectRegistry.TWIN_RESONANCE, PrimordialArmorSetConfigs.ticks(config.twin_resonance_duration_seconds),
                    0, false, true, true));
            return;
        }
        // Only the ARCANE_PROJECTION_SPELL cast by a 4-piece Supernova wearer opens a gravity
        // well; when no target is found nothing happens, and the cooldown is not spent.
        if ("supernova".equals(boundArtifact) && ARCANE_PROJECTION_SPELL.equals(spellInfo.id())
                && definition().countEquippedPieces(player) >= 4) {
            class_1309 target = arcaneProjectionTarget(player, targets, spell.range);
            if (target != null) {
                triggerEventHorizon(player, target);
            }
            return;
        }
        // Each arcane cast by an Ekavar wearer adds a Spellweaver's Grace stack; at the cap,
        // tickArcaneBarrageUpkeep starts granting ARCANE_BARRAGE.
        if ("ekavar_staff".equals(boundArtifact) && spell.school == SpellSchools.ARCANE) {
            EffectStacks.add(player, EffectRegistry.SPELLWEAVER_GRACE, config.spellweaver_max_stacks,
                    PrimordialArmorSetConfigs.ticks(config.spellweaver_stack_duration_seconds));
        }
    }

    /**
     * Prefers the last living entity among the released targets; when there is none, it raycasts
     * out to the spell's range, keeping only living enemies, and takes the last hit. Returns null
     * when both come up empty.
     */
    @Nullable
    private static class_1309 arcaneProjectionTarget(class_3222 player, List<class_1297> targets, float range) {
        class_1309 last = lastLivingTarget(targets);
        if (last != null) {
            return last;
        }
        return lastLivingTarget(TargetHelper.targetsFromRaycast(player, range,
                entity -> entity instanceof class_1309 living && PrimordialTargets.isEnemy(player, living)));
    }

    /**
     * Scans backwards so the last living entry wins; an empty list or one with no class_1309 gives
     * null.
     */
    @Nullable
    private static class_1309 lastLivingTarget(List<class_1297> targets) {
        for (int i = targets.size() - 1; i >= 0; i--) {
            if (targets.get(i) instanceof class_1309 living) {
                return living;
            }
        }
        return null;
    }

    /**
     * Adds extra pierce to arcane spell projectiles launched by a 4-piece Ekavar wearer while
     * ARCANE_BARRAGE is active. The checks run cheapest first, and an unknown spell id or a
     * non-arcane spell is skipped.
     */
    public static void onProjectileLaunched(SpellProjectile projectile, class_1309 caster, class_2960 spellId) {
        if (instance == null || !(caster instanceof class_3222 player) || spellId == null) {
            return;
        }
        if (!player.method_6059(EffectRegistry.ARCANE_BARRAGE)) {
            return;
        }
        if (instance.definition().countEquippedPieces(player) < 4) {
            return;
        }
        if (!"ekavar_staff".equals(ArtifactAPI.getArtifactType(player))) {
            return;
        }
        Spell spell = SpellRegistry.getSpell(spellId);
        if (spell == null || spell.school != SpellSchools.ARCANE) {
            return;
        }
        // The amount is added to the projectile's existing pierce, and the clamp keeps a negative
        // config value from lowering it.
        projectile.mutablePerks().pierce += Math.max(0, cfg().arcane_barrage_pierce_count);
    }

    /**
     * center is fixed when the well is created; detonationTick is an absolute server tick compared
     * against currentServerTick.
     */
    private record GravityWell(UUID casterId, class_5321<class_1937> worldKey, class_243 center, long detonationTick) {
    }

    /**
     * position is the target's location when the meteor was queued; impactTick is an absolute
     * server tick, METEOR_FALL_TICKS after queueing.
     */
    private record Meteor(UUID casterId, class_5321<class_1937> worldKey, class_243 position, long impactTick) {
    }
}
