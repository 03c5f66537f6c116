/*
 * Implements the Frost Mage armor set bonus. A static definition declares the tooltip tiers, and
 * each tooltip argument is read from config through a supplier when it is shown. The spell-impact
 * entry point routes each frost spell hit to exactly one of three applicators, chosen by the
 * caster's artifact type. These applicators write slows, marks and per-victim expiry maps.
 * modifyIncomingDamage reads that state to amplify damage, run Runic Execution and queue Shatter
 * Point detonations. tickServer records the tick counter that the spell path relies on, prunes
 * expired or stale map entries, and drains the detonation queue; the static entry point reaches
 * the maps only through the instance registered by the constructor.
 */
package garbevan.prominent.primordial.set;

import garbevan.prominent.config.armorsets.FrostMageSetConfig;
import garbevan.prominent.config.armorsets.PrimordialArmorSetConfigs;
import garbevan.prominent.item.artifacts.Frostmourne;
import garbevan.prominent.player.artifact.ArtifactAPI;
import garbevan.prominent.primordial.ArmorSetBonus;
import garbevan.prominent.primordial.ArmorSetBonuses;
import garbevan.prominent.primordial.ArmorSetDefinition;
import garbevan.prominent.primordial.DamageKinds;
import garbevan.prominent.primordial.EffectStacks;
import garbevan.prominent.primordial.PrimordialTargets;
import garbevan.prominent.primordial.WizardsSounds;
import garbevan.prominent.registry.EffectRegistry;
import garbevan.prominent.spells.misc.PercentSlow;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.bettercombat.api.AttackHand;
import net.bettercombat.api.EntityPlayer_BetterCombat;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_5321;
import net.minecraft.class_8111;
import net.minecraft.server.MinecraftServer;
import net.spell_engine.api.spell.SpellInfo;
import net.spell_engine.particle.Particles;
import net.spell_power.api.SpellDamageSource;
import net.spell_power.api.SpellPowerMechanics;
import net.spell_power.api.SpellSchools;

/**
 * Frost Mage armor set kit.
 *
 * <h2>Default kit</h2>
 * <ul>
 *   <li><b>2pc Frostbitten</b>: Frost spells slow the target for
 *       {@code frostbitten_slow_duration_seconds} seconds; while slowed, the target takes
 *       {@code frostbitten_bonus_frost_damage_percent}% extra frost spell damage.</li>
 *   <li><b>4pc Weakening Frost</b>: Frost spells slow the target by
 *       {@code weakening_frost_slow_percent}% instead. While that slow is active, the target
 *       takes {@code weakening_frost_extra_frost_damage_percent}% extra frost spell damage and
 *       {@code weakening_frost_extra_physical_damage_percent}% extra physical damage from any
 *       attacker.</li>
 * </ul>
 *
 * <h2>Artifact variants</h2>
 * <ul>
 *   <li><b>Ekavar</b> (2pc, Chilling Winds): a Frost spell chills the target (slow + Chilling
 *       Winds marker) when a roll against the caster's spell crit chance succeeds.</li>
 *   <li><b>Frostmourne</b> (2pc, Rapid Chill): Frost spells apply a stacking Frostbite Mark,
 *       up to {@code frostbite_mark_max_marks}.</li>
 *   <li><b>Ekavar</b> (4pc, Shatter Point): when a chilled target takes damage, the chill is
 *       consumed and a frost detonation is queued for the next server tick, damaging enemies
 *       around it. Limited by a per-caster cooldown.</li>
 *   <li><b>Frostmourne</b> (4pc, Runic Execution): a player attack made with Frostmourne on a
 *       target with maxed Frostbite Marks consumes the marks, multiplies the damage and grants
 *       Haste to nearby allied players.</li>
 * </ul>
 */
public final class FrostMageArmorSetBonus implements ArmorSetBonus {
    /**
     * Prefix shared by every title and description translation key in DEFINITION, so renaming the
     * set means changing only this string and the lang keys.
     */
    private static final String KEY_PREFIX = "tooltip.prominent.armorset.frost_mage_set.";

