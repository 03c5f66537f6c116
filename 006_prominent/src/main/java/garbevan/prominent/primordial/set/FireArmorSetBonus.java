/*
 * Runs the fire armor set bonus: a static tier definition for tooltips, plus server-side effects
 * chosen by the bound artifact type ("ekavar_staff", "ashedar_essence", "azhar", or anything else
 * for the default branch) and by whether 2 or 4 pieces are worn. Work enters through tickServer,
 * the ArmorSetBonus damage hooks, static hooks called from elsewhere, and a SPELL_CAST listener
 * registered once. The static hooks and the listener reach the most recently constructed object
 * through the static field instance, and do nothing while it is null. All state sits in maps keyed
 * by player UUID. tickServer stores currentServerTick before doing anything else, so handlers that
 * run between ticks measure windows against the last tick it recorded. Timed state (Inner Power
 * samples, burn portions, pending flares, echo suppression) is advanced or pruned by tickServer.
 */
package garbevan.prominent.primordial.set;

import garbevan.prominent.config.armorsets.FireSetConfig;
import garbevan.prominent.config.armorsets.PrimordialArmorSetConfigs;
import garbevan.prominent.item.artifacts.Ashedar;
import garbevan.prominent.player.artifact.ArtifactAPI;
import garbevan.prominent.primordial.ArmorSetBonus;
import garbevan.prominent.primordial.ArmorSetBonuses;
import garbevan.prominent.primordial.ArmorSetDefinition;
import garbevan.prominent.primordial.EffectStacks;
import garbevan.prominent.primordial.PrimordialTargets;
import garbevan.prominent.primordial.WizardsSounds;
import garbevan.prominent.registry.EffectRegistry;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5321;
import net.minecraft.class_8111;
import net.minecraft.server.MinecraftServer;
import net.spell_engine.api.event.CombatEvents;
import net.spell_engine.api.spell.Spell;
import net.spell_engine.api.spell.SpellInfo;
import net.spell_engine.internals.casting.SpellCast;
import net.spell_power.api.SpellDamageSource;
import net.spell_power.api.SpellSchools;

import org.jetbrains.annotations.Nullable;

/**
 * All mutable state lives in instance fields, but the hooks reach it through the static instance.
 * Each time the constructor runs, the newer object replaces the older one as the target of every
 * static hook and of the listener.
 */
public final class FireArmorSetBonus implements ArmorSetBonus {

    /**
     * Matched only with a CHANNEL action in the SPELL_CAST listener; each match stamps
     * lastFireBreathChannelTick for Ekavar wearers.
     */
    private static final class_2960 FIRE_BREATH_SPELL = new class_2960("wizards", "fire_breath");
    /**
     * Matched only with a RELEASE action; for 4-piece Ekavar wearers it arms Combustion through
     * onMeteorRelease.
     */
    private static final class_2960 METEOR_SPELL = new class_2960("wizards", "fire_meteor");

    /**
     * Inner Power counts Fire Breath as active while the last channel tick is at most this many
     * ticks old. For example, a channel stamped at tick 100 keeps the higher burn percent through
     * tick 120, and tick 121 falls back to the normal percent.
     */
    private static final int FIRE_BREATH_GRACE_TICKS = 20;
    /**
     * Scorching Heat burns deal damage once per this many ticks, and each burn portion loses one
     * second per payout. A portion's duration in seconds therefore equals its number of payouts.
     */
    private static final int BURN_TICK_INTERVAL_TICKS = 20;
    // Solar Flare: ticks between the trigger and the impact, shown as a falling telegraph.
    private static final int FLARE_FALL_TICKS = 12;

    // Spellblade overdrive spells whose echo novas are suppressed right after set-bonus burn damage.
    private static final Set<class_2960> STARFORGE_ECHO_SPELLS = Set.of(
            new class_2960("spellbladenext", "arcaneoverdrive"),
            new class_2960("spellbladenext", "frostoverdrive"),
            new class_2960("spellbladenext", "fireoverdrive"));
    /**
     * A burn or Inner Power hit at tick 500 sets the suppression end to 512, so
     * isStarforgeEchoSuppressed answers true for ticks 500 through 511.
     */
    private static final int ECHO_SUPPRESS_WINDOW_TICKS = 12;

    /**
     * Every title and description key below is built from this prefix, so a key must exist under
     * it in the language files to render.
     */
    private static final String KEY_PREFIX = "tooltip.prominent.armorset.fire_armor_set.";

    /**
     * Fetched on every use rather than cached. Tooltip argument suppliers and damage math
     * therefore read the current config values, not values captured when the class loaded.
     */
    private static FireSetConfig cfg() {
        return FireSetConfig.get();
    }

