/*
 * Implements the astral mage armor set. Its two-piece and four-piece bonuses branch on the
 * caster's bound artifact type: ekavar_staff, supernova, or a default for anything else. A
 * spell-release listener, registered once per class, reacts to fire, frost and arcane casts by
 * granting Prismatic Shift or Prismatic Focus effects. The static onSpellDamageImpact hook later
 * scales elemental spell hits by those effects and can trigger Cosmic Convergence or Astral
 * Detonation. Both paths go through the most recently constructed instance, which holds the
 * per-caster convergence state. Convergence timing reads the tick stored by tickServer rather than
 * a tick passed in with the hit.
 */
package garbevan.prominent.primordial.set;

import garbevan.prominent.config.armorsets.AstralMageSetConfig;
import garbevan.prominent.player.artifact.ArtifactAPI;
import garbevan.prominent.primordial.ArmorSetBonus;
import garbevan.prominent.primordial.ArmorSetBonuses;
import garbevan.prominent.primordial.ArmorSetDefinition;
import garbevan.prominent.primordial.SpellReleaseListener;
import garbevan.prominent.primordial.WizardsSounds;
import garbevan.prominent.registry.EffectRegistry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1309;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.server.MinecraftServer;
import net.spell_engine.api.spell.Spell;
import net.spell_engine.api.spell.SpellInfo;
import net.spell_power.api.SpellDamageSource;
import net.spell_power.api.SpellSchool;
import net.spell_power.api.SpellSchools;

import org.jetbrains.annotations.Nullable;

import static garbevan.prominent.config.armorsets.PrimordialArmorSetConfigs.fmt;
import static garbevan.prominent.config.armorsets.PrimordialArmorSetConfigs.ticks;

/**
 * Each construction replaces the static instance, so the listener and the damage hook act on the
 * newest object only. Older objects keep their own convergence maps but receive no further calls.
 */
public final class AstralMageArmorSetBonus implements ArmorSetBonus {

    /**
     * The four-piece supernova branch echoes hits of this spell as fire and frost damage. The id
     * is not one of the overdrive ids, so it gets no Astral Overload bonus.
     */
    private static final class_2960 ASTRAL_BURST_SPELL = new class_2960("prominent", "supernova");

    // SpellBladeNext overdrive spell IDs boosted by Astral Overload
    private static final class_2960 NOVA_FIRE_SPELL = new class_2960("spellbladenext", "fireoverdrive");
    /**
     * A hit from any of the three overdrive ids counts as a nova spell, whatever its school.
     */
    private static final class_2960 NOVA_FROST_SPELL = new class_2960("spellbladenext", "frostoverdrive");
    private static final class_2960 NOVA_ARCANE_SPELL = new class_2960("spellbladenext", "arcaneoverdrive");

    /**
     * Shared prefix for every translation key of this set.
     */
    private static final String KEY_PREFIX = "tooltip.prominent.armorset.astral_mage.";