    /**
     * Tier 1 carries only artifact highlights. The variant map keys must match the strings
     * returned by ArtifactAPI.getArtifactType that the damage hooks test, and the trailing list is
     * the kit shown when no artifact matches. Arguments are suppliers calling cfg(), so a config
     * change shows in tooltips without rebuilding this object. The haste argument is
     * roman(amplifier + 1), so amplifier 0 displays as level I.
     */
    private static final ArmorSetDefinition DEFINITION = new ArmorSetDefinition(
            "frost_mage_set",
            ArmorSetBonuses.itemTag("armor_sets/frost_mage"),
            List.of(
                    ArmorSetDefinition.Tier.withHighlights(
                            1,
                            KEY_PREFIX + "magical_transmutation.title",
                            List.of(KEY_PREFIX + "magical_transmutation.desc"),
                            List.of(
                                    new ArmorSetDefinition.ArtifactHighlight("ekavar_staff", "Ekavar"),
                                    new ArmorSetDefinition.ArtifactHighlight("frostmourne", "Frostmourne")
                            )
                    )
            ),
            new ArmorSetDefinition.ArtifactVariants(
                    Map.of(
                            "ekavar_staff", List.of(
                                    ArmorSetDefinition.Tier.withArgs(
                                            2,
                                            KEY_PREFIX + "ekavar.chilling_winds.title",
                                            List.of(ArmorSetDefinition.DescriptionLine.of(
                                                    KEY_PREFIX + "ekavar.chilling_winds.desc",
                                                    () -> new Object[]{
                                                            PrimordialArmorSetConfigs.fmt(cfg().chilling_winds_slow_percent),
                                                            PrimordialArmorSetConfigs.fmt(cfg().chilling_winds_duration_seconds)
                                                    }
                                            ))
                                    ),
                                    ArmorSetDefinition.Tier.withArgs(
                                            4,
                                            KEY_PREFIX + "ekavar.shatter_point.title",
                                            List.of(
                                                    ArmorSetDefinition.DescriptionLine.of(
                                                            KEY_PREFIX + "ekavar.shatter_point.desc1",
                                                            () -> new Object[]{PrimordialArmorSetConfigs.fmt(cfg().shatter_point_frost_power_multiplier * 100.0)}
                                                    ),
                                                    ArmorSetDefinition.DescriptionLine.of(
                                                            KEY_PREFIX + "ekavar.shatter_point.desc2",
                                                            () -> new Object[]{PrimordialArmorSetConfigs.fmt(cfg().shatter_point_cooldown_seconds)}
                                                    )
                                            )
                                    )
                            ),
                            "frostmourne", List.of(
                                    ArmorSetDefinition.Tier.withArgs(
                                            2,
                                            KEY_PREFIX + "frostmourne.rapid_chill.title",
                                            List.of(ArmorSetDefinition.DescriptionLine.of(
                                                    KEY_PREFIX + "frostmourne.rapid_chill.desc",
                                                    () -> new Object[]{
                                                            PrimordialArmorSetConfigs.fmt(cfg().frostbite_mark_slow_percent_per_mark),
                                                            cfg().frostbite_mark_max_marks
                                                    }
                                            ))
                                    ),
                                    ArmorSetDefinition.Tier.withArgs(
                                            4,
                                            KEY_PREFIX + "frostmourne.runic_execution.title",
                                            List.of(
                                                    ArmorSetDefinition.DescriptionLine.of(
                                                            KEY_PREFIX + "frostmourne.runic_execution.desc1",
                                                            () -> new Object[]{
                                                                    cfg().frostbite_mark_max_marks,
                                                                    PrimordialArmorSetConfigs.fmt(cfg().runic_execution_damage_multiplier * 100.0)
                                                            }
                                                    ),
                                                    ArmorSetDefinition.DescriptionLine.of(
                                                            KEY_PREFIX + "frostmourne.runic_execution.desc2",
                                                            () -> new Object[]{
                                                                    PrimordialArmorSetConfigs.roman(cfg().runic_execution_haste_amplifier + 1),
                                                                    PrimordialArmorSetConfigs.fmt(cfg().runic_execution_haste_duration_seconds)
                                                            }
                                                    )
                                            )
                                    )
                            )
                    ),
                    List.of(
                            ArmorSetDefinition.Tier.withArgs(
                                    2,
                                    KEY_PREFIX + "default.frostbitten.title",
                                    List.of(ArmorSetDefinition.DescriptionLine.of(
                                            KEY_PREFIX + "default.frostbitten.desc",
                                            () -> new Object[]{
                                                    PrimordialArmorSetConfigs.fmt(cfg().frostbitten_slow_percent),
                                                    PrimordialArmorSetConfigs.fmt(cfg().frostbitten_slow_duration_seconds),
                                                    PrimordialArmorSetConfigs.fmt(cfg().frostbitten_bonus_frost_damage_percent)
                                            }
                                    ))
                            ),
                            ArmorSetDefinition.Tier.withArgs(
                                    4,
                                    KEY_PREFIX + "default.weakening_frost.title",
                                    List.of(
                                            ArmorSetDefinition.DescriptionLine.of(
                                                    KEY_PREFIX + "default.weakening_frost.desc1",
                                                    () -> new Object[]{PrimordialArmorSetConfigs.fmt(cfg().weakening_frost_slow_percent)}
                                            ),
                                            ArmorSetDefinition.DescriptionLine.of(
                                                    KEY_PREFIX + "default.weakening_frost.desc2",
                                                    () -> new Object[]{
                                                            PrimordialArmorSetConfigs.fmt(cfg().weakening_frost_extra_frost_damage_percent),
                                                            PrimordialArmorSetConfigs.fmt(cfg().weakening_frost_extra_physical_damage_percent)
                                                    }
                                            )
                                    )
                            )
                    )
            )
    );

