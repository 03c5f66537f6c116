/*
 * Handles two monk set bonuses. With two pieces, a hit with a fist weapon may proc a timed
 * outgoing damage bonus. With four pieces, the end of a tracked rage phase starts a meditation
 * that heals nearby allies for a configured time. postHit writes martialArtistEndTicks and
 * modifyOutgoingDamage reads it. tickServer prunes all three collections, then runs
 * tickMeditationState for each online player, which moves players from furyRageTrackedPlayers into
 * meditationEndTicks and heals while meditation lasts. All timing compares stored server ticks
 * with currentServerTick.
 */
package garbevan.prominent.primordial.set;

import garbevan.prominent.config.armorsets.MonkSetConfig;
import garbevan.prominent.config.armorsets.PrimordialArmorSetConfigs;
import garbevan.prominent.item.artifacts.ThousandFists;
import garbevan.prominent.primordial.ArmorSetBonus;
import garbevan.prominent.primordial.ArmorSetBonuses;
import garbevan.prominent.primordial.ArmorSetDefinition;
import garbevan.prominent.primordial.PrimordialTargets;
import garbevan.prominent.registry.ItemRegistry;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.bettercombat.api.AttackHand;
import net.bettercombat.api.EntityPlayer_BetterCombat;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import safro.archon.registry.EffectRegistry;

public final class MonkArmorSetBonus implements ArmorSetBonus {
    private static final ArmorSetDefinition DEFINITION = new ArmorSetDefinition(
            "monk",
            ArmorSetBonuses.itemTag("armor_sets/monk"),
            List.of(
                    ArmorSetDefinition.Tier.withArgs(2, "tooltip.prominent.armorset.monk.martial_artist.title",
                            List.of(
                                    ArmorSetDefinition.DescriptionLine.of(
                                            "tooltip.prominent.armorset.monk.martial_artist.desc1",
                                            () -> new Object[]{PrimordialArmorSetConfigs.fmt(cfg().martial_artist_proc_chance_percent)}
                                    ),
                                    ArmorSetDefinition.DescriptionLine.of(
                                            "tooltip.prominent.armorset.monk.martial_artist.desc2",
                                            () -> new Object[]{
                                                    PrimordialArmorSetConfigs.fmt(cfg().martial_artist_bonus_percent),
                                                    PrimordialArmorSetConfigs.fmt(cfg().martial_artist_duration_seconds)
                                            }
                                    )
                            )
                    ),
                    ArmorSetDefinition.Tier.withArgs(4, "tooltip.prominent.armorset.monk.meditation.title",
                            List.of(
                                    ArmorSetDefinition.DescriptionLine.of("tooltip.prominent.armorset.monk.meditation.desc1"),
                                    ArmorSetDefinition.DescriptionLine.of(
                                            "tooltip.prominent.armorset.monk.meditation.desc2",
                                            () -> new Object[]{PrimordialArmorSetConfigs.fmt(cfg().meditation_heal_percent)}
                                    ),
                                    ArmorSetDefinition.DescriptionLine.of(
                                            "tooltip.prominent.armorset.monk.meditation.desc3",
                                            () -> new Object[]{PrimordialArmorSetConfigs.fmt(cfg().meditation_duration_seconds)}
                                    )
                            )
                    )
            )
    );

    private static MonkSetConfig cfg() { return MonkSetConfig.get(); }
    private static int meditationDurationTicks() {
        return PrimordialArmorSetConfigs.ticks(cfg().meditation_duration_seconds);
    }

    /**
     * Holds the server tick at which each player's damage bonus ends.
     */
    private final Map<UUID, Long> martialArtistEndTicks = new HashMap<>();
    /**
     * Holds the server tick at which each player's meditation healing stops.
     */
    private final Map<UUID, Long> meditationEndTicks = new HashMap<>();
    /**
     * Holds players who had rage and a valid loadout on the previous check. Dropping out of this
     * set is what starts meditation.
     */
    private final Set<UUID> furyRageTrackedPlayers = new HashSet<>();

    @Override
    public ArmorSetDefinition definition() {
        return DEFINITION;
    }

    @Override
    public void tickServer(MinecraftServer server, long currentServerTick) {
        // Entries are dropped once they expire, once the player is offline, or once the player
        // falls below the tier's piece count. The piece check is repeated in tickMeditationState
        // and modifyOutgoingDamage.
        martialArtistEndTicks.entrySet().removeIf(entry -> {
            class_3222 player = server.method_3760().method_14602(entry.getKey());
            return entry.getValue() <= currentServerTick
                    || player == null
                    || definition().countEquippedPieces(player) < 2;
        });

        meditationEndTicks.entrySet().removeIf(entry -> {
            class_3222 player = server.method_3760().method_14602(entry.getKey());
            return entry.getValue() <= currentServerTick
                    || player == null
                    || definition().countEquippedPieces(player) < 4;
        });

        furyRageTrackedPlayers.removeIf(uuid -> {
            class_3222 player = server.method_3760().method_14602(uuid);
            return player == null || definition().countEquippedPieces(player) < 4;
        });

        for (class_3222 player : server.method_3760().method_14571()) {
            tickMeditationState(player, currentServerTick);
        }
    }