    /**
     * The first list holds a one-piece tier that lists the two artifact highlights. The
     * ArtifactVariants map picks the 2-piece and 4-piece tiers by artifact type string, and the
     * final list is the fallback for every other type, mirroring isDefaultBranch.
     */
    private static final ArmorSetDefinition DEFINITION = new ArmorSetDefinition(
            "astral_mage",
            ArmorSetBonuses.itemTag("armor_sets/astral_mage"),
            List.of(
                    ArmorSetDefinition.Tier.withHighlights(1,
                            KEY_PREFIX + "magical_transmutation.title",
                            List.of(KEY_PREFIX + "magical_transmutation.desc"),
                            List.of(
                                    new ArmorSetDefinition.ArtifactHighlight("ekavar_staff", "Ekavar"),
                                    new ArmorSetDefinition.ArtifactHighlight("supernova", "Supernova")
                            ))
            ),
            // ---------------------------------------------------------------
            // 2pi / 4pi branching on bound artifact (Ekavar / Supernova), default fallback for everything else.
            // ---------------------------------------------------------------
            new ArmorSetDefinition.ArtifactVariants(
                    Map.of(
                            "ekavar_staff", List.of(
                                    ArmorSetDefinition.Tier.withArgs(2,
                                            KEY_PREFIX + "ekavar.prismatic_focus.title",
                                            List.of(
                                                    ArmorSetDefinition.DescriptionLine.of(
                                                            KEY_PREFIX + "ekavar.prismatic_focus.desc",
                                                            () -> new Object[] {
                                                                    fmt(cfg().prismatic_focus_bonus_percent),
                                                                    fmt(cfg().prismatic_focus_duration_seconds)
                                                            })))
                            ,
                            ArmorSetDefinition.Tier.withArgs(4,
                                    KEY_PREFIX + "ekavar.woven_elements.title",
                                    List.of(
                                            ArmorSetDefinition.DescriptionLine.of(KEY_PREFIX + "ekavar.woven_elements.desc1"),
                                            ArmorSetDefinition.DescriptionLine.of(
                                                    KEY_PREFIX + "ekavar.woven_elements.desc2",
                                                    () -> new Object[] { fmt(cfg().woven_elements_bonus_percent) })))
                    ),
                            "supernova", List.of(
                                    ArmorSetDefinition.Tier.withArgs(2,
                                            KEY_PREFIX + "supernova.astral_overload.title",
                                            List.of(
                                                    ArmorSetDefinition.DescriptionLine.of(
                                                            KEY_PREFIX + "supernova.astral_overload.desc",
                                                            () -> new Object[] {
                                                                    fmt(cfg().astral_overload_nova_bonus_percent),
                                                                    fmt(cfg().astral_overload_speed_percent)
                                                            })))
                            ,
                            ArmorSetDefinition.Tier.withArgs(4,
                                    KEY_PREFIX + "supernova.astral_detonation.title",
                                    List.of(
                                            ArmorSetDefinition.DescriptionLine.of(KEY_PREFIX + "supernova.astral_detonation.desc1"),
                                            ArmorSetDefinition.DescriptionLine.of(KEY_PREFIX + "supernova.astral_detonation.desc2")))
                    )
                    ),
                    // default: prismatic shift + cosmic convergence (no artifact / other artifact)
                    List.of(
                            ArmorSetDefinition.Tier.withArgs(2,
                                    KEY_PREFIX + "default.prismatic_shift.title",
                                    List.of(
                                            ArmorSetDefinition.DescriptionLine.of(
                                                    KEY_PREFIX + "default.prismatic_shift.desc",
                                                    () -> new Object[] {
                                                            fmt(cfg().prismatic_shift_bonus_percent),
                                                            fmt(cfg().prismatic_shift_duration_seconds)
                                                    })))
                            ,
                            ArmorSetDefinition.Tier.withArgs(4,
                                    KEY_PREFIX + "default.cosmic_convergence.title",
                                    List.of(
                                            ArmorSetDefinition.DescriptionLine.of(
                                                    KEY_PREFIX + "default.cosmic_convergence.desc1",
                                                    () -> new Object[] { fmt(cfg().cosmic_convergence_window_seconds) }),
                                            ArmorSetDefinition.DescriptionLine.of(
                                                    KEY_PREFIX + "default.cosmic_convergence.desc2",
                                                    () -> new Object[] { fmt(cfg().cosmic_convergence_damage_percent) })))
                    )
            )
    );

    // -----------------------------------------------------------------------
    // runtime state
    // -----------------------------------------------------------------------

    /** Latest instance, wired so the static onSpellDamageImpact entry point can route. */
    private static AstralMageArmorSetBonus instance;
    /**
     * Static and never reset, so constructing the class again does not register a second listener.
     */
    private static boolean spellCastListenerRegistered;

    /** Cosmic Convergence per-caster state. */
    private final Map<UUID, Convergence> convergences = new HashMap<>();

    /**
     * Copied from tickServer on every call. handleCosmicConvergence uses it as its notion of now,
     * so it reads 0 until the first tick arrives.
     */
    private long currentServerTick;

    /**
     * Sets the static instance before registering, so the listener's lambda finds this object when
     * a spell is released.
     */
    public AstralMageArmorSetBonus() {
        instance = this;
        registerSpellCastListener();
    }