    /**
     * Set by the constructor; the last constructed instance wins, and onSpellDamageImpact does
     * nothing while it is still null.
     */
    private static FrostMageArmorSetBonus instance;

    /**
     * Victim UUID to the chilling caster and the chill expiry tick; written by applyChillingWinds,
     * consumed by maybeTriggerShatterPoint and pruned in tickServer once expired.
     */
    private final Map<UUID, ChillMarker> chilledTargets = new HashMap<>();
    // victim uuid -> expiry tick of the latest "Weakening Frost" (4pc default) slow;
    // while current tick < expiry, the extra frost/physical damage amp applies
    private final Map<UUID, Long> weakenedTargetExpiry = new HashMap<>();
    // caster uuid -> earliest tick to trigger a Shatter Point detonation
    private final Map<UUID, Long> shatterPointReadyAt = new HashMap<>();
    /**
     * FIFO of detonations queued while damage is being handled; tickServer empties it completely
     * each call, so each entry runs at most once.
     */
    private final ArrayDeque<PendingShatter> pendingShatters = new ArrayDeque<>();
    /**
     * Last tick handed to tickServer. The spell-impact path has no tick argument, so expiry ticks
     * there are computed from this value, as is the weakened check in
     * applyDefaultKitAmplification.
     */
    private long currentServerTick;

    public FrostMageArmorSetBonus() {
        // Publishing this object lets the static onSpellDamageImpact reach the per-instance maps
        // and queue.
        instance = this;
    }

    @Override
    public ArmorSetDefinition definition() {
        return DEFINITION;
    }

    /**
     * Fetched on every call rather than cached, so every bonus uses the current config values.
     */
    private static FrostMageSetConfig cfg() {
        return FrostMageSetConfig.get();
    }

    @Override
    public void tickServer(MinecraftServer server, long currentServerTick) {
        // Stored first so that spell hits handled after this call compute expiries from this tick.
        this.currentServerTick = currentServerTick;
        // Drops cooldown entries whose caster UUID no longer resolves to a player through the
        // server lookup, so the map does not grow with departed casters; a returning caster
        // therefore has no cooldown.
        shatterPointReadyAt.keySet().removeIf(uuid -> server.method_3760().method_14602(uuid) == null);
        // An expiry equal to the current tick counts as expired; a marker expiring at 1100 is gone
        // from tick 1100 onward.
        chilledTargets.entrySet().removeIf(entry -> entry.getValue().expiryTick() <= currentServerTick);
        // Same boundary as the chill markers, which matches the strict greater-than test in
        // applyDefaultKitAmplification.
        weakenedTargetExpiry.entrySet().removeIf(entry -> entry.getValue() <= currentServerTick);
        // Shatters queued during the previous tick's damage handling detonate here, outside the
        // damage call that triggered them.
        while (!pendingShatters.isEmpty()) {
            executeShatter(server, pendingShatters.poll());
        }
    }