    @Override
    public void postHit(class_1799 stack, class_1309 target, class_1657 attacker, long currentServerTick) {
        // Only the server side records procs.
        if (attacker.method_37908().method_8608()) {
            return;
        }
        if (definition().countEquippedPieces(attacker) < 2) {
            return;
        }
        class_1799 attackingStack = resolveAttackingStack(attacker, stack);
        // Procs only come from stacks in the FIST_WEAPONS tag. The stack is checked after Better
        // Combat resolution, not only the stack passed in.
        if (!attackingStack.method_31573(ItemRegistry.FIST_WEAPONS)) {
            return;
        }

        // The proc fires when the roll falls below the configured chance divided by 100. A chance
        // of 0 never procs.
        if (attacker.method_6051().method_43057() >= (float) (cfg().martial_artist_proc_chance_percent / 100.0)) {
            return;
        }

        // A new proc overwrites the end tick, so repeated procs extend the window instead of
        // stacking the multiplier.
        martialArtistEndTicks.put(
                attacker.method_5667(),
                currentServerTick + PrimordialArmorSetConfigs.ticks(cfg().martial_artist_duration_seconds)
        );
    }

    @Override
    public float modifyOutgoingDamage(class_1657 attacker, class_1282 source, float amount, long currentServerTick) {
        // Losing the two-piece bonus cancels any running buff immediately rather than waiting for
        // the next tick's pruning.
        if (definition().countEquippedPieces(attacker) < 2) {
            martialArtistEndTicks.remove(attacker.method_5667());
            return amount;
        }
        long buffEndTick = martialArtistEndTicks.getOrDefault(attacker.method_5667(), 0L);
        if (buffEndTick <= currentServerTick) {
            return amount;
        }
        // For example, with a 25 percent bonus an 8 damage hit becomes 8 × 1.25 = 10.
        return amount * (float) (1.0 + cfg().martial_artist_bonus_percent / 100.0);
    }

    // Meditation starts when a tracked rage phase ends.
    private void tickMeditationState(class_3222 player, long currentServerTick) {
        UUID playerId = player.method_5667();
        int equippedPieces = definition().countEquippedPieces(player);
        if (equippedPieces < 4) {
            furyRageTrackedPlayers.remove(playerId);
            meditationEndTicks.remove(playerId);
            return;
        }

        // Rage only counts together with a valid ThousandFists loadout. Losing the loadout ends
        // the phase just as losing the effect does.
        boolean rageActive = player.method_6059(EffectRegistry.RAGE) && ThousandFists.hasValidLoadout(player);
        if (rageActive) {
            furyRageTrackedPlayers.add(playerId);
        } else if (furyRageTrackedPlayers.remove(playerId)) {
            meditationEndTicks.put(playerId, currentServerTick + meditationDurationTicks());
        }

        long meditationEndTick = meditationEndTicks.getOrDefault(playerId, 0L);
        // Dead players do not heal, but their meditation timer keeps running.
        if (meditationEndTick <= currentServerTick || !player.method_5805()) {
            return;
        }

        healNearbyPlayers(player);
    }

    private void healNearbyPlayers(class_3222 sourcePlayer) {
        // The configured percent is spread across the meditation's ticks. For example, 20 percent
        // over 100 ticks heals 0.2 percent of max health per call, which totals 20 percent over
        // the full window. Each target heals by its own max health.
        float healPerTick = (float) (cfg().meditation_heal_percent / 100.0) / meditationDurationTicks();
        // Unlike the paladin's aura count, nothing here filters the source player out of the
        // targets.
        for (class_3222 targetPlayer : PrimordialTargets.alliesWithin(sourcePlayer, cfg().meditation_radius)) {
            targetPlayer.method_6025(targetPlayer.method_6063() * healPerTick);
        }
    }

    private class_1799 resolveAttackingStack(class_1657 attacker, class_1799 fallbackStack) {
        // The Better Combat attack's stack is preferred when present and non-empty. Otherwise the
        // stack passed in is used.
        if (attacker instanceof EntityPlayer_BetterCombat betterCombatPlayer) {
            AttackHand currentAttack = betterCombatPlayer.getCurrentAttack();
            if (currentAttack != null && !currentAttack.itemStack().method_7960()) {
                return currentAttack.itemStack();
            }
        }
        return fallbackStack;
    }
}
