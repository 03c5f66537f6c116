/*
 * Implements a two-tier armor set bonus for physical outgoing damage. Two pieces multiply that
 * damage by the titanic_strength bonus. Four pieces add a per-player cooldown: the first physical
 * hit after it elapses is multiplied by rah_hit_multiplier and starts a timed buff that raises
 * later hits. tickServer arms the cooldown for online four-piece players and clears the state of
 * others, while modifyOutgoingDamage reads, consumes and re-arms it.
 */
package garbevan.prominent.primordial.set;

import garbevan.prominent.config.armorsets.PrimordialArmorSetConfigs;
import garbevan.prominent.config.armorsets.WarriorSetConfig;
import garbevan.prominent.primordial.ArmorSetBonus;
import garbevan.prominent.primordial.ArmorSetBonuses;
import garbevan.prominent.primordial.ArmorSetDefinition;
import garbevan.prominent.primordial.DamageKinds;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class WarriorArmorSetBonus implements ArmorSetBonus {
    /**
     * The tier thresholds 2 and 4 match the piece checks in tickServer and modifyOutgoingDamage.
     */
    private static final ArmorSetDefinition DEFINITION = new ArmorSetDefinition(
            "warrior",
            ArmorSetBonuses.itemTag("armor_sets/warrior"),
            java.util.List.of(
                    ArmorSetDefinition.Tier.withArgs(2, "tooltip.prominent.armorset.warrior.titanic_strength.title",
                            java.util.List.of(
                                    ArmorSetDefinition.DescriptionLine.of("tooltip.prominent.armorset.warrior.titanic_strength.desc", () -> new Object[]{PrimordialArmorSetConfigs.fmt(cfg().titanic_strength_bonus_percent)})
                            )),
                    ArmorSetDefinition.Tier.withArgs(4, "tooltip.prominent.armorset.warrior.rah.title",
                            java.util.List.of(
                                    ArmorSetDefinition.DescriptionLine.of("tooltip.prominent.armorset.warrior.rah.desc1", () -> new Object[]{PrimordialArmorSetConfigs.fmt(cfg().rah_cooldown_seconds), PrimordialArmorSetConfigs.fmt(cfg().rah_hit_multiplier)}),
                                    ArmorSetDefinition.DescriptionLine.of("tooltip.prominent.armorset.warrior.rah.desc2", () -> new Object[]{PrimordialArmorSetConfigs.fmt(cfg().rah_buff_bonus_percent), PrimordialArmorSetConfigs.fmt(cfg().rah_buff_duration_seconds)})
                            ))
            )
    );

    private static WarriorSetConfig cfg() {
        return WarriorSetConfig.get();
    }

    private static int rahCooldownTicks() {
        return PrimordialArmorSetConfigs.ticks(cfg().rah_cooldown_seconds);
    }

    /**
     * Holds the tick at which each player's next rah hit becomes available. The entry exists only
     * while that player holds four pieces.
     */
    private final Map<UUID, Long> rahReadyTicks = new HashMap<>();
    /**
     * Holds the tick at which each player's rah buff ends.
     */
    private final Map<UUID, Long> rahBuffEndTicks = new HashMap<>();

    @Override
    public ArmorSetDefinition definition() {
        return DEFINITION;
    }

    @Override
    public void tickServer(net.minecraft.server.MinecraftServer server, long currentServerTick) {
        rahReadyTicks.keySet().removeIf(uuid -> server.method_3760().method_14602(uuid) == null);
        // Buff entries are also removed once their end tick has passed, not only when the player
        // is gone.
        rahBuffEndTicks.entrySet().removeIf(entry -> entry.getValue() <= currentServerTick || server.method_3760().method_14602(entry.getKey()) == null);

        for (net.minecraft.class_3222 player : server.method_3760().method_14571()) {
            int pieces = definition().countEquippedPieces(player);
            UUID uuid = player.method_5667();
            if (pieces < 4) {
                rahReadyTicks.remove(uuid);
                rahBuffEndTicks.remove(uuid);
                continue;
            }

            // With putIfAbsent, a player who newly reaches four pieces must wait a full cooldown,
            // and an existing ready tick is kept until a hit consumes it.
            rahReadyTicks.putIfAbsent(uuid, currentServerTick + rahCooldownTicks());
        }
    }

    @Override
    public float modifyOutgoingDamage(net.minecraft.class_1657 attacker, net.minecraft.class_1282 source, float amount, long currentServerTick) {
        // Damage that is not physical passes through unchanged and leaves both maps untouched.
        if (!DamageKinds.isPhysical(source)) {
            return amount;
        }
        int pieces = definition().countEquippedPieces(attacker);
        if (pieces < 2) {
            rahReadyTicks.remove(attacker.method_5667());
            rahBuffEndTicks.remove(attacker.method_5667());
            return amount;
        }

        // For example, amount 10 with titanic_strength_bonus_percent 15 gives 11.5.
        float modified = amount * (float) (1.0 + (cfg().titanic_strength_bonus_percent / 100.0));
        if (pieces < 4) {
            rahReadyTicks.remove(attacker.method_5667());
            rahBuffEndTicks.remove(attacker.method_5667());
            return modified;
        }

        UUID uuid = attacker.method_5667();
        long buffEnd = rahBuffEndTicks.getOrDefault(uuid, 0L);
        // An active buff multiplies on top of the titanic bonus. The hit that triggers rah does
        // not get the new buff, because the buff end is written only after this check.
        if (buffEnd > currentServerTick) {
            modified *= (float) (1.0 + (cfg().rah_buff_bonus_percent / 100.0));
        }

        long readyAt = rahReadyTicks.getOrDefault(uuid, currentServerTick + rahCooldownTicks());
        // With no entry yet, as when a hit comes before tickServer has armed the player, the
        // cooldown is armed here and no rah hit occurs.
        if (!rahReadyTicks.containsKey(uuid)) {
            rahReadyTicks.put(uuid, readyAt);
            return modified;
        }
        if (currentServerTick < readyAt) {
            return modified;
        }

        // Consumes rah. For example, 11.5 with rah_hit_multiplier 2 returns 23, and both the
        // cooldown and the buff restart from the current tick.
        rahReadyTicks.put(uuid, currentServerTick + rahCooldownTicks());
        rahBuffEndTicks.put(uuid, currentServerTick + PrimordialArmorSetConfigs.ticks(cfg().rah_buff_duration_seconds));
        return modified * (float) cfg().rah_hit_multiplier;
    }
}