    /**
     * Entry point called when a spell deals damage to a target.
     */
    public static void onSpellDamageImpact(class_3222 caster, class_1309 target, SpellInfo spellInfo) {
        // Null guards keep a hook fired before the set is constructed, or with missing data, from
        // failing.
        if (instance == null || caster == null || target == null || spellInfo == null) return;
        instance.onSpellDamageImpactInternal(caster, target, spellInfo);
    }

    /**
     * Non-frost spells and casters with fewer than two pieces get nothing. The artifact type
     * selects exactly one branch, so Ekavar or Frostmourne holders never receive the default
     * Frostbitten slow or its damage amplification from their own spells.
     */
    private void onSpellDamageImpactInternal(class_3222 caster, class_1309 target, SpellInfo spellInfo) {
        if (!isFrostSpell(spellInfo)) return;
        int equippedPieces = definition().countEquippedPieces(caster);
        if (equippedPieces < 2) return;

        var artifactType = ArtifactAPI.getArtifactType(caster);
        if ("ekavar_staff".equals(artifactType)) {
            applyChillingWinds(caster, target);
        } else if ("frostmourne".equals(artifactType)) {
            applyFrostbiteMark(target);
        } else {
            applyFrostbitten(target, equippedPieces);
        }
    }

    /**
     * At four pieces the stronger weakening_frost slow percent replaces the 2pc percent, but the
     * duration still comes from frostbitten_slow_duration_seconds in both cases.
     */
    private void applyFrostbitten(class_1309 target, int equippedPieces) {
        FrostMageSetConfig config = cfg();
        double slowPercent = equippedPieces >= 4
                ? config.weakening_frost_slow_percent
                : config.frostbitten_slow_percent;
        int durationTicks = PrimordialArmorSetConfigs.ticks(config.frostbitten_slow_duration_seconds);
        // The FROSTBITTEN effect is what applyDefaultKitAmplification checks later, so without it
        // neither the frost nor the physical bonus applies.
        target.method_6092(new class_1293(
                EffectRegistry.FROSTBITTEN,
                durationTicks,
                PercentSlow.amplifierForPercent(slowPercent),
                false, true, true
        ));

        if (equippedPieces >= 4) {
            // Weakened state is tracked separately because the effect alone does not say which
            // tier applied it. With tick 1000 and a 100-tick duration the expiry is 1100, so the
            // extra amplification holds through tick 1099.
            weakenedTargetExpiry.put(target.method_5667(), currentServerTick + durationTicks);
        }
    }

    /**
     * Ekavar's Chilling Winds: a frost spell hit may chill the target and record which caster did
     * it, which Shatter Point needs later.
     */
    private void applyChillingWinds(class_3222 caster, class_1309 target) {
        // The chill applies only when a roll succeeds against the caster's spell crit chance.
        double critChance = caster.method_26825(SpellPowerMechanics.CRITICAL_CHANCE.attribute) / 100.0;
        if (caster.method_6051().method_43058() >= critChance) return;

        FrostMageSetConfig config = cfg();
        int durationTicks = PrimordialArmorSetConfigs.ticks(config.chilling_winds_duration_seconds);
        target.method_6092(new class_1293(
                EffectRegistry.CHILLING_WINDS,
                durationTicks,
                PercentSlow.amplifierForPercent(config.chilling_winds_slow_percent),
                false, true, true
        ));
        // Re-chilling overwrites the marker, so the most recent chilling caster owns the next
        // Shatter Point and the expiry is extended.
        chilledTargets.put(target.method_5667(), new ChillMarker(caster.method_5667(), currentServerTick + durationTicks));
        WizardsSounds.play(target, "frost_shard_impact", class_3417.field_14583, 0.8F, 1.2F);
    }