    /**
     * The artifact-variant map keys must match the strings returned by ArtifactAPI.getArtifactType
     * and compared throughout this class. Renaming a key in only one place would show one branch's
     * tooltip while another branch's behaviour runs. Description arguments are lambdas, so
     * percentages are formatted from the config each time a line is built.
     */
    private static final ArmorSetDefinition DEFINITION = new ArmorSetDefinition(
            "fire_armor_set",
            ArmorSetBonuses.itemTag("armor_sets/fire_mage"),
            List.of(ArmorSetDefinition.Tier.withHighlights(
                    1,
                    KEY_PREFIX + "magical_transmutation.title",
                    List.of(KEY_PREFIX + "magical_transmutation.desc"),
                    List.of(
                            new ArmorSetDefinition.ArtifactHighlight("ekavar_staff", "Ekavar"),
                            new ArmorSetDefinition.ArtifactHighlight("ashedar_essence", "Ash'edar"),
                            new ArmorSetDefinition.ArtifactHighlight("azhar", "A'zhar")))),
            // Per-artifact tiers, keyed by the bound artifact type.
            new ArmorSetDefinition.ArtifactVariants(Map.of(
                    "ekavar_staff", List.of(
                            ArmorSetDefinition.Tier.withArgs(
                                    2,
                                    KEY_PREFIX + "ekavar.inner_power.title",
                                    List.of(
                                            ArmorSetDefinition.DescriptionLine.of(KEY_PREFIX + "ekavar.inner_power.desc1",
                                                    () -> new Object[]{
                                                            PrimordialArmorSetConfigs.fmt(cfg().inner_power_stack_percent),
                                                            PrimordialArmorSetConfigs.fmt(cfg().inner_power_window_seconds)}),
                                            ArmorSetDefinition.DescriptionLine.of(KEY_PREFIX + "ekavar.inner_power.desc2",
                                                    () -> new Object[]{
                                                            PrimordialArmorSetConfigs.fmt(cfg().inner_power_burn_percent),
                                                            PrimordialArmorSetConfigs.fmt(cfg().inner_power_burn_interval_seconds),
                                                            PrimordialArmorSetConfigs.fmt(cfg().inner_power_burn_percent_fire_breath)}))),
                            ArmorSetDefinition.Tier.withArgs(
                                    4,
                                    KEY_PREFIX + "ekavar.combustion.title",
                                    List.of(
                                            ArmorSetDefinition.DescriptionLine.of(KEY_PREFIX + "ekavar.combustion.desc1"),
                                            ArmorSetDefinition.DescriptionLine.of(KEY_PREFIX + "ekavar.combustion.desc2",
                                                    () -> new Object[]{
                                                            PrimordialArmorSetConfigs.fmt(cfg().combustion_cooldown_seconds)})))),
                    "ashedar_essence", List.of(
                            ArmorSetDefinition.Tier.withArgs(
                                    2,
                                    KEY_PREFIX + "ashedar.twin_resonance.title",
                                    List.of(ArmorSetDefinition.DescriptionLine.of(KEY_PREFIX + "ashedar.twin_resonance.desc",
                                            () -> new Object[]{
                                                    PrimordialArmorSetConfigs.fmt(cfg().twin_resonance_fire_bonus_percent),
                                                    PrimordialArmorSetConfigs.fmt(cfg().twin_resonance_duration_seconds)}))),
                            ArmorSetDefinition.Tier.withArgs(
                                    4,
                                    KEY_PREFIX + "ashedar.solar_mastery.title",
                                    List.of(
                                            ArmorSetDefinition.DescriptionLine.of(KEY_PREFIX + "ashedar.solar_mastery.desc1",
                                                    () -> new Object[]{PrimordialArmorSetConfigs.fmt(cfg().solar_mastery_flare_fire_multiplier * 100.0)}),
                                            ArmorSetDefinition.DescriptionLine.of(KEY_PREFIX + "ashedar.solar_mastery.desc2",
                                                    () -> new Object[]{
                                                            PrimordialArmorSetConfigs.fmt(cfg().solar_mastery_eclipse_extension_seconds),
                                                            PrimordialArmorSetConfigs.fmt(cfg().solar_mastery_internal_cooldown_seconds)})))),
                    "azhar", List.of(
                            ArmorSetDefinition.Tier.withArgs(
                                    2,
                                    KEY_PREFIX + "azhar.soulfire_edge.title",
                                    List.of(ArmorSetDefinition.DescriptionLine.of(KEY_PREFIX + "azhar.soulfire_edge.desc",
                                            () -> new Object[]{PrimordialArmorSetConfigs.fmt(cfg().soulfire_edge_bonus_percent)}))),
                            ArmorSetDefinition.Tier.withArgs(
                                    4,
                                    KEY_PREFIX + "azhar.gluttony.title",
                                    List.of(ArmorSetDefinition.DescriptionLine.of(KEY_PREFIX + "azhar.gluttony.desc",
                                            () -> new Object[]{
                                                    PrimordialArmorSetConfigs.fmt(cfg().gluttony_radius),
                                                    PrimordialArmorSetConfigs.fmt(cfg().gluttony_missing_health_percent)})))))),
            // Default branch: used when none of the above artifacts is bound.
            List.of(
                    ArmorSetDefinition.Tier.withArgs(
                            2,
                            KEY_PREFIX + "default.scorching_heat.title",
                            List.of(ArmorSetDefinition.DescriptionLine.of(KEY_PREFIX + "default.scorching_heat.desc",
                                    () -> new Object[]{
                                            PrimordialArmorSetConfigs.fmt(cfg().scorching_heat_burn_percent),
                                            PrimordialArmorSetConfigs.fmt(cfg().scorching_heat_duration_seconds)}))),
                    ArmorSetDefinition.Tier.withArgs(
                            4,
                            KEY_PREFIX + "default.living_bomb.title",
                            List.of(
                                    ArmorSetDefinition.DescriptionLine.of(KEY_PREFIX + "default.living_bomb.desc1",
                                            () -> new Object[]{PrimordialArmorSetConfigs.fmt(cfg().living_bomb_chance_percent)}),
                                    ArmorSetDefinition.DescriptionLine.of(KEY_PREFIX + "default.living_bomb.desc2",
                                            () -> new Object[]{
                                                    PrimordialArmorSetConfigs.fmt(cfg().living_bomb_explosion_percent_of_hit),
                                                    PrimordialArmorSetConfigs.fmt(cfg().living_bomb_radius)})))));

    /**
     * Set by the constructor. While it is null, every static hook returns the input unchanged or
     * does nothing.
     */
    private static FireArmorSetBonus instance;
    /**
     * Keeps repeated construction from registering a second listener. The one listener reads
     * instance on every event, so it always dispatches to the newest object.
     */
    private static boolean spellCastListenerRegistered = false;

    /**
     * Attacker UUID, then target UUID, then the Inner Power samples that attacker has stored
     * against that target. Filled by onPlayerDealDamage and read by tickInnerPower. Combustion
     * empties the samples for the struck target.
     */
    private final Map<UUID, Map<UUID, TargetState>> innerPowerState = new HashMap<>();
    /**
     * Holds the currentServerTick value at the last Fire Breath channel event, not a tick passed
     * with the event.
     */
    private final Map<UUID, Long> lastFireBreathChannelTick = new HashMap<>();
    /**
     * Tick up to which a Meteor release keeps Combustion armed; the expiry tick itself still
     * counts. The next qualifying hit removes the entry.
     */
    private final Map<UUID, Long> combustionPendingExpiry = new HashMap<>();
    /**
     * First tick at which Combustion may be armed or fired again.
     */
    private final Map<UUID, Long> combustionReadyAt = new HashMap<>();
    /**
     * Caster UUID, then target UUID, then the Scorching Heat portions still owed to that target by
     * that caster.
     */
    private final Map<UUID, Map<UUID, BurnState>> burnStates = new HashMap<>();

