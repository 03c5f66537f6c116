/*
 * Implements a two-tier set that spreads plague effects, defined by PlaguesConfig, and rewards
 * hitting plagued enemies. On every multiple of the configured interval, tickServer walks the
 * players from method_14571. Each living wearer of two or more pieces pulses one weighted-random
 * plague onto the enemies within a radius; four pieces widen that radius and apply more stacks per
 * pulse. With two pieces, the wearer's physical hits deal extra damage for each plague stack on
 * the victim. With four pieces, releasing a spell listed in epidemic_mirror_spell_ids adds bonus
 * stacks to that spell's enemy targets. That goes through a static listener registered once and
 * routed to the last-constructed instance. Effect lookups share a per-instance cache keyed by
 * effect id.
 */
package garbevan.prominent.primordial.set;

import garbevan.deathknights.config.entries.spells.unholy.PlaguesConfig;
import garbevan.prominent.config.armorsets.PrimordialArmorSetConfigs;
import garbevan.prominent.config.armorsets.UnholyDkSetConfig;
import garbevan.prominent.primordial.ArmorSetBonus;
import garbevan.prominent.primordial.ArmorSetBonuses;
import garbevan.prominent.primordial.ArmorSetDefinition;
import garbevan.prominent.primordial.DamageKinds;
import garbevan.prominent.primordial.PrimordialTargets;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1282;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_2398;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5819;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;
import net.spell_engine.api.event.CombatEvents;
import net.spell_engine.internals.casting.SpellCast;

public final class UnholyDkArmorSetBonus implements ArmorSetBonus {
    private static final String KEY_PREFIX = "tooltip.prominent.armorset.unholy_dk.";
    /**
     * The epidemic desc1 argument is passed as a raw int rather than through fmt.
     */
    private static final ArmorSetDefinition DEFINITION = new ArmorSetDefinition(
            "unholy_dk",
            ArmorSetBonuses.itemTag("armor_sets/unholy_dk"),
            List.of(
                    ArmorSetDefinition.Tier.withArgs(
                            2,
                            KEY_PREFIX + "plaguebearer.title",
                            List.of(
                                    ArmorSetDefinition.DescriptionLine.of(
                                            KEY_PREFIX + "plaguebearer.desc1",
                                            () -> new Object[] { PrimordialArmorSetConfigs.fmt(cfg().plaguebearer_damage_per_stack_percent) }),
                                    ArmorSetDefinition.DescriptionLine.of(
                                            KEY_PREFIX + "plaguebearer.desc2",
                                            () -> new Object[] { PrimordialArmorSetConfigs.fmt(cfg().plaguebearer_interval_seconds), PrimordialArmorSetConfigs.fmt(cfg().plaguebearer_radius) }))),
                    ArmorSetDefinition.Tier.withArgs(
                            4,
                            KEY_PREFIX + "epidemic.title",
                            List.of(
                                    ArmorSetDefinition.DescriptionLine.of(
                                            KEY_PREFIX + "epidemic.desc1",
                                            () -> new Object[] { cfg().epidemic_stacks_per_application }),
                                    ArmorSetDefinition.DescriptionLine.of(
                                            KEY_PREFIX + "epidemic.desc2",
                                            () -> new Object[] { PrimordialArmorSetConfigs.fmt(cfg().epidemic_radius_increase_percent) })))));

    /**
     * Holds the most recently constructed instance; the static listener forwards to it.
     */
    private static UnholyDkArmorSetBonus instance;
    private static boolean spellCastListenerRegistered;
    /**
     * computeIfAbsent stores nothing when the lookup yields null, so ids that do not resolve are
     * looked up again on every call.
     */
    private final Map<String, class_1291> plagueEffectCache = new HashMap<>();

    public UnholyDkArmorSetBonus() {
        instance = this;
        registerSpellCastListener();
    }

    @Override
    public ArmorSetDefinition definition() {
        return DEFINITION;
    }

    private static UnholyDkSetConfig cfg() { return UnholyDkSetConfig.get(); }