    /**
     * Frostmourne's Rapid Chill adds one stacking mark per frost spell hit, capped at the
     * configured maximum and never below 1.
     */
    private void applyFrostbiteMark(class_1309 target) {
        FrostMageSetConfig config = cfg();
        int maxMarks = Math.max(1, config.frostbite_mark_max_marks);
        int marksBefore = EffectStacks.count(target, EffectRegistry.FROSTBITE_MARK);
        int marks = EffectStacks.add(
                target,
                EffectRegistry.FROSTBITE_MARK,
                maxMarks,
                PrimordialArmorSetConfigs.ticks(config.frostbite_mark_duration_seconds)
        );
        // Plays only on the hit that reaches the cap from below: with a cap of 5, going from 4 to
        // 5 plays the sound, but further hits at 5 stay silent.
        if (marksBefore < maxMarks && marks == maxMarks) {
            WizardsSounds.play(target, "frost_shield_impact", class_3417.field_14843, 1.0F, 0.8F);
        }
    }

    /**
     * Hooks every incoming damage event for the set, running the three effects in a fixed order.
     */
    @Override
    public float modifyIncomingDamage(class_1309 victim, class_1282 source, float amount, long currentServerTick) {
        // Zero or negative damage, and victims whose world reports method_8608, pass through
        // untouched and cannot trigger Shatter Point.
        if (amount <= 0.0F || victim.method_37908().method_8608()) return amount;

        // Default-kit amplification runs first, so the Runic Execution multiplier scales the
        // already amplified amount.
        amount = applyDefaultKitAmplification(victim, source, amount);
        amount = applyRunicExecution(victim, source, amount);

        // Runs after the amount is final and does not change it; the detonation itself comes a
        // tick later.
        maybeTriggerShatterPoint(victim, currentServerTick);
        return amount;
    }

    /**
     * Any attacker's damage is amplified while the victim carries FROSTBITTEN, regardless of who
     * applied it. Frost spell damage gets the 2pc bonus plus, when weakened, the 4pc frost bonus:
     * 20% plus 15% turns 10 damage into 13.5. Physical damage is amplified only while weakened.
     */
    private float applyDefaultKitAmplification(class_1309 victim, class_1282 source, float amount) {
        if (victim.method_6112(EffectRegistry.FROSTBITTEN) == null) return amount;
        FrostMageSetConfig config = cfg();
        // Uses the stored field rather than the method's tick argument, so the result reflects the
        // tick of the latest tickServer call.
        boolean weakened = weakenedTargetExpiry.getOrDefault(victim.method_5667(), 0L) > currentServerTick;

        if (DamageKinds.isFrostSpell(source)) {
            double bonusPercent = config.frostbitten_bonus_frost_damage_percent
                    + (weakened ? config.weakening_frost_extra_frost_damage_percent : 0.0);
            return amount * (float) (1.0 + bonusPercent / 100.0);
        }
        // Frost spell damage already returned above, so the two bonuses never stack on one hit;
        // physical damage also requires a non-null method_5529 on the source.
        if (weakened && source.method_5529() != null && DamageKinds.isPhysical(source)) {
            return amount * (float) (1.0 + config.weakening_frost_extra_physical_damage_percent / 100.0);
        }
        return amount;
    }

    /**
     * Runic Execution needs the marks at their cap, a 4pc Frostmourne wearer as attacker and a hit
     * made with Frostmourne. Only then are the marks consumed and the damage multiplied.
     */
    private float applyRunicExecution(class_1309 victim, class_1282 source, float amount) {
        if (!(source.method_5529() instanceof class_3222 attacker)) return amount;
        // Only direct player attacks can trigger Runic Execution.
        if (!source.method_49708(class_8111.field_42320)) return amount;
        FrostMageSetConfig config = cfg();
        class_1293 marks = victim.method_6112(EffectRegistry.FROSTBITE_MARK);
        // The amplifier is compared with max - 1: a cap of 5 needs amplifier 4 or more, and a cap
        // of 0 or less lowers the threshold to 0, so any mark qualifies.
        if (marks == null || marks.method_5578() < Math.max(0, config.frostbite_mark_max_marks - 1)) return amount;
        if (definition().countEquippedPieces(attacker) < 4) return amount;
        if (!"frostmourne".equals(ArtifactAPI.getArtifactType(attacker))) return amount;
        // The consuming hit must be made with Frostmourne itself.
        if (!isAttackingWithFrostmourne(attacker)) return amount;

        // Marks are removed before the damage is returned, so each full stack pays out once and
        // must be rebuilt.
        victim.method_6016(EffectRegistry.FROSTBITE_MARK);
        grantExecutionHaste(attacker, config);
        WizardsSounds.play(victim, "frost_nova_release", class_3417.field_15081, 1.2F, 0.9F);
        // Particles are spawned only when the victim's world is a class_3218.
        if (victim.method_37908() instanceof class_3218 world) {
            world.method_14199(class_2398.field_28013,
                    victim.method_23317(), victim.method_23323(0.5), victim.method_23321(),
                    60, 0.6, 0.8, 0.6, 0.15);
            spawnFrostHit(world, victim);
        }
        // The multiplier replaces rather than adds, so a configured 2.5 turns 12 damage into 30.
        return amount * (float) config.runic_execution_damage_multiplier;
    }