    /**
     * Last Ash'edar form seen in the player's hand. A change in this value is what triggers Twin
     * Resonance.
     */
    private final Map<UUID, Integer> lastAshedarForm = new HashMap<>();
    /**
     * First tick at which Solar Mastery may fire again for the caster. The cooldown survives armor
     * removal and is cleared only when the player goes offline.
     */
    private final Map<UUID, Long> solarMasteryReadyAt = new HashMap<>();
    /**
     * Pending Solar Mastery impacts. tickSolarFlares visits every entry each tick, so order only
     * matters for which flare resolves first within one tick.
     */
    private final ArrayDeque<SolarFlare> solarFlares = new ArrayDeque<>();
    /**
     * Tick before which Starforge echo novas of a player are blocked. Entries past that tick are
     * removed during the once-per-second cleanup.
     */
    private final Map<UUID, Long> echoSuppressedUntil = new HashMap<>();
    /**
     * Tick given to the latest tickServer call; it is 0 before the first call. Event handlers
     * without a tick argument compare against this value.
     */
    private long currentServerTick;

    /**
     * Publishes this object to the static hooks before registering the listener. A listener event
     * can then never find instance null once construction has finished.
     */
    public FireArmorSetBonus() {
        instance = this;
        registerSpellCastListener();
    }

    @Override
    public ArmorSetDefinition definition() {
        return DEFINITION;
    }

    /**
     * Null and any unrecognised artifact type both select the default branch. For example, null
     * gives true and "azhar" gives false.
     */
    private static boolean isDefaultBranch(@Nullable String boundArtifact) {
        return !"ekavar_staff".equals(boundArtifact)
                && !"ashedar_essence".equals(boundArtifact)
                && !"azhar".equals(boundArtifact);
    }

    // Fire spell power attribute of the player.
    private static double firePower(class_3222 player) {
        // Read at impact time and used only as the base of Solar Flare damage.
        return player.method_26825(SpellSchools.FIRE.attribute);
    }

    /**
     * Order per call: periodic cleanup of offline players, then per-player upkeep for each listed
     * player, then burn payouts and flares for all casters.
     */
    @Override
    public void tickServer(MinecraftServer server, long currentServerTick) {
        this.currentServerTick = currentServerTick;
        // Once per second, drop state of players who are no longer online.
        if (currentServerTick % 20L == 0L) {
            // Only the outer player key is dropped here. Stale targets inside the maps of online
            // players are pruned by tickInnerPower and tickBurns, and flares of absent casters are
            // dropped by tickSolarFlares.
            innerPowerState.keySet().removeIf(uuid -> server.method_3760().method_14602(uuid) == null);
            this.lastFireBreathChannelTick.keySet().removeIf(uuid -> server.method_3760().method_14602(uuid) == null);
            this.combustionPendingExpiry.keySet().removeIf(uuid -> server.method_3760().method_14602(uuid) == null);
            this.combustionReadyAt.keySet().removeIf(uuid -> server.method_3760().method_14602(uuid) == null);
            this.burnStates.keySet().removeIf(uuid -> server.method_3760().method_14602(uuid) == null);
            this.lastAshedarForm.keySet().removeIf(uuid -> server.method_3760().method_14602(uuid) == null);
            this.solarMasteryReadyAt.keySet().removeIf(uuid -> server.method_3760().method_14602(uuid) == null);
            // Drops entries whose window has closed as well as those of absent players. For
            // example, an end of 512 is removed at the cleanup on tick 520.
            this.echoSuppressedUntil.entrySet().removeIf(entry ->
                    entry.getValue() <= currentServerTick
                            || server.method_3760().method_14602(entry.getKey()) == null);
        }

        // solarMasteryReadyAt, burnStates and lastFireBreathChannelTick are left alone in the
        // fewer-than-2 branch below. Taking armor off does not reset the Solar Mastery cooldown or
        // stop burns already applied.
        for (class_3222 player : server.method_3760().method_14571()) {
            UUID playerId = player.method_5667();
            int equippedPieces = this.definition().countEquippedPieces(player);
            // Below 2 pieces, stored Inner Power, armed Combustion and its cooldown, and the
            // remembered Ash'edar form are discarded. Re-equipping starts them fresh, and
            // Combustion becomes ready again at once.
            if (equippedPieces < 2) {
                this.innerPowerState.remove(playerId);
                this.combustionPendingExpiry.remove(playerId);
                this.combustionReadyAt.remove(playerId);
                this.lastAshedarForm.remove(playerId);
                continue;
            }

            Long pendingExpiry = this.combustionPendingExpiry.get(playerId);
            // The comparison is strict, so Combustion is still armed on its expiry tick.
            // onPlayerDealDamage makes the same check, so this removal only tidies the map.
            if (pendingExpiry != null && currentServerTick > pendingExpiry) {
                this.combustionPendingExpiry.remove(playerId);
            }

            String boundArtifact = ArtifactAPI.getArtifactType(player);
            // Only Ash'edar binders track form. Clearing the form for everyone else means that
            // rebinding Ash'edar stores the current form without treating it as a swap.
            if ("ashedar_essence".equals(boundArtifact)) {
                this.detectBladeSwap(player);
            } else {
                this.lastAshedarForm.remove(playerId);
            }

            // Runs for any 2-piece wearer, whatever artifact is bound. Samples stored while Ekavar
            // was bound keep burning until they age out of the window.
            this.tickInnerPower(player, currentServerTick);
        }

        // Burns and flares run after the player loop and are keyed only by the caster being
        // online. They continue even if the caster's piece count has dropped.
        this.tickBurns(server, currentServerTick);
        this.tickSolarFlares(server, currentServerTick);
    }

    // Spell damage hooks.
    // modifySpellImpactDamage: fire spell bonus from Twin Resonance (Ash'edar) or Broken Soul (A'zhar).
    // onSpellDamageImpact: Scorching Heat per-target burn stacks and Living Bomb (default branch).
    public static float modifySpellImpactDamage(class_3222 caster, SpellInfo spellInfo, float amount) {
        // Zero or negative amounts, a missing caster or spell info, or no instance return the
        // amount untouched.
        if (instance != null && caster != null && spellInfo != null && !(amount <= 0.0f)) {
            return instance.modifySpellImpactDamageInternal(caster, spellInfo, amount);
        } else {
            return amount;
        }
    }