    @Override
    public ArmorSetDefinition definition() {
        return DEFINITION;
    }

    private static AstralMageSetConfig cfg() {
        return AstralMageSetConfig.get();
    }

    // -----------------------------------------------------------------------
    // branch + school helpers
    // -----------------------------------------------------------------------

    /** Default branch = no binding, or any binding other than the two branched ones. */
    private static boolean isDefaultBranch(@Nullable String artifactType) {
        // A null artifact type fails both equals checks, so a player with nothing bound also takes
        // the default branch.
        return !"ekavar_staff".equals(artifactType) && !"supernova".equals(artifactType);
    }

    /** True for fire / frost / arcane. */
    private static boolean isElementalSchool(@Nullable SpellSchool school) {
        // Compares by reference against the SpellSchools constants. A null school returns false.
        return school == SpellSchools.FIRE || school == SpellSchools.FROST || school == SpellSchools.ARCANE;
    }

    @Nullable
    private static class_1291 shiftEffectFor(SpellSchool school) {
        // Maps an elemental school to its Prismatic Shift effect. Any other school gives null,
        // which callers skip.
        if (school == SpellSchools.FIRE)   return EffectRegistry.PRISMATIC_SHIFT_FIRE;
        if (school == SpellSchools.FROST)  return EffectRegistry.PRISMATIC_SHIFT_FROST;
        if (school == SpellSchools.ARCANE) return EffectRegistry.PRISMATIC_SHIFT_ARCANE;
        return null;
    }

    @Nullable
    private static class_1291 focusEffectFor(SpellSchool school) {
        // Same mapping as shiftEffectFor, but for the Prismatic Focus effects used by the
        // ekavar_staff branch.
        if (school == SpellSchools.FIRE)   return EffectRegistry.PRISMATIC_FOCUS_FIRE;
        if (school == SpellSchools.FROST)  return EffectRegistry.PRISMATIC_FOCUS_FROST;
        if (school == SpellSchools.ARCANE) return EffectRegistry.PRISMATIC_FOCUS_ARCANE;
        return null;
    }

    private static boolean isBigSpell(@Nullable class_2960 id) {
        // Compares the identifier's full string form against the configured big_spell_ids list. A
        // null id is never treated as a big spell.
        return id != null && cfg().big_spell_ids.contains(id.toString());
    }

    // -----------------------------------------------------------------------
    // tick + spell-cast wiring
    // -----------------------------------------------------------------------

    @Override
    public void tickServer(MinecraftServer server, long currentServerTick) {
        // Stored for handleCosmicConvergence, which receives no tick from its caller.
        this.currentServerTick = currentServerTick;
        // Periodic convergence map cleanup: drop entries whose caster UUID is no longer
        // an online player, so the map doesn't keep growing as players log out.
        // Runs every 200 ticks to keep the cost low.
        if (currentServerTick % 200L == 0L) {
            convergences.keySet().removeIf(uuid -> server.method_3760().method_14602(uuid) == null);
        }
    }

    private static void registerSpellCastListener() {
        // The lambda registered below reads the static instance field each time it runs, so it
        // follows whichever object was constructed last.
        if (spellCastListenerRegistered) return;
        spellCastListenerRegistered = true;
        SpellReleaseListener.register((caster, spellInfo, spell, targets) -> {
            if (instance == null) return;
            // Non-elemental casts are dropped before any piece count or artifact lookup.
            if (!isElementalSchool(spell.school)) return;
            instance.onSpellCastReleased(caster, spellInfo.id(), spell.school);
        });
    }