    /**
     * Gives Haste with the configured duration to every player PrimordialTargets.alliesWithin
     * returns for the attacker and radius; the amplifier is clamped at 0.
     */
    private void grantExecutionHaste(class_3222 attacker, FrostMageSetConfig config) {
        int duration = PrimordialArmorSetConfigs.ticks(config.runic_execution_haste_duration_seconds);
        int amplifier = Math.max(0, config.runic_execution_haste_amplifier);
        for (class_3222 ally : PrimordialTargets.alliesWithin(attacker, config.runic_execution_ally_radius)) {
            ally.method_6092(new class_1293(class_1294.field_5917, duration, amplifier, false, true, true));
        }
    }

    /**
     * Shatter Point fires only when the victim still has both the marker and the CHILLING_WINDS
     * effect. The marker's caster must be resolvable, wear four pieces, hold Ekavar and be off
     * cooldown. The effect check matters because the effect can be removed while the marker stays
     * until its expiry.
     */
    private void maybeTriggerShatterPoint(class_1309 victim, long currentServerTick) {
        ChillMarker marker = chilledTargets.get(victim.method_5667());
        if (marker == null) return;
        if (!victim.method_6059(EffectRegistry.CHILLING_WINDS)) return;
        MinecraftServer server = victim.method_5682();
        if (server == null) return;
        class_3222 caster = server.method_3760().method_14602(marker.casterId());
        if (caster == null || definition().countEquippedPieces(caster) < 4) return;
        if (!"ekavar_staff".equals(ArtifactAPI.getArtifactType(caster))) return;
        long readyAt = shatterPointReadyAt.getOrDefault(caster.method_5667(), 0L);
        if (currentServerTick < readyAt) return;

        // Cooldown, marker removal and effect removal happen together, so one chill shatters once,
        // and further hits on the same victim this tick stop at the marker check.
        shatterPointReadyAt.put(caster.method_5667(), currentServerTick + PrimordialArmorSetConfigs.ticks(cfg().shatter_point_cooldown_seconds));
        chilledTargets.remove(victim.method_5667());
        victim.method_6016(EffectRegistry.CHILLING_WINDS);
        // Detonated on the next server tick.
        pendingShatters.add(new PendingShatter(
                caster.method_5667(),
                victim.method_37908().method_27983(),
                new class_243(victim.method_23317(), victim.method_23323(0.5), victim.method_23321())
        ));
    }