    /**
     * Only fire-school spells from 2-piece wearers qualify. The two bonuses are exclusive because
     * the bound artifact has a single type. For example, 20 damage with Twin Resonance active and
     * a 15 percent bonus gives 20 × 1.15 = 23.
     */
    private float modifySpellImpactDamageInternal(class_3222 caster, SpellInfo spellInfo, float amount) {
        if (spellInfo.spell() != null && spellInfo.spell().school == SpellSchools.FIRE) {
            if (this.definition().countEquippedPieces(caster) < 2) {
                return amount;
            }
            FireSetConfig config = cfg();
            String boundArtifact = ArtifactAPI.getArtifactType(caster);
            // Twin Resonance needs both Ash'edar bound and the TWIN_RESONANCE effect present on
            // the caster; either alone gives no bonus.
            if ("ashedar_essence".equals(boundArtifact) && caster.method_6059(EffectRegistry.TWIN_RESONANCE)) {
                return amount * (float) (1.0 + config.twin_resonance_fire_bonus_percent / 100.0);
            } else {
                // A single Broken Soul stack is enough, and more stacks do not raise the
                // multiplier. The stacks are read, not removed.
                return "azhar".equals(boundArtifact) && EffectStacks.count(caster, EffectRegistry.BROKEN_SOUL) > 0
                        ? amount * (float) (1.0 + config.soulfire_edge_bonus_percent / 100.0)
                        : amount;
            }
        } else {
            return amount;
        }
    }

    public static void onSpellDamageImpact(class_3222 caster, class_1309 target, SpellInfo spellInfo, float amount) {
        // Applies the same null and non-positive guards as modifySpellImpactDamage. Nothing is
        // recorded for zero or negative damage.
        if (instance != null && caster != null && target != null && spellInfo != null && !(amount <= 0.0f)) {
            instance.onSpellDamageImpactInternal(caster, target, spellInfo, amount);
        }
    }

    /**
     * Only fire-school impacts from default-branch wearers with 2+ pieces create burns. At 4
     * pieces the same impact may first detonate an existing burn.
     */
    private void onSpellDamageImpactInternal(class_3222 caster, class_1309 target, SpellInfo spellInfo, float amount) {
        if (spellInfo.spell() != null && spellInfo.spell().school == SpellSchools.FIRE) {
            // Listed echo spells that reach this fire-school branch neither add burn portions nor
            // roll Living Bomb. Their hits therefore cannot feed the burns that suppress them.
            if (STARFORGE_ECHO_SPELLS.contains(spellInfo.id())) {
                return;
            }
            int equippedPieces = this.definition().countEquippedPieces(caster);
            if (equippedPieces >= 2 && isDefaultBranch(ArtifactAPI.getArtifactType(caster))) {
                // Living Bomb is checked before this hit adds its own burn, so it needs a burn
                // from an earlier hit by the same caster. The roll passes when a uniform value is
                // below chance / 100; a chance of 20 passes on values under 0.2.
                if (equippedPieces >= 4 && this.hasActiveBurn(caster, target) && caster.method_6051().method_43058() < cfg().living_bomb_chance_percent / 100.0) {
                    this.detonateLivingBomb(caster, target, amount);
                }

                // Runs even after a detonation, so the exploding hit leaves a fresh burn on the
                // target in place of the one it consumed.
                this.applyScorchingHeat(caster, target, amount);
            }
        }
    }

    // Blocks Starforge echo novas of this player for a short window after set-bonus damage.
    private void suppressEchoNovas(class_3222 player, long currentServerTick) {
        // Overwrites rather than keeping the later end. Every burn or Inner Power payout therefore
        // pushes the window to 12 ticks past its own tick.
        this.echoSuppressedUntil.put(player.method_5667(), currentServerTick + ECHO_SUPPRESS_WINDOW_TICKS);
    }

    /**
     * Returns true only for the three listed overdrive spell ids while the caster's window is
     * still open. The comparison is strict, so the window closes on its end tick.
     */
    public static boolean isStarforgeEchoSuppressed(@Nullable class_1309 caster, @Nullable class_2960 spellId) {
        if (instance == null || caster == null || spellId == null || caster.method_37908().method_8608()) {
            return false;
        }

        if (!STARFORGE_ECHO_SPELLS.contains(spellId)) {
            return false;
        }

        Long until = instance.echoSuppressedUntil.get(caster.method_5667());
        return until != null && instance.currentServerTick < until;
    }

    /**
     * A state that still exists but has no portions left counts as not burning.
     */
    private boolean hasActiveBurn(class_3222 caster, class_1309 target) {
        Map<UUID, BurnState> targets = this.burnStates.get(caster.method_5667());
        BurnState state = targets == null ? null : targets.get(target.method_5667());
        return state != null && !state.portions.isEmpty();
    }

    /**
     * Splits amount × percent / 100 evenly across the rounded duration. For example, a 40 damage
     * hit at 25 percent over 4 seconds stores a 10 damage portion paying 2.5 per burn tick for
     * four payouts. Durations below 1 second are raised to 1 second. New portions stack with
     * existing ones and share their payout schedule.
     */
    private void applyScorchingHeat(class_3222 caster, class_1309 target, float amount) {
        FireSetConfig config = cfg();
        double durationSeconds = Math.max(1.0, config.scorching_heat_duration_seconds);
        float total = amount * (float) (config.scorching_heat_burn_percent / 100.0);
        if (total <= 0.0f) {
            return;
        }
        // Payouts use the rounded duration, while the BURN effect below uses the unrounded
        // seconds. A 2.4 second setting gives two payouts but a slightly longer visible effect.
        int seconds = Math.max(1, (int) Math.round(durationSeconds));

        // Only a newly created state schedules its first payout 20 ticks out. A portion added to
        // an existing state pays at that state's next due tick, which may come sooner.
        BurnState state = this.burnStates
                .computeIfAbsent(caster.method_5667(), ignored -> new HashMap<>())
                .computeIfAbsent(target.method_5667(), ignored -> new BurnState(this.currentServerTick + BURN_TICK_INTERVAL_TICKS));
        state.portions.addLast(new BurnPortion(total / seconds, seconds));
        // BURN is only the visible marker; the damage comes from tickBurns. Each hit applies it
        // again with the configured duration.
        target.method_6092(new class_1293(
                EffectRegistry.BURN,
                PrimordialArmorSetConfigs.ticks(durationSeconds),
                0,
                false,
                true,
                true));
    }