    private void onSpellCastReleased(class_3222 caster, class_2960 spellId, SpellSchool school) {
        // 2pi runtime: only the player with at least 2 pieces gets these.
        if (definition().countEquippedPieces(caster) < 2) return;

        AstralMageSetConfig c = cfg();
        String boundArtifact = ArtifactAPI.getArtifactType(caster);
        // In the default branch, casting one element grants Prismatic Shift for the other two. A
        // fire cast, for example, applies the frost and arcane shift effects, which then boost
        // later frost or arcane hits.
        if (isDefaultBranch(boundArtifact)) {
            int duration = ticks(c.prismatic_shift_duration_seconds);
            for (SpellSchool other : new SpellSchool[] { SpellSchools.FIRE, SpellSchools.FROST, SpellSchools.ARCANE }) {
                // Skips the school just cast, so each cast applies exactly two shift effects.
                if (other == school) continue;
                class_1291 effect = shiftEffectFor(other);
                if (effect == null) continue;
                caster.method_6092(new class_1293(effect, duration, 0, false, false, true));
            }
        } else if ("ekavar_staff".equals(boundArtifact) && isBigSpell(spellId)) {
            class_1291 effect = focusEffectFor(school);
            if (effect == null) return;
            caster.method_6092(new class_1293(
                    effect, ticks(c.prismatic_focus_duration_seconds), 0, false, true, true
            ));
        }
    }

    // -----------------------------------------------------------------------
    // public static entry point
    // -----------------------------------------------------------------------

    /**
     * Returns the modified spell damage if any astral mage mechanic applies,
     * or the original amount if it doesn't.
     */
    public static float onSpellDamageImpact(
            class_3222 caster,
            class_1309 target,
            SpellInfo spellInfo,
            float amount
    ) {
        // Any null argument, or no constructed instance, returns the amount unchanged.
        if (instance == null || caster == null || target == null || spellInfo == null) return amount;
        // Non-positive damage also passes through untouched, before any set lookup.
        if (amount <= 0.0f) return amount;
        return instance.onSpellDamageImpactInternal(caster, target, spellInfo, amount);
    }

    private float onSpellDamageImpactInternal(
            class_3222 caster,
            class_1309 target,
            SpellInfo spellInfo,
            float amount
    ) {
        Spell spell = spellInfo.spell();
        // A SpellInfo without a Spell, or a non-elemental school, gets no scaling.
        if (spell == null || !isElementalSchool(spell.school)) return amount;

        int pieces = definition().countEquippedPieces(caster);
        if (pieces < 2) return amount;

        AstralMageSetConfig c = cfg();
        String boundArtifact = ArtifactAPI.getArtifactType(caster);
        // Multipliers compound on result. In the ekavar_staff branch with focus at 20% and woven
        // elements at 50%, a 100-damage big spell becomes 100 × 1.2 × 1.5 = 180.
        float result = amount;

        if (isDefaultBranch(boundArtifact)) {
            // Default branch: Prismatic Shift amplification, plus Cosmic Convergence at 4pi.
            class_1291 shiftEffect = shiftEffectFor(spell.school);
            // Checks the shift effect for the hitting spell's own school. That effect was granted
            // by an earlier cast of a different school.
            if (shiftEffect != null && caster.method_6059(shiftEffect)) {
                result *= (float) (1.0 + c.prismatic_shift_bonus_percent / 100.0);
            }
            if (pieces >= 4) {
                // Receives the already amplified result, so Prismatic Shift also enlarges the
                // convergence pool.
                handleCosmicConvergence(caster, target, spell.school, result);
            }
        } else if ("ekavar_staff".equals(boundArtifact)) {
            class_1291 focusEffect = focusEffectFor(spell.school);
            if (focusEffect != null && caster.method_6059(focusEffect)) {
                // Focus for this school only exists after a big spell of the same school was
                // released.
                result *= (float) (1.0 + c.prismatic_focus_bonus_percent / 100.0);
            }

            // Woven Elements at 4pi: if all 3 prismatic focus statuses
            // are active when an elemental big-spell impact lands, the whole hit
            // gets the Woven Elements bonus on top.
            if (pieces >= 4 && isBigSpell(spellInfo.id())) {
                if (caster.method_6059(EffectRegistry.PRISMATIC_FOCUS_FIRE)
                        && caster.method_6059(EffectRegistry.PRISMATIC_FOCUS_FROST)
                        && caster.method_6059(EffectRegistry.PRISMATIC_FOCUS_ARCANE)) {
                    result *= (float) (1.0 + c.woven_elements_bonus_percent / 100.0);
                }
            }
        } else if ("supernova".equals(boundArtifact)) {
            class_2960 currentSpell = spellInfo.id();
            // Matched by exact identifier equality against the three overdrive constants.
            boolean isNovaSpell = NOVA_FIRE_SPELL.equals(currentSpell)
                    || NOVA_FROST_SPELL.equals(currentSpell)
                    || NOVA_ARCANE_SPELL.equals(currentSpell);

            if (isNovaSpell) {
                // Every nova impact both scales the hit and applies Astral Overload again, so each
                // landed impact grants the effect anew.
                result *= (float) (1.0 + c.astral_overload_nova_bonus_percent / 100.0);
                caster.method_6092(new class_1293(
                        EffectRegistry.ASTRAL_OVERLOAD,
                        ticks(c.astral_overload_speed_duration_seconds),
                        0, false, false, true
                ));
            }

            if (pieces >= 4 && ASTRAL_BURST_SPELL.equals(currentSpell)) {
                // Astral Detonation: the arcane hit is echoed as fire and frost
                // damage, scaled by those schools' power relative to arcane.
                detonateAstralBurst(caster, target, result);
            }
        }

        // The returned value replaces the original hit. Bonus damage from convergence or
        // detonation is dealt separately and is not included here.
        return result;
    }

