/*
 * Describes a mythic boss decoded by a codec from a registry and spawns it with health and attack
 * damage scaled by MythicScalingConfig for the challenge level and party size. It also picks
 * entries from the level's registry at random, at random with one type excluded, or by entity
 * type. spawn sets both attributes through multiply-total modifiers, then fills health to the new
 * maximum before adding the entity to the world.
 */
package garbevan.prominentbase.mythicchallenge;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import garbevan.prominentbase.ProminentBase;
import garbevan.prominentbase.registry.ProminentBaseRegistries;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_3218;
import net.minecraft.class_5134;
import net.minecraft.class_6880;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

public record MythicBossEntry(class_1299<?> type, float hpBudget, float damageBudget, int timeLimitTicks, boolean allowFlight) {
    public static final ArrayList<class_1299<?>> BOSS_TYPES = new ArrayList<>();

    /**
     * Only id and time_limit_ticks are required. Both budgets default to 1.0 and allow_flight
     * defaults to true.
     */
    public static final Codec<MythicBossEntry> CODEC = RecordCodecBuilder.create(mythicBossEntryInstance -> mythicBossEntryInstance.group(
            class_7923.field_41177.method_39673().fieldOf("id").forGetter(MythicBossEntry::type),
            Codec.FLOAT.optionalFieldOf("hp_budget", 1.0F).forGetter(MythicBossEntry::hpBudget),
            Codec.FLOAT.optionalFieldOf("damage_budget", 1.0F).forGetter(MythicBossEntry::damageBudget),
            Codec.INT.fieldOf("time_limit_ticks").forGetter(MythicBossEntry::timeLimitTicks),
            Codec.BOOL.optionalFieldOf("allow_flight", true).forGetter(MythicBossEntry::allowFlight)
    ).apply(mythicBossEntryInstance, MythicBossEntry::new));

    public class_1309 spawn(class_3218 level, class_2338 position, int challengeLevel, int partySize) {
        class_1309 entity = (class_1309) type.method_5883(level);

        assert entity != null;
        // Centres the boss on the block's x and z.
        entity.method_23327(position.method_10263() + 0.5, position.method_10264(), position.method_10260() + 0.5);

        var config = MythicScalingConfig.get();

        // Scale max health so the party needs roughly the time limit to kill the boss
        var hpInstance = entity.method_6127().method_26842(class_5134.field_23716);
        if (hpInstance != null) {
            // Dividing by 20.0 turns ticks into seconds, since the game runs 20 ticks a second.
            double targetHp = config.targetBossHp(challengeLevel, timeLimitTicks / 20.0, partySize, hpBudget);
            // A multiply-total modifier scales the value by 1 + multiplier, so subtracting 1 lands
            // on the target: a base of 100 and a target of 21000 give 209. The max with 1.0 keeps
            // a zero base from dividing by zero.
            double multiplier = targetHp / Math.max(1.0, entity.method_6063()) - 1.0;
            hpInstance.method_26837(new class_1322("6e914d26-9bec-472f-8ebf-500170ad16c3", multiplier, class_1322.class_1323.field_6331));
            // The attribute's upper bound can hold max health under the target, and this is only
            // logged.
            if (entity.method_6063() < targetHp * 0.99) {
                ProminentBase.LOGGER.warn("Mythic boss {} max health clamped to {} (target {}); is the max health attribute cap raised?",
                        type, entity.method_6063(), targetHp);
            }
        }

        var damageInstance = entity.method_6127().method_26842(class_5134.field_23721);
        if (damageInstance != null) {
            // The same 1 + multiplier rule applies: a config factor of 0.6 gives -0.4, which cuts
            // damage by 40 percent.
            double multiplier = config.bossDamageMult(challengeLevel, partySize, damageBudget) - 1.0;
            damageInstance.method_26837(new class_1322("d4ba976d-0063-424e-8713-8b4f86e5b9bb", multiplier, class_1322.class_1323.field_6331));
        }

        // Raising max health does not raise current health, so health is set to the new maximum
        // before the spawn.
        entity.method_6033(entity.method_6063());
        level.method_8649(entity);
        return entity;
    }

    public static MythicBossEntry getRandom(class_3218 level) {
        class_2378<MythicBossEntry> registry = ProminentBaseRegistries.getMythicBossEntryRegistry(level);
        // Returns null when the registry has no entries.
        return registry.method_10240(level.field_9229).map(class_6880.class_6883::comp_349).orElse(null);
    }

    public static MythicBossEntry getRandomExcluding(class_3218 level, @Nullable MythicBossEntry excluded) {
        if (excluded == null) {
            return getRandom(level);
        }

        class_2378<MythicBossEntry> registry = ProminentBaseRegistries.getMythicBossEntryRegistry(level);
        List<MythicBossEntry> others = registry.method_10220()
                .filter(entry -> entry.type() != excluded.type())
                .toList();

        // If every entry shares the excluded type, this falls back to any entry, which may be the
        // excluded one.
        if (others.isEmpty()) {
            return getRandom(level);
        }

        return others.get(level.field_9229.method_43048(others.size()));
    }

    public static MythicBossEntry byType(class_1937 level, class_1299<?> type) {
        class_2378<MythicBossEntry> registry = ProminentBaseRegistries.getMythicBossEntryRegistry(level);
        // Types are compared by identity. Returns the first match, or null if none matches.
        return registry.method_10220().filter(entry -> entry.type() == type).findFirst().orElse(null);
    }

}