    /**
     * Consumes only this caster's burn on the target; burns from other casters stay. The burn
     * state and the BURN effect are removed before the damage check, so a zero-damage config or a
     * world that is not a class_3218 still uses up the burn.
     */
    private void detonateLivingBomb(class_3222 caster, class_1309 target, float hitAmount) {
        Map<UUID, BurnState> targets = this.burnStates.get(caster.method_5667());
        if (targets != null) {
            targets.remove(target.method_5667());
        }

        target.method_6016(EffectRegistry.BURN);
        // The explosion scales with the triggering hit, not with the burn still owed. For example,
        // a 50 damage hit at 60 percent deals 30 to each enemy that
        // PrimordialTargets.enemiesWithin returns around the target's mid-height.
        float damage = hitAmount * (float) (cfg().living_bomb_explosion_percent_of_hit / 100.0);
        if (damage <= 0.0f || !(target.method_37908() instanceof class_3218 world)) {
            return;
        }
        class_243 center = new class_243(target.method_23317(), target.method_23323(0.5), target.method_23321());
        double radius = cfg().living_bomb_radius;
        for (class_1309 victim : PrimordialTargets.enemiesWithin(caster, world, center, radius)) {
            victim.method_5643(SpellDamageSource.player(SpellSchools.FIRE, caster), damage);
        }

        world.method_14199(class_2398.field_11236, center.field_1352, center.field_1351, center.field_1350, 1, 0.2, 0.2, 0.2, 0.0);
        world.method_14199(class_2398.field_11240, center.field_1352, center.field_1351, center.field_1350, 40, radius * 0.3, 0.5, radius * 0.3, 0.15);
        world.method_14199(class_2398.field_11239, center.field_1352, center.field_1351, center.field_1350, 8, 0.3, 0.3, 0.3, 0.0);
        WizardsSounds.play(world, center, "fire_meteor_impact", class_3417.field_15152, 1.0f, 1.3f);
    }

    /**
     * Pays every due burn. An offline caster loses all burns at once. A target that is gone, dead
     * or in a different world from the caster is dropped without damage.
     */
    private void tickBurns(MinecraftServer server, long currentServerTick) {
        Iterator<Map.Entry<UUID, Map<UUID, BurnState>>> casters = this.burnStates.entrySet().iterator();
        while (casters.hasNext()) {
            Map.Entry<UUID, Map<UUID, BurnState>> casterEntry = casters.next();
            class_3222 caster = server.method_3760().method_14602(casterEntry.getKey());
            if (caster == null) {
                casters.remove();
                continue;
            }

            Iterator<Map.Entry<UUID, BurnState>> targets = casterEntry.getValue().entrySet().iterator();
            while (targets.hasNext()) {
                Map.Entry<UUID, BurnState> targetEntry = targets.next();
                BurnState state = targetEntry.getValue();
                if (currentServerTick < state.nextTickAt) {
                    continue;
                }

                // Rescheduled before the target is looked up, so payouts stay on a 20-tick rhythm
                // from the state's creation.
                state.nextTickAt = currentServerTick + BURN_TICK_INTERVAL_TICKS;
                class_1309 target = findLivingEntity(server, targetEntry.getKey());
                if (target != null && target.method_5805() && target.method_37908() == caster.method_37908()) {
                    float damage = 0.0f;
                    // All portions pay together and each loses one second. For example, portions
                    // of 2.5 with one second left and 3 with three left deal 5.5; the first is
                    // then removed and the second keeps two seconds.
                    Iterator<BurnPortion> portions = state.portions.iterator();
                    while (portions.hasNext()) {
                        BurnPortion portion = portions.next();
                        damage += portion.perSecond;
                        portion.secondsLeft--;
                        if (portion.secondsLeft <= 0) {
                            portions.remove();
                        }
                    }

                    if (damage > 0.0f) {
                        // Suppression is stamped before the damage is dealt, so any echo nova
                        // triggered by this burn damage already sees it.
                        this.suppressEchoNovas(caster, currentServerTick);
                        target.method_5643(SpellDamageSource.player(SpellSchools.FIRE, caster), damage);
                        if (target.method_37908() instanceof class_3218 world) {
                            world.method_14199(class_2398.field_11240, target.method_23317(), target.method_23323(0.6), target.method_23321(),
                                    4, 0.25, 0.35, 0.25, 0.01);
                        }
                    }

                    // Once its last portion has paid out, the target entry is removed, and
                    // hasActiveBurn then reports false.
                    if (state.portions.isEmpty()) {
                        targets.remove();
                    }
                } else {
                    targets.remove();
                }
            }

            // Casters with no targets left are removed so the outer map does not keep empty
            // entries.
            if (casterEntry.getValue().isEmpty()) {
                casters.remove();
            }
        }
    }

    // Twin Resonance trigger: the held Ash'edar changes form.
    private void detectBladeSwap(class_3222 player) {
        // When the item read from the player is not an Ashedar, the stored form stays as it was.
        // Putting the blade away and drawing it again in another form still counts as a swap.
        if (!(player.method_6047().method_7909() instanceof Ashedar ashedar)) {
            return;
        }
        Integer previous = this.lastAshedarForm.put(player.method_5667(), ashedar.getType());
        // previous is unboxed for this comparison, so forms are compared by value. The first
        // sighting, where previous is null, never triggers.
        if (previous != null && previous != ashedar.getType()) {
            this.applyTwinResonance(player);
        }
    }

    // Twin Resonance trigger: an arcane spell is released while Ash'edar is bound and 2+ pieces are worn.
    private void onArcaneCastReleased(class_3222 player) {
        // Uses the same 2-piece and Ash'edar gate as the blade-swap trigger. Any arcane release
        // refreshes Twin Resonance.
        if (this.definition().countEquippedPieces(player) >= 2
                && "ashedar_essence".equals(ArtifactAPI.getArtifactType(player))) {
            this.applyTwinResonance(player);
        }
    }

    /**
     * Each trigger applies a new effect built from the configured duration.
     */
    private void applyTwinResonance(class_3222 player) {
        player.method_6092(new class_1293(
                EffectRegistry.TWIN_RESONANCE,
                PrimordialArmorSetConfigs.ticks(cfg().twin_resonance_duration_seconds),
                0,
                false,
                true,
                true));
    }

