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

public record MythicBossEntry(class_1299<?> type, float hpBudget, float damageBudget, int timeLimitTicks) {
    public static final ArrayList<class_1299<?>> BOSS_TYPES = new ArrayList<>();

    /**
     * hp_budget and damage_budget default to 1 when absent; time_limit_ticks is required.
     */
    public static final Codec<MythicBossEntry> CODEC = RecordCodecBuilder.create((instance) -> instance.group(
        class_7923.field_41177.method_39673().fieldOf("id").forGetter(MythicBossEntry::type),
        Codec.FLOAT.optionalFieldOf("hp_budget", 1f).forGetter(MythicBossEntry::hpBudget),
        Codec.FLOAT.optionalFieldOf("damage_budget", 1f).forGetter(MythicBossEntry::damageBudget),
        Codec.INT.fieldOf("time_limit_ticks").forGetter(MythicBossEntry::timeLimitTicks)
    ).apply(instance, MythicBossEntry::new));


    public class_1309 spawn(class_3218 world, class_2338 position, int displayLevel, int partySize) {
        class_1309 entity = (class_1309) type.method_5883(world);
        assert entity != null;
        // Adding 0.5 to X and Z centers the entity on the block.
        entity.method_23327(position.method_10263() + 0.5, position.method_10264(), position.method_10260() + 0.5);

        // Apply mythic scaling
        MythicScalingConfig config = MythicScalingConfig.get();

        class_1324 hpInst = entity.method_6127().method_26842(class_5134.field_23716);
        if (hpInst != null) {
            // The time limit is passed in seconds at 20 ticks per second, so 6000 ticks gives
            // 300.0.
            double targetHp = config.targetBossHp(
                displayLevel,
                timeLimitTicks / 20.0,
                partySize,
                hpBudget
            );
            // This is the modifier amount that takes the current value to targetHp: a target of
            // 600 over 200 gives 2.0. Dividing by at least 1.0 avoids division by zero.
            double mult = targetHp / Math.max(1.0, entity.method_6063()) - 1.0;
            hpInst.method_26837(new class_1322(
                "6e914d26-9bec-472f-8ebf-500170ad16c3",
                mult,
                class_1322.class_1323.field_6331
            ));
            // The 1% tolerance ignores rounding; a larger gap means the value was capped below the
            // target.
            if (entity.method_6063() < targetHp * 0.99) {
                ProminentBase.LOGGER.warn("Mythic boss {} max health clamped to {} (target {}); is the max health attribute cap raised?", this.type, entity.method_6063(), targetHp);
            }
        }

        // Scale boss damage
        class_1324 dmgInst = entity.method_6127().method_26842(class_5134.field_23721);
        if (dmgInst != null) {
            // Uses the same offset as health, so a damage multiplier of 1.5 becomes 0.5.
            double mult = config.bossDamageMult(displayLevel, partySize, damageBudget) - 1.0;
            dmgInst.method_26837(new class_1322(
                    "d4ba976d-0063-424e-8713-8b4f86e5b9bb",
                    mult,
                    class_1322.class_1323.field_6331
            ));
        }

        // Set full health again after applying any modifiers
        entity.method_6033(entity.method_6063());

        world.method_8649(entity);
        return entity;
    }

    public static MythicBossEntry getRandom(class_3218 world) {
        class_2378<MythicBossEntry> entries = ProminentBaseRegistries.getMythicBossEntryRegistry(world);
        // Returns null when the registry has no entries.
        return entries.method_10240(world.field_9229).map(class_6880.class_6883::comp_349).orElse(null);
    }

    public static MythicBossEntry getRandomExcluding(class_3218 world, @Nullable MythicBossEntry excluded) {
        if (excluded == null) {
            return getRandom(world);
        }
        class_2378<MythicBossEntry> entries = ProminentBaseRegistries.getMythicBossEntryRegistry(world);
        // Entries are compared by entity type, so every entry for the excluded boss type is
        // skipped.
        List<MythicBossEntry> others = entries.method_10220().filter(entry -> entry.type() != excluded.type()).toList();
        // If every entry shares that type, the pick falls back to any entry, which may be the
        // excluded one.
        if (others.isEmpty()) {
            return getRandom(world);
        }
        return others.get(world.field_9229.method_43048(others.size()));
    }

    public static MythicBossEntry byType(class_1937 world, class_1299<?> type) {
        class_2378<MythicBossEntry> entries = ProminentBaseRegistries.getMythicBossEntryRegistry(world);
        // Returns the first entry of that type, or null when there is none.
        return entries.method_10220().filter(entry -> entry.type() == type).findFirst().orElse(null);
    }
}