    // -----------------------------------------------------------------------
    // Cosmic Convergence (4pi, default branch)
    // -----------------------------------------------------------------------

    private void handleCosmicConvergence(class_3222 caster, class_1309 target, SpellSchool school, float impactAmount) {
        // Pools per-caster elemental impact damage. Once fire, frost and arcane have each hit
        // within one window and the cooldown has passed, it deals a share of the pool as extra
        // arcane damage and starts over.
        AstralMageSetConfig c = cfg();
        int windowTicks = ticks(c.cosmic_convergence_window_seconds);
        long now = currentServerTick;

        Convergence st = convergences.computeIfAbsent(caster.method_5667(), k -> new Convergence());
        // A gap longer than the window wipes the pool and school stamps but keeps readyAtTick. For
        // a fresh entry, now minus Long.MIN_VALUE overflows to a negative value, so no reset runs,
        // but the new state is already empty.
        if (now - st.lastHitTick > windowTicks) {
            st.reset();
        }

        st.accumulated += impactAmount;
        st.lastHitTick = now;
        // Only the school of this hit is stamped. The other two keep their earlier ticks and can
        // still satisfy the window.
        if (school == SpellSchools.FIRE)   st.fireTick   = now;
        else if (school == SpellSchools.FROST) st.frostTick  = now;
        else if (school == SpellSchools.ARCANE) st.arcaneTick = now;

        long windowStart = now - windowTicks;
        // Long.MIN_VALUE stamps always fail the window check. Example with a 100-tick window: fire
        // at 1000, frost at 1050 and arcane at 1090 give windowStart 990, so all pass and the
        // bonus fires if readyAtTick is at most 1090.
        boolean ready = now >= st.readyAtTick
                && st.fireTick  >= windowStart
                && st.frostTick >= windowStart
                && st.arcaneTick >= windowStart;
        if (!ready) return;

        // Example: 200 accumulated damage at a damage percent of 30 gives 200 × 0.30 = 60 bonus.
        float bonus = (float) (st.accumulated * (c.cosmic_convergence_damage_percent / 100.0));
        st.reset();
        // The state resets before the damage is dealt. The next trigger cannot happen until one
        // full window after this hit.
        st.readyAtTick = now + windowTicks;

        if (bonus > 0.0f) {
            // Bonus damage tagged as ARCANE.
            target.method_5643(SpellDamageSource.player(SpellSchools.ARCANE, caster), bonus);
        }

        // VFX burst on the target.
        if (target.method_37908() instanceof class_3218 sw) {
            // Particles are sent only when the target's world is a class_3218. The sound call
            // below runs either way.
            class_243 pos = target.method_19538();
            sw.method_14199(class_2398.field_11240,
                    pos.field_1352, target.method_23323(0.5), pos.field_1350, 25, 0.5, 0.6, 0.5, 0.15);
            sw.method_14199(class_2398.field_28013,
                    pos.field_1352, target.method_23323(0.5), pos.field_1350, 25, 0.5, 0.6, 0.5, 0.15);
            sw.method_14199(class_2398.field_11249,
                    pos.field_1352, target.method_23323(0.5), pos.field_1350, 25, 0.5, 0.6, 0.5, 0.15);
            sw.method_14199(class_2398.field_11236,
                    pos.field_1352, target.method_23323(0.5), pos.field_1350, 1, 0.2, 0.2, 0.2, 0.0);
        }
        WizardsSounds.play(target.method_37908(), target.method_19538(), "arcane_blast_impact",
                class_3417.field_15152, 1.1f, 1.3f);
    }