    // Solar Mastery: triggered when Prominence blinds a target; the flare lands on the first blinded target.
    public static void onProminenceBlind(class_3222 caster, class_1309 firstBlinded) {
        // Does nothing while there is no instance or when either the caster or the blinded target
        // is null.
        if (instance != null && caster != null && firstBlinded != null) {
            instance.onProminenceBlindInternal(caster, firstBlinded);
        }
    }

    /**
     * Needs 4 pieces with Ash'edar bound. The cooldown starts at the trigger, not at impact. The
     * flare position is copied now, so the flare lands where the target stood rather than
     * following it.
     */
    private void onProminenceBlindInternal(class_3222 caster, class_1309 firstBlinded) {
        if (this.definition().countEquippedPieces(caster) < 4
                || !"ashedar_essence".equals(ArtifactAPI.getArtifactType(caster))) {
            return;
        }
        long readyAt = this.solarMasteryReadyAt.getOrDefault(caster.method_5667(), 0L);
        if (this.currentServerTick < readyAt) {
            return;
        }
        FireSetConfig config = cfg();
        this.solarMasteryReadyAt.put(caster.method_5667(),
                this.currentServerTick + PrimordialArmorSetConfigs.ticks(config.solar_mastery_internal_cooldown_seconds));
        // Impact is scheduled 12 ticks after the last recorded tick. The world key is stored so
        // the impact resolves in the target's dimension.
        this.solarFlares.add(new SolarFlare(caster.method_5667(), firstBlinded.method_37908().method_27983(),
                new class_243(firstBlinded.method_23317(), firstBlinded.method_23318(), firstBlinded.method_23321()),
                this.currentServerTick + FLARE_FALL_TICKS));
        // Extend an active Solar Eclipse; never start one.
        class_1293 eclipse = caster.method_6112(EffectRegistry.SOLAR_ECLIPSE);
        if (eclipse != null) {
            // Rebuilds Solar Eclipse from the active instance, adding the extension to its
            // duration while keeping its other four values. Without an active eclipse nothing is
            // added.
            caster.method_6092(new class_1293(EffectRegistry.SOLAR_ECLIPSE,
                    eclipse.method_5584() + PrimordialArmorSetConfigs.ticks(config.solar_mastery_eclipse_extension_seconds),
                    eclipse.method_5578(), eclipse.method_5591(), eclipse.method_5581(), eclipse.method_5592()));
        }
    }

    /**
     * A flare whose world or caster can no longer be found is dropped without dealing damage.
     * Otherwise it draws the telegraph until its impact tick and resolves on or after it.
     */
    private void tickSolarFlares(MinecraftServer server, long currentServerTick) {
        Iterator<SolarFlare> iterator = this.solarFlares.iterator();
        while (iterator.hasNext()) {
            SolarFlare flare = iterator.next();
            class_3218 world = server.method_3847(flare.worldKey());
            class_3222 caster = server.method_3760().method_14602(flare.casterId());
            if (world == null || caster == null) {
                iterator.remove();
                continue;
            }
            if (currentServerTick < flare.impactTick()) {
                // Telegraph: particles falling from the sky above the impact point.
                class_243 pos = flare.position();
                // Progress rises toward 1 as impact nears. For a flare due at tick 112, tick 101
                // gives 1 − 11/12 ≈ 0.08 and a height of about 12.8 blocks, and tick 111 gives a
                // height of about 1.2 blocks.
                double progress = 1.0 - (flare.impactTick() - currentServerTick) / (double) FLARE_FALL_TICKS;
                double height = 14.0 * (1.0 - progress);
                world.method_14199(class_2398.field_11240, pos.field_1352, pos.field_1351 + height, pos.field_1350, 8, 0.4, 0.4, 0.4, 0.03);
                world.method_14199(class_2398.field_11207, pos.field_1352, pos.field_1351 + height, pos.field_1350, 2, 0.15, 0.15, 0.15, 0.01);
            } else {
                executeSolarFlareImpact(caster, world, flare);
                iterator.remove();
            }
        }
    }

    /**
     * Damage is fire power × multiplier, read at impact, so changes to fire power during the fall
     * count. For example, 10 fire power with a 1.5 multiplier deals 15 to each enemy in the
     * radius. The particles and sound play even when the damage is zero.
     */
    private static void executeSolarFlareImpact(class_3222 caster, class_3218 world, SolarFlare flare) {
        FireSetConfig config = cfg();
        float damage = (float) (firePower(caster) * config.solar_mastery_flare_fire_multiplier);
        class_243 center = flare.position();
        double radius = config.solar_mastery_flare_radius;
        if (damage > 0.0f) {
            for (class_1309 victim : PrimordialTargets.enemiesWithin(caster, world, center, radius)) {
                victim.method_5643(SpellDamageSource.player(SpellSchools.FIRE, caster), damage);
            }
        }

        world.method_14199(class_2398.field_11221, center.field_1352, center.field_1351, center.field_1350, 1, 0.0, 0.0, 0.0, 0.0);
        world.method_14199(class_2398.field_11240, center.field_1352, center.field_1351 + 0.5, center.field_1350, 60, radius * 0.3, 0.6, radius * 0.3, 0.1);
        world.method_14199(class_2398.field_11207, center.field_1352, center.field_1351 + 0.5, center.field_1350, 20, radius * 0.2, 0.5, radius * 0.2, 0.05);
        WizardsSounds.play(world, center, "fire_meteor_impact", class_3417.field_15152, 1.3f, 1.1f);
    }

    // Soulfire Edge: A'zhar bonus on damage of this damage type while Broken Soul is active.
    @Override
    public float modifyOutgoingDamage(class_1657 attacker, class_1282 source, float amount, long currentServerTick) {
        // Only a player of type class_3222 qualifies, and any case that fails the world check at
        // the start or has zero or negative damage passes through unchanged.
        if (amount <= 0.0f || attacker.method_37908().method_8608() || !(attacker instanceof class_3222 player)) {
            return amount;
        }

        // Only sources of the single damage type checked here receive the Soulfire Edge bonus.
        // Spell impacts get theirs separately in modifySpellImpactDamageInternal.
        if (!source.method_49708(class_8111.field_42320)) {
            return amount;
        }

        if (this.definition().countEquippedPieces(player) >= 2 && "azhar".equals(ArtifactAPI.getArtifactType(player))) {
            // Bonus only; Broken Soul is not consumed.
            return EffectStacks.count(player, EffectRegistry.BROKEN_SOUL) > 0
                    ? amount * (float) (1.0 + cfg().soulfire_edge_bonus_percent / 100.0)
                    : amount;
        } else {
            return amount;
        }
    }