    /**
     * Resolves caster and world again from the stored IDs, so a shatter whose caster or world has
     * gone silently does nothing.
     */
    private void executeShatter(MinecraftServer server, PendingShatter shatter) {
        class_3222 caster = server.method_3760().method_14602(shatter.casterId());
        class_3218 world = server.method_3847(shatter.worldKey());
        if (caster == null || world == null) return;

        FrostMageSetConfig config = cfg();
        // Damage scales with the caster's frost spell power at detonation time: 40 power times a
        // 1.5 multiplier deals 60 to each enemy. A zero or negative result cancels the whole
        // detonation, including its particles and sound.
        float damage = (float) (caster.method_26825(SpellSchools.FROST.attribute)
                * config.shatter_point_frost_power_multiplier);
        if (damage <= 0.0F) return;

        class_243 origin = shatter.origin();
        double radius = config.shatter_point_radius;
        // A cube around the origin gives the entity query its bounds; the distance check below
        // narrows it to radius.
        class_238 box = new class_238(
                origin.field_1352 - radius, origin.field_1351 - radius, origin.field_1350 - radius,
                origin.field_1352 + radius, origin.field_1351 + radius, origin.field_1350 + radius
        );
        for (class_1309 candidate : world.method_8390(class_1309.class, box,
                entity -> PrimordialTargets.isEnemy(caster, entity))) {
            // Skips candidates whose method_5707 value to the origin exceeds radius squared,
            // comparing squares so no square root is needed.
            if (candidate.method_5707(origin) > radius * radius) continue;
            candidate.method_5643(SpellDamageSource.player(SpellSchools.FROST, caster), damage);
            spawnFrostHit(world, candidate);
        }

        spawnShatterParticles(world, origin, radius);
        WizardsSounds.play(world, origin, "frost_nova_damage_impact", class_3417.field_15081, 1.5F, 1.0F);
    }

    /**
     * Scatters 80 particles at random angles and distances up to radius on the horizontal plane,
     * each moving outward along its angle, then adds one central burst of 12.
     */
    private static void spawnShatterParticles(class_3218 world, class_243 origin, double radius) {
        for (int i = 0; i < 80; i++) {
            double angle = world.method_8409().method_43058() * Math.PI * 2.0;
            double distance = world.method_8409().method_43058() * radius;
            double x = origin.field_1352 + Math.cos(angle) * distance;
            double z = origin.field_1350 + Math.sin(angle) * distance;
            // The random value r sets the height offset (r - 0.3) * 2, so r = 0.5 places a
            // particle 0.4 above the origin.
            double y = origin.field_1351 + (world.method_8409().method_43058() - 0.3) * 2.0;
            world.method_14199(class_2398.field_28013, x, y, z,
                    1, Math.cos(angle) * 0.2, 0.05, Math.sin(angle) * 0.2, 0.25);
        }
        world.method_14199(class_2398.field_11204,
                origin.field_1352, origin.field_1351, origin.field_1350,
                12, 0.4, 0.4, 0.4, 0.05);
    }

    /**
     * One frost_hit particle one block above the victim's method_23318 position, with a slight
     * downward motion.
     */
    private static void spawnFrostHit(class_3218 world, class_1309 victim) {
        world.method_14199(Particles.frost_hit.particleType,
                victim.method_23317(), victim.method_23318() + 1.0, victim.method_23321(),
                1, 0.0, -0.1, 0.0, 0.0);
    }

    /**
     * A SpellInfo without a spell counts as non-frost, so such hits never reach the set bonuses.
     */
    private static boolean isFrostSpell(SpellInfo spellInfo) {
        return spellInfo.spell() != null && spellInfo.spell().school == SpellSchools.FROST;
    }

    /**
     * Whether the attacker's current attack is made with Frostmourne: the item of
     * BetterCombat's current attack when there is one, otherwise the main hand stack.
     */
    private static boolean isAttackingWithFrostmourne(class_3222 attacker) {
        // Starts from the method_6047 stack and switches to BetterCombat's current attack item
        // only when an attack is in progress and its stack is not empty.
        class_1799 attackingStack = attacker.method_6047();
        if (attacker instanceof EntityPlayer_BetterCombat betterCombatPlayer) {
            AttackHand currentAttack = betterCombatPlayer.getCurrentAttack();
            if (currentAttack != null && !currentAttack.itemStack().method_7960()) {
                attackingStack = currentAttack.itemStack();
            }
        }
        return attackingStack.method_7909() instanceof Frostmourne;
    }

    /**
     * Links a chilled victim to the caster whose Shatter Point may consume the chill, with the
     * tick at which the link lapses.
     */
    private record ChillMarker(UUID casterId, long expiryTick) {
    }

    /**
     * Everything a detonation needs after the damage event has ended: who deals the damage, in
     * which world and around which point.
     */
    private record PendingShatter(UUID casterId, class_5321<class_1937> worldKey, class_243 origin) {
    }
}