    // -----------------------------------------------------------------------
    // Astral Detonation (4pi, Supernova branch)
    // -----------------------------------------------------------------------

    private static void detonateAstralBurst(class_3222 caster, class_1309 target, float arcaneAmount) {
        // Echoes the arcane hit as fire and frost damage in proportion to the caster's fire and
        // frost power over arcane power. Each ratio is capped at
        // astral_detonation_max_school_ratio.
        AstralMageSetConfig c = cfg();
        double arcane = caster.method_26825(SpellSchools.ARCANE.attribute);
        // Zero or negative arcane power returns before the division below.
        if (arcane <= 0.0) return;

        // A negative configured cap is clamped to 0, which makes both ratios 0 and skips both
        // echoes.
        double cap = Math.max(0.0, c.astral_detonation_max_school_ratio);
        // Example: arcane 20, fire 30, frost 10 with cap 1.0 gives fire min(1.0, 1.5) = 1.0 and
        // frost 0.5. A 100-damage arcane hit then adds 100 fire and 50 frost.
        double fireRatio = Math.min(cap, caster.method_26825(SpellSchools.FIRE.attribute) / arcane);
        double frostRatio = Math.min(cap, caster.method_26825(SpellSchools.FROST.attribute) / arcane);

        float fireBonus = (float) (arcaneAmount * fireRatio);
        float frostBonus = (float) (arcaneAmount * frostRatio);

        // Each echo is dealt only when positive, so a caster with no fire or frost power gets no
        // extra hit of that school.
        if (fireBonus > 0.0f) {
            target.method_5643(SpellDamageSource.player(SpellSchools.FIRE, caster), fireBonus);
        }
        if (frostBonus > 0.0f) {
            target.method_5643(SpellDamageSource.player(SpellSchools.FROST, caster), frostBonus);
        }

        // lightweight VFX
        if (target.method_37908() instanceof class_3218 sw) {
            class_243 pos = target.method_19538();
            sw.method_14199(class_2398.field_11240, pos.field_1352, target.method_23323(0.5), pos.field_1350, 15, 0.4, 0.5, 0.4, 0.1);
            sw.method_14199(class_2398.field_28013, pos.field_1352, target.method_23323(0.5), pos.field_1350, 15, 0.4, 0.5, 0.4, 0.1);
        }
    }

    // -----------------------------------------------------------------------
    // cosmic convergence internal state
    // -----------------------------------------------------------------------

    private static final class Convergence {
        /**
         * Running total of post-bonus impact damage since the last reset.
         */
        double accumulated;
        /**
         * Long.MIN_VALUE marks no hit of that school in the current pool. It is always older than
         * any window start.
         */
        long fireTick   = Long.MIN_VALUE;
        long frostTick  = Long.MIN_VALUE;
        long arcaneTick = Long.MIN_VALUE;
        long lastHitTick = Long.MIN_VALUE;
        /**
         * Tick before which convergence cannot trigger. It starts at 0 and reset() leaves it
         * alone, so the cooldown survives a window reset.
         */
        long readyAtTick;

        /**
         * Clears the pool and the three school stamps but keeps lastHitTick and readyAtTick, which
         * handleCosmicConvergence sets itself.
         */
        void reset() {
            accumulated = 0.0;
            fireTick = Long.MIN_VALUE;
            frostTick = Long.MIN_VALUE;
            arcaneTick = Long.MIN_VALUE;
        }
    }
}
