/*
 * Gives juggernaut set wearers a hidden damage deflection effect from another mod. Two pieces
 * grant one level and four pieces a higher one; a four-piece wearer hit by another entity may also
 * start a short, stronger proc. tickServer runs syncPlayer for every online player, which picks
 * the level from equipped pieces and any unexpired entry in procEndTicks. allowDamage only rolls
 * the proc and always lets the damage through. Every application goes through
 * applyManagedDamageDeflection, which records the amplifier in managedDamageDeflectionAmplifiers
 * so later syncs can tell this bonus's effect from one granted elsewhere. If the effect id does
 * not resolve, tickServer does nothing and allowDamage only records the proc end.
 */
package garbevan.prominent.primordial.set;

import garbevan.prominent.config.armorsets.JuggernautSetConfig;
import garbevan.prominent.config.armorsets.PrimordialArmorSetConfigs;
import garbevan.prominent.primordial.ArmorSetBonus;
import garbevan.prominent.primordial.ArmorSetBonuses;
import garbevan.prominent.primordial.ArmorSetDefinition;
import garbevan.prominent.primordial.DamageKinds;
import garbevan.prominent.primordial.OptionalEffect;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1309;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class JuggernautArmorSetBonus implements ArmorSetBonus {
    /**
     * Resolved on each use, and get() can return null. tickServer and allowDamage both check for
     * null before touching the effect.
     */
    private static final OptionalEffect DAMAGE_DEFLECTION = new OptionalEffect(new class_2960("mythicupgrades", "damage_deflection"));
    /**
     * Both values are in ticks. The baseline effect lasts 220 ticks and is renewed only once 40 or
     * fewer remain, so a steady wearer is re-applied about every 180 ticks rather than every tick.
     */
    private static final int BASELINE_EFFECT_DURATION_TICKS = 220;
    private static final int BASELINE_REFRESH_THRESHOLD_TICKS = 40;

    private static final ArmorSetDefinition DEFINITION = new ArmorSetDefinition(
            "juggernaut",
            ArmorSetBonuses.itemTag("armor_sets/juggernaut"),
            List.of(
                    ArmorSetDefinition.Tier.withArgs(2, "tooltip.prominent.armorset.juggernaut.sapphire_spikes.title",
                            List.of(ArmorSetDefinition.DescriptionLine.of(
                                    "tooltip.prominent.armorset.juggernaut.sapphire_spikes.desc",
                                    () -> new Object[]{PrimordialArmorSetConfigs.fmt(cfg().sapphire_spikes_deflection_percent)}
                            ))),
                    ArmorSetDefinition.Tier.withArgs(4, "tooltip.prominent.armorset.juggernaut.tortoise_shell.title",
                            List.of(
                                    ArmorSetDefinition.DescriptionLine.of(
                                            "tooltip.prominent.armorset.juggernaut.tortoise_shell.desc1",
                                            () -> new Object[]{PrimordialArmorSetConfigs.fmt(cfg().tortoise_shell_deflection_percent)}
                                    ),
                                    ArmorSetDefinition.DescriptionLine.of(
                                            "tooltip.prominent.armorset.juggernaut.tortoise_shell.desc2",
                                            () -> new Object[]{PrimordialArmorSetConfigs.fmt(cfg().tortoise_shell_proc_chance_percent)}
                                    ),
                                    ArmorSetDefinition.DescriptionLine.of(
                                            "tooltip.prominent.armorset.juggernaut.tortoise_shell.desc3",
                                            () -> new Object[]{
                                                    PrimordialArmorSetConfigs.fmt(cfg().tortoise_shell_proc_extra_deflection_percent),
                                                    PrimordialArmorSetConfigs.fmt(cfg().tortoise_shell_proc_duration_seconds)
                                            }
                                    )
                            ))
            )
    );

    /**
     * Config is read fresh on every call, so the tooltip arguments and amplifiers follow config
     * changes without caching.
     */
    private static JuggernautSetConfig cfg() { return JuggernautSetConfig.get(); }
    private static int twoPieceAmplifier() {
        return JuggernautSetConfig.deflectionAmplifier(cfg().sapphire_spikes_deflection_percent);
    }
    private static int fourPieceAmplifier() {
        return JuggernautSetConfig.deflectionAmplifier(cfg().tortoise_shell_deflection_percent);
    }
    /**
     * The proc level is computed from the four-piece percent plus the proc's extra percent. It is
     * not computed from the extra percent alone.
     */
    private static int procAmplifier() {
        return JuggernautSetConfig.deflectionAmplifier(
                cfg().tortoise_shell_deflection_percent + cfg().tortoise_shell_proc_extra_deflection_percent
        );
    }
    private static int procDurationTicks() {
        return PrimordialArmorSetConfigs.ticks(cfg().tortoise_shell_proc_duration_seconds);
    }

    /**
     * Holds the server tick at which each player's proc ends. syncPlayer drops the entry when the
     * player has fewer than four pieces, and tickServer drops it when the player is offline.
     */
    private final Map<UUID, Long> procEndTicks = new HashMap<>();
    /**
     * Holds the amplifier this bonus last applied per player. If there is no entry, any deflection
     * effect the player has is treated as foreign unless it carries the hidden flags.
     */
    private final Map<UUID, Integer> managedDamageDeflectionAmplifiers = new HashMap<>();

    @Override
    public ArmorSetDefinition definition() {
        return DEFINITION;
    }

    @Override
    public void tickServer(MinecraftServer server, long currentServerTick) {
        class_1291 damageDeflectionEffect = DAMAGE_DEFLECTION.get();
        if (damageDeflectionEffect == null) {
            return;
        }

        // Prunes offline players so neither map grows with every player who has ever joined.
        procEndTicks.keySet().removeIf(uuid -> server.method_3760().method_14602(uuid) == null);
        managedDamageDeflectionAmplifiers.keySet().removeIf(uuid -> server.method_3760().method_14602(uuid) == null);

        for (class_3222 player : server.method_3760().method_14571()) {
            syncPlayer(player, damageDeflectionEffect, currentServerTick);
        }
    }

    @Override
    public boolean allowDamage(class_1309 entity, class_1282 source, float amount, long currentServerTick) {
        if (!(entity instanceof class_3222 player)) {
            return true;
        }
        // The proc needs the full set. Below four pieces, hits never roll.
        if (definition().countEquippedPieces(player) < 4) {
            return true;
        }
        if (!DamageKinds.isFromOtherEntity(player, source)) {
            return true;
        }
        // The proc fires when the roll falls under the configured chance. For example, 15 percent
        // procs on rolls below 0.15, 0 never procs, and 100 always does.
        if (player.method_6051().method_43057() >= (float) (cfg().tortoise_shell_proc_chance_percent / 100.0)) {
            return true;
        }

        // A repeat proc overwrites the end tick, which extends the proc rather than stacking it.
        // The stronger level is applied at once instead of waiting for the next tickServer.
        procEndTicks.put(player.method_5667(), currentServerTick + procDurationTicks());
        class_1291 damageDeflectionEffect = DAMAGE_DEFLECTION.get();
        if (damageDeflectionEffect != null) {
            applyManagedDamageDeflection(player, damageDeflectionEffect, procAmplifier(), procDurationTicks());
        }
        return true;
    }

    private void syncPlayer(class_3222 player, class_1291 damageDeflectionEffect, long currentServerTick) {
        UUID playerId = player.method_5667();
        int equippedPieces = definition().countEquippedPieces(player);
        if (equippedPieces < 4) {
            procEndTicks.remove(playerId);
        }

        long procEndTick = procEndTicks.getOrDefault(playerId, 0L);
        // The proc counts only while the wearer still has four pieces and the recorded end tick is
        // still ahead.
        boolean procActive = equippedPieces >= 4 && procEndTick > currentServerTick;
        if (procActive) {
            // For example, an end tick of 1100 at tick 1000 gives 100 remaining ticks. The floor
            // of 1 keeps the duration positive.
            int remainingTicks = Math.max(1, (int) (procEndTick - currentServerTick));
            // Baseline refresh is off here because the duration already matches the proc's
            // remaining time.
            syncManagedDamageDeflection(player, damageDeflectionEffect, procAmplifier(), remainingTicks, false);
            return;
        }

        // Four pieces are checked before two, so a full set gets the four-piece level and never
        // the two-piece one.
        if (equippedPieces >= 4) {
            syncManagedDamageDeflection(player, damageDeflectionEffect, fourPieceAmplifier(), BASELINE_EFFECT_DURATION_TICKS, true);
            return;
        }

        if (equippedPieces >= 2) {
            syncManagedDamageDeflection(player, damageDeflectionEffect, twoPieceAmplifier(), BASELINE_EFFECT_DURATION_TICKS, true);
            return;
        }

        // Under two pieces, only an effect this bonus applied is removed.
        clearManagedDamageDeflection(player, damageDeflectionEffect);
    }

    // Only touches effects this bonus applied itself; stronger or foreign effects are left alone.
    private void syncManagedDamageDeflection(
            class_3222 player,
            class_1291 effect,
            int desiredAmplifier,
            int duration,
            boolean refreshBaseline
    ) {
        UUID playerId = player.method_5667();
        class_1293 currentEffect = player.method_6112(effect);
        Integer managedAmplifier = managedDamageDeflectionAmplifiers.get(playerId);

        if (currentEffect == null) {
            applyManagedDamageDeflection(player, effect, desiredAmplifier, duration);
            return;
        }

        if (currentEffect.method_5578() == desiredAmplifier) {
            // && binds tighter than ||. The effect counts as managed if the map already holds this
            // amplifier, or if it carries the hidden flags. In the second case it is adopted even
            // when the map has no entry.
            boolean managedCurrentEffect = managedAmplifier != null && managedAmplifier == desiredAmplifier || isHiddenManagedEffect(currentEffect);
            if (!managedCurrentEffect) {
                // A foreign effect at the same level is left alone, and tracking stops so it is
                // never cleared as this bonus's own.
                managedDamageDeflectionAmplifiers.remove(playerId);
                return;
            }

            managedDamageDeflectionAmplifiers.put(playerId, desiredAmplifier);
            // An effect at the right level is renewed only when its remaining duration is at or
            // below the threshold, which avoids re-applying it every tick.
            if (refreshBaseline && currentEffect.method_5584() <= BASELINE_REFRESH_THRESHOLD_TICKS) {
                applyManagedDamageDeflection(player, effect, desiredAmplifier, duration);
            }
            return;
        }

        // A weaker effect, from any source, is overwritten with the desired level.
        if (currentEffect.method_5578() < desiredAmplifier) {
            applyManagedDamageDeflection(player, effect, desiredAmplifier, duration);
            return;
        }

        // A stronger effect that this bonus applied, such as the proc level after the proc ends,
        // is stepped down to the desired level.
        if (managedAmplifier != null && currentEffect.method_5578() == managedAmplifier) {
            // Removed first, since adding a weaker level would not replace the stronger one.
            player.method_6016(effect);
            applyManagedDamageDeflection(player, effect, desiredAmplifier, duration);
            return;
        }

        // A stronger foreign effect wins: this bonus leaves it in place and stops tracking the
        // player.
        managedDamageDeflectionAmplifiers.remove(playerId);
    }

    private void clearManagedDamageDeflection(class_3222 player, class_1291 effect) {
        UUID playerId = player.method_5667();
        // Removing the entry first means a player with no recorded amplifier is skipped entirely.
        Integer managedAmplifier = managedDamageDeflectionAmplifiers.remove(playerId);
        if (managedAmplifier == null) {
            return;
        }

        class_1293 currentEffect = player.method_6112(effect);
        // Both the level and the hidden flags must match before the effect is removed, so a
        // foreign effect at another level survives.
        if (
                currentEffect != null
                        && currentEffect.method_5578() == managedAmplifier
                        && isHiddenManagedEffect(currentEffect)
        ) {
            player.method_6016(effect);
        }
    }

    private void applyManagedDamageDeflection(class_3222 player, class_1291 effect, int amplifier, int duration) {
        // The three false flags make this effect recognisable to isHiddenManagedEffect. Recording
        // the amplifier after applying it keeps the map in step with what the player holds.
        player.method_6092(new class_1293(effect, duration, amplifier, false, false, false));
        managedDamageDeflectionAmplifiers.put(player.method_5667(), amplifier);
    }

    // Effects applied by this bonus are non-ambient and show neither particles nor icon.
    private boolean isHiddenManagedEffect(class_1293 effect) {
        return !effect.method_5591() && !effect.method_5581() && !effect.method_5592();
    }
}