    @Override
    public float modifyIncomingDamage(class_1309 victim, class_1282 source, float amount, long currentServerTick) {
        if (amount <= 0.0F) {
            return amount;
        }

        // Only applies when method_5529 of the source is a class_3222 other than the victim.
        if (!(source.method_5529() instanceof class_3222 attacker) || attacker == victim) {
            return amount;
        }

        // Both checks concern the attacker's gear and the damage kind; the victim's armor does not
        // matter.
        if (!DamageKinds.isPhysical(source) || definition().countEquippedPieces(attacker) < 2) {
            return amount;
        }

        int stacks = this.totalPlagueStacks(victim);
        if (stacks <= 0) {
            return amount;
        }

        // For example, 3 stacks at 10 percent each give 1 + 3 * 10 / 100 = 1.3, so 10 damage
        // becomes 13.
        return amount * (float) (1.0D + (stacks * cfg().plaguebearer_damage_per_stack_percent / 100.0D));
    }

    /**
     * Each configured plague the victim carries adds method_5578() + 1, so one at 0 counts as 1
     * and one at 2 counts as 3. Plagues whose id does not resolve are skipped, and the result is 0
     * when no plagues are configured.
     */
    private int totalPlagueStacks(class_1309 victim) {
        List<PlaguesConfig.PlagueProperty> plagues = configuredPlagues();
        if (plagues == null) {
            return 0;
        }

        int stacks = 0;
        for (PlaguesConfig.PlagueProperty plague : plagues) {
            class_1291 effect = this.resolvePlagueEffect(plague.effect_id);
            if (effect == null) {
                continue;
            }
            class_1293 current = victim.method_6112(effect);
            if (current != null) {
                stacks += current.method_5578() + 1;
            }
        }
        return stacks;
    }

    @Override
    public void tickServer(MinecraftServer server, long currentServerTick) {
        // intervalTicks must be positive, because a value of 0 makes the modulo below throw
        // ArithmeticException.
        int intervalTicks = PrimordialArmorSetConfigs.ticks(cfg().plaguebearer_interval_seconds);
        // Pulses only on ticks that are exact multiples of the interval: with 60, they run at
        // ticks 0, 60, 120 and so on.
        if ((currentServerTick % intervalTicks) != 0L) {
            return;
        }

        for (class_3222 player : server.method_3760().method_14571()) {
            // Skips players for whom method_5805 is false or method_7325 is true.
            if (!player.method_5805() || player.method_7325()) {
                continue;
            }

            int pieces = definition().countEquippedPieces(player);
            if (pieces < 2) {
                continue;
            }

            // Four or more pieces turn on the epidemic radius and stack count for this pulse.
            this.pulseInfection(player, pieces >= 4);
        }
    }

    private void pulseInfection(class_3222 player, boolean epidemic) {
        // The particle call and the entity query below both need a class_3218 world, so other
        // worlds are skipped.
        if (!(player.method_37908() instanceof class_3218 world)) {
            return;
        }

        UnholyDkSetConfig config = cfg();

        double radius = config.plaguebearer_radius;
        // A radius of 6 with a 50 percent increase becomes 6 * 1.5 = 9.
        if (epidemic) {
            radius *= 1.0D + (config.epidemic_radius_increase_percent / 100.0D);
        }

        // The epidemic applies at least 1 stack even if configured at 0 or less; a normal pulse
        // applies 1.
        int stacks = epidemic ? Math.max(1, config.epidemic_stacks_per_application) : 1;
        for (class_1309 victim : world.method_8390(class_1309.class, player.method_5829().method_1014(radius), entity -> PrimordialTargets.isEnemy(player, entity))) {
            // The box query returns a cube, and comparing against radius * radius keeps only
            // victims within the radius, dropping the corners.
            if (player.method_5858(victim) > radius * radius) {
                continue;
            }

            // Particles appear only when the plague application reports success.
            if (this.applyRandomPlague(player, victim, stacks)) {
                world.method_14199(
                        class_2398.field_23114,
                        victim.method_23317(),
                        victim.method_23323(0.5D),
                        victim.method_23321(),
                        4,
                        0.25D,
                        0.35D,
                        0.25D,
                        0.01D);
            }
        }
    }

    private static void registerSpellCastListener() {
        if (spellCastListenerRegistered) {
            return;
        }

        spellCastListenerRegistered = true;
        CombatEvents.SPELL_CAST.register(args -> {
            if (!(args.caster() instanceof class_3222 player)) {
                return;
            }

            if (args.action() != SpellCast.Action.RELEASE || instance == null) {
                return;
            }

            instance.onSpellCastReleased(player, args);
        });
    }