    // Gluttony: called when Broken Soul expires on an entity.
    public static void onBrokenSoulExpired(class_1309 entity) {
        // Only players can trigger Gluttony. Any of the four state checks that holds skips the
        // burst entirely.
        if (instance != null && entity instanceof class_3222 player) {
            if (player.method_37908().method_8608() || player.method_29504() || player.method_31481() || player.method_7325()) {
                return;
            }

            instance.onBrokenSoulExpiredInternal(player);
        }
    }

    /**
     * Needs 4 pieces with A'zhar bound. For example, 40 max health and 25 current leave 15
     * missing; at 50 percent that is a 7.5 soul-school burst to each enemy in the radius. At full
     * health the damage is zero, and neither damage nor effects occur.
     */
    private void onBrokenSoulExpiredInternal(class_3222 player) {
        if (this.definition().countEquippedPieces(player) >= 4 && "azhar".equals(ArtifactAPI.getArtifactType(player))) {
            FireSetConfig config = cfg();
            // Missing health: max health minus current health.
            float missingHealth = Math.max(0.0f, player.method_6063() - player.method_6032());
            float damage = missingHealth * (float) (config.gluttony_missing_health_percent / 100.0);
            if (damage <= 0.0f) {
                return;
            }
            class_3218 world = player.method_51469();
            class_243 center = new class_243(player.method_23317(), player.method_23323(0.5), player.method_23321());
            double radius = config.gluttony_radius;
            for (class_1309 victim : PrimordialTargets.enemiesWithin(player, world, center, radius)) {
                victim.method_5643(SpellDamageSource.player(SpellSchools.SOUL, player), damage);
            }

            world.method_14199(class_2398.field_22246, center.field_1352, center.field_1351, center.field_1350, 50, radius * 0.3, 0.6, radius * 0.3, 0.12);
            world.method_14199(class_2398.field_23114, center.field_1352, center.field_1351 + 0.5, center.field_1350, 20, radius * 0.2, 0.4, radius * 0.2, 0.05);
            world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_23060,
                    class_3419.field_15248, 1.2f, 0.8f);
        }
    }

    // Inner Power: every burn interval, deals a fraction of the damage stored per target as fire damage.
    private void tickInnerPower(class_3222 player, long currentServerTick) {
        // Stored damage is not consumed; the same samples burn again every interval until they age
        // out of the window. For example, 30 stored at 10 percent deals 3 per interval. The burn
        // fraction is chosen once per player per call.
        UUID playerId = player.method_5667();
        Map<UUID, TargetState> targets = this.innerPowerState.get(playerId);
        if (targets == null || targets.isEmpty()) {
            return;
        }

        boolean fireBreathActive = this.isFireBreathActive(playerId, currentServerTick);
        float burnFraction = (float) ((fireBreathActive
                ? cfg().inner_power_burn_percent_fire_breath
                : cfg().inner_power_burn_percent) / 100.0);

        Iterator<Map.Entry<UUID, TargetState>> iterator = targets.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, TargetState> entry = iterator.next();
            UUID targetId = entry.getKey();
            TargetState state = entry.getValue();
            // Samples are trimmed before the empty check, so a target whose samples have all
            // expired is dropped even if its burn was not yet due.
            state.trimExpired(currentServerTick);
            if (state.samples.isEmpty()) {
                iterator.remove();
                continue;
            }

            // The target is looked up before the schedule check, so a dead or relocated target is
            // pruned on the next tick rather than at its next burn.
            class_1309 target = findLivingEntity(player.method_51469().method_8503(), targetId);
            if (target == null || !target.method_5805() || target.method_37908() != player.method_51469()) {
                iterator.remove();
                continue;
            }

            if (currentServerTick < state.nextBurnTick) {
                continue;
            }

            // Rescheduled before the damage check, so an interval with zero stored damage still
            // waits a full interval.
            state.nextBurnTick = currentServerTick + PrimordialArmorSetConfigs.ticks(cfg().inner_power_burn_interval_seconds);
            float burnDamage = state.totalStoredDamage * burnFraction;
            if (burnDamage <= 0.0f) {
                continue;
            }

            this.suppressEchoNovas(player, currentServerTick);
            target.method_5643(SpellDamageSource.player(SpellSchools.FIRE, player), burnDamage);
        }
    }

    /**
     * With no channel ever recorded, Fire Breath counts as inactive.
     */
    private boolean isFireBreathActive(UUID playerId, long currentServerTick) {
        Long last = this.lastFireBreathChannelTick.get(playerId);
        return last != null && currentServerTick - last <= FIRE_BREATH_GRACE_TICKS;
    }

    /**
     * Searches every world and returns the first living entity with the UUID. A non-living match
     * in one world does not stop the search.
     */
    private static class_1309 findLivingEntity(MinecraftServer server, UUID entityId) {
        for (class_3218 world : server.method_3738()) {
            class_1297 entity = world.method_14190(entityId);
            if (entity instanceof class_1309 living) {
                return living;
            }
        }

        return null;
    }

    /**
     * Every hit from a 2-piece Ekavar wearer stores amount × stack percent / 100 against its
     * target; a 40 damage hit at 25 percent stores 10. At 4 pieces, with Combustion armed and off
     * cooldown, the hit then releases everything stored on that target, including its own share,
     * and starts the cooldown.
     */
    @Override
    public void onPlayerDealDamage(class_3222 attacker, class_1309 target, class_1282 source, float amount, long currentServerTick) {
        if (attacker == null || target == null || amount <= 0.0f) {
            return;
        }

        int equippedPieces = this.definition().countEquippedPieces(attacker);
        if (equippedPieces < 2 || !"ekavar_staff".equals(ArtifactAPI.getArtifactType(attacker))) {
            return;
        }

        UUID playerId = attacker.method_5667();
        UUID targetId = target.method_5667();
        // A new target's first Inner Power burn is scheduled one interval after its first recorded
        // hit.
        TargetState state = this.innerPowerState
                .computeIfAbsent(playerId, ignored -> new HashMap<>())
                .computeIfAbsent(targetId, ignored -> new TargetState(currentServerTick + PrimordialArmorSetConfigs.ticks(cfg().inner_power_burn_interval_seconds)));
        state.record(currentServerTick, amount * (float) (cfg().inner_power_stack_percent / 100.0));

        if (equippedPieces < 4) {
            return;
        }

        Long pendingExpiry = this.combustionPendingExpiry.get(playerId);
        // Combustion needs an armed window from a Meteor release. Only a hit on or before the
        // expiry tick fires it.
        if (pendingExpiry == null || currentServerTick > pendingExpiry) {
            return;
        }

        Long readyAt = this.combustionReadyAt.get(playerId);
        if (readyAt != null && currentServerTick < readyAt) {
            return;
        }

        this.combustionPendingExpiry.remove(playerId);
        // Expired samples are trimmed first, so only damage still inside the window is released.
        // The samples are then cleared, and Inner Power on this target starts from zero.
        state.trimExpired(currentServerTick);
        float stored = state.totalStoredDamage;
        state.samples.clear();
        state.totalStoredDamage = 0.0f;
        // Combustion: all stored damage hits the current target as fire damage.
        if (stored > 0.0f) {
            target.method_5643(SpellDamageSource.player(SpellSchools.FIRE, attacker), stored);
        }

        // The cooldown starts even when nothing was stored, so an empty Combustion still uses up
        // the charge.
        this.combustionReadyAt.put(playerId, currentServerTick + PrimordialArmorSetConfigs.ticks(cfg().combustion_cooldown_seconds));
    }

    /**
     * Fire Breath matters only on CHANNEL, and meteor or arcane handling only on RELEASE. A single
     * release can both arm Combustion and trigger Twin Resonance, as long as the spell is both the
     * meteor and arcane-school.
     */
    private static void registerSpellCastListener() {
        if (!spellCastListenerRegistered) {
            spellCastListenerRegistered = true;
            CombatEvents.SPELL_CAST.register(args -> {
                if (instance == null) {
                    return;
                }

                if (!(args.caster() instanceof class_3222 player)) {
                    return;
                }

                class_2960 spellId = args.spell().id();
                if (FIRE_BREATH_SPELL.equals(spellId) && args.action() == SpellCast.Action.CHANNEL) {
                    instance.onFireBreathChannel(player);
                } else if (args.action() == SpellCast.Action.RELEASE) {
                    if (METEOR_SPELL.equals(spellId)) {
                        instance.onMeteorRelease(player);
                    }

                    Spell spell = args.spell().spell();
                    if (spell != null && spell.school == SpellSchools.ARCANE) {
                        instance.onArcaneCastReleased(player);
                    }
                }
            });
        }
    }

    /**
     * Stamps the last tick recorded by tickServer, not a tick passed with the event.
     */
    private void onFireBreathChannel(class_3222 player) {
        if (this.definition().countEquippedPieces(player) < 2 || !"ekavar_staff".equals(ArtifactAPI.getArtifactType(player))) {
            return;
        }

        this.lastFireBreathChannelTick.put(player.method_5667(), this.currentServerTick);
    }

    /**
     * Refused while Combustion is on cooldown. A new release while Combustion is armed resets the
     * expiry to a full window from now.
     */
    private void onMeteorRelease(class_3222 player) {
        if (this.definition().countEquippedPieces(player) < 4 || !"ekavar_staff".equals(ArtifactAPI.getArtifactType(player))) {
            return;
        }

        UUID playerId = player.method_5667();
        Long readyAt = this.combustionReadyAt.get(playerId);
        if (readyAt != null && currentServerTick < readyAt) {
            return;
        }

        this.combustionPendingExpiry.put(playerId, currentServerTick + PrimordialArmorSetConfigs.ticks(cfg().combustion_window_seconds));
    }

    /**
     * Samples are appended in the order onPlayerDealDamage records them, so the oldest sample is
     * at the front. totalStoredDamage is kept equal to the sum of the samples' amounts.
     */
    private static final class TargetState {
        private final ArrayDeque<Sample> samples = new ArrayDeque<>();
        private float totalStoredDamage;
        private long nextBurnTick;

        private TargetState(long nextBurnTick) {
            this.nextBurnTick = nextBurnTick;
        }

        /**
         * Zero or negative shares are not recorded, so they never reach the samples or the total.
         */
        private void record(long tick, float storedAmount) {
            if (storedAmount <= 0.0f) {
                return;
            }

            this.samples.addLast(new Sample(tick, storedAmount));
            this.totalStoredDamage += storedAmount;
        }

        /**
         * A sample expires once its age exceeds the window in ticks. With a window of W ticks, a
         * sample from tick 100 is removed on the first tick after 100 + W. Setting the total to
         * zero when empty, and clamping it at zero otherwise, stops float subtraction error from
         * building up.
         */
        private void trimExpired(long currentTick) {
            while (!this.samples.isEmpty() && currentTick - this.samples.peekFirst().tick > PrimordialArmorSetConfigs.ticks(cfg().inner_power_window_seconds)) {
                Sample expired = this.samples.removeFirst();
                this.totalStoredDamage -= expired.amount;
            }

            if (this.samples.isEmpty()) {
                this.totalStoredDamage = 0.0f;
            } else if (this.totalStoredDamage < 0.0f) {
                this.totalStoredDamage = 0.0f;
            }
        }
    }

    /**
     * One stored Inner Power share and the tick it was recorded on.
     */
    private record Sample(long tick, float amount) {
    }

    /**
     * All of a target's portions share the single payout schedule in nextTickAt.
     */
    private static final class BurnState {
        private final ArrayDeque<BurnPortion> portions = new ArrayDeque<>();
        private long nextTickAt;

        private BurnState(long nextTickAt) {
            this.nextTickAt = nextTickAt;
        }
    }

    /**
     * perSecond is paid on each 20-tick burn tick. secondsLeft counts the payouts remaining; the
     * portion is removed when it reaches zero.
     */
    private static final class BurnPortion {
        private final float perSecond;
        private int secondsLeft;

        private BurnPortion(float perSecond, int secondsLeft) {
            this.perSecond = perSecond;
            this.secondsLeft = secondsLeft;
        }
    }

    // Pending Solar Mastery impact.
    private record SolarFlare(UUID casterId, class_5321<class_1937> worldKey,
                              class_243 position, long impactTick) {
    }
}