    private void onSpellCastReleased(class_3222 player, CombatEvents.SpellCast.Args args) {
        UnholyDkSetConfig config = cfg();
        List<String> mirroredSpells = config.epidemic_mirror_spell_ids;
        // Ids are matched against the spell id's toString form, so config entries must match that
        // string exactly. A null or empty list disables mirroring.
        if (mirroredSpells == null || mirroredSpells.isEmpty() || !mirroredSpells.contains(args.spell().id().toString())) {
            return;
        }

        if (definition().countEquippedPieces(player) < 4) {
            return;
        }

        // A mirrored cast adds epidemic_stacks_per_application - 1 stacks: 3 gives 2, while 1 or
        // less gives none and returns early.
        int bonusStacks = Math.max(0, config.epidemic_stacks_per_application - 1);
        if (bonusStacks == 0) {
            return;
        }

        // Only targets that are class_1309 and that PrimordialTargets.isEnemy accepts for the
        // caster receive stacks.
        for (class_1297 target : args.targets()) {
            if (target instanceof class_1309 living && PrimordialTargets.isEnemy(player, living)) {
                this.applyRandomPlague(player, living, bonusStacks);
            }
        }
    }

    /**
     * Returns false when no plagues are configured, when all weights are zero or negative, or when
     * the effect id does not resolve; otherwise it returns the result of method_37222.
     */
    private boolean applyRandomPlague(class_3222 source, class_1309 target, int stacks) {
        List<PlaguesConfig.PlagueProperty> plagues = configuredPlagues();
        if (plagues == null) {
            return false;
        }

        PlaguesConfig.PlagueProperty plague = pickWeightedPlague(plagues, source.method_6051());
        if (plague == null) {
            return false;
        }

        class_1291 effect = this.resolvePlagueEffect(plague.effect_id);
        if (effect == null) {
            return false;
        }

        // A max_stacks of 5 caps the amplifier at 4, and a max_stacks of 0 or less caps it at 0.
        int maxAmplifier = Math.max(0, plague.max_stacks - 1);
        class_1293 current = target.method_6112(effect);
        // A fresh plague starts at stacks - 1, so 1 stack gives amplifier 0. An existing one adds
        // stacks to its amplifier: 1 plus 2 gives 3, before the cap. Either way the duration
        // resets to duration_ticks.
        int amplifier = current == null
                ? Math.min(stacks - 1, maxAmplifier)
                : Math.min(current.method_5578() + stacks, maxAmplifier);

        return target.method_37222(new class_1293(effect, plague.duration_ticks, amplifier), source);
    }

    /**
     * Picks a plague with probability proportional to its weight; negative weights count as zero.
     */
    private static PlaguesConfig.PlagueProperty pickWeightedPlague(List<PlaguesConfig.PlagueProperty> plagues, class_5819 random) {
        int totalWeight = 0;
        for (PlaguesConfig.PlagueProperty plague : plagues) {
            totalWeight += Math.max(0, plague.weight);
        }

        if (totalWeight <= 0) {
            return null;
        }

        // With weights 3 and 1 the total is 4: a roll below 3 leaves a negative remainder on the
        // first entry and picks it, while a roll of 3 falls through to the second.
        int roll = random.method_43048(totalWeight);
        for (PlaguesConfig.PlagueProperty plague : plagues) {
            roll -= Math.max(0, plague.weight);
            if (roll < 0) {
                return plague;
            }
        }

        // Reached only if the roll is not below the total weight.
        return null;
    }

    private static List<PlaguesConfig.PlagueProperty> configuredPlagues() {
        PlaguesConfig plaguesConfig = PlaguesConfig.INSTANCE;
        // A missing instance, a null list and an empty list are all treated as having no plagues.
        if (plaguesConfig == null || plaguesConfig.plagues == null || plaguesConfig.plagues.isEmpty()) {
            return null;
        }

        return plaguesConfig.plagues;
    }

    /**
     * Resolves the id through class_7923.field_41174.method_17966 and turns an empty result into
     * null.
     */
    private class_1291 resolvePlagueEffect(String effectId) {
        return this.plagueEffectCache.computeIfAbsent(
                effectId,
                id -> class_7923.field_41174.method_17966(new class_2960(id)).orElse(null));
    }
}
