/*
 * Holds the mythic challenge tuning read through the config API from
 * prominent/mythic_scaling.json5 and turns it into boss health, boss damage and essence drop
 * choices. register creates the file's directory and registers the class. While INSTANCE is null,
 * get returns a fallback that holds the field defaults.
 */
package garbevan.prominentbase.mythicchallenge;

import garbevan.necronomicon.api.config.v1.NecConfigAPI;
import garbevan.necronomicon.config.NecConfig;
import garbevan.prominentbase.ProminentBase;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

public class MythicScalingConfig {

    private static final MythicScalingConfig FALLBACK = new MythicScalingConfig();

    @NecConfig
    public static MythicScalingConfig INSTANCE;

    public static String getFile() {
        return NecConfigAPI.getFile("prominent/mythic_scaling.json5");
    }

    public static void register() {
        ensureParentDirectoryExists();
        NecConfigAPI.registerConfig(MythicScalingConfig.class);
    }

    public static MythicScalingConfig get() {
        return INSTANCE != null ? INSTANCE : FALLBACK;
    }

    public double avg_player_dps = 5_000;
    public double boss_damage_mitigation = 0.30;

    /**
     * Indexed by party size: the first entry applies to one player, and the last entry applies to
     * the table length or more.
     */
    public double[] party_dps_units = {1.0, 2.0, 2.6, 3.2, 3.6};
    public double[] party_boss_damage_mult = {0.6, 0.7, 0.8, 0.9, 1.0};

    /**
     * With the defaults the kill fraction is 0.10 at level 1 and 1.10 at level 30. At the expected
     * group damage, a level 1 boss dies in a tenth of the time limit.
     */
    public double kill_fraction_level_1 = 0.10;
    public double kill_fraction_at_anchor = 1.10;
    public int anchor_level = 30;
    public double wall_per_level = 1.35;

    public double damage_growth_per_level = 1.07;
    public double damage_base_mult = 1.0;

    public int full_party_min_level = 16;
    public int reward_cap_level = 15;

    public List<EssenceDrop> essence_drops = List.of(
            new EssenceDrop("prominent:lesser_unholy_essence", 1, 0.50, 1),
            new EssenceDrop("prominent:greater_unholy_essence", 10, 0.50, 1));

    public static class EssenceDrop {
        public String item = "";
        public int min_level = 1;
        public double chance = 0;
        public int count = 1;

        public EssenceDrop() {
        }

        public EssenceDrop(String item, int min_level, double chance, int count) {
            this.item = item;
            this.min_level = min_level;
            this.chance = chance;
            this.count = count;
        }
    }

    // Picks the drop with the highest min_level that the given level reaches
    public Optional<EssenceDrop> essenceDropFor(int displayLevel) {
        // With the defaults, level 12 picks the greater essence (min_level 10), while level 0
        // matches nothing and gives an empty Optional.
        return essence_drops.stream()
                .filter(drop -> drop.min_level <= displayLevel)
                .max(Comparator.comparingInt(drop -> drop.min_level));
    }

    // Per-level growth that takes the kill fraction from level 1 to the anchor level
    public double hpGrowthPerLevel() {
        if (anchor_level <= 1) return 1.0;
        // With the defaults this is (1.10 / 0.10)^(1/29), about 1.086 per level. An anchor at or
        // below 1 leaves no levels to grow over, so growth is then 1.
        return Math.pow(kill_fraction_at_anchor / kill_fraction_level_1, 1.0 / (anchor_level - 1));
    }

    public double wallFactor(int displayLevel) {
        // Past the anchor each level multiplies by wall_per_level, so level 32 gives 1.35^2, about
        // 1.82.
        return displayLevel <= anchor_level ? 1.0 : Math.pow(wall_per_level, displayLevel - anchor_level);
    }

    public double killFraction(int displayLevel) {
        return kill_fraction_level_1 * Math.pow(hpGrowthPerLevel(), displayLevel - 1) * wallFactor(displayLevel);
    }

    public double effectiveGroupDps(int partySize) {
        // With the defaults, one player gives 5000 x 0.7 x 1.0 = 3500.
        return avg_player_dps * (1.0 - boss_damage_mitigation) * partyFactor(party_dps_units, partySize);
    }

    public double targetBossHp(int displayLevel, double limitSeconds, int partySize, double hpBudget) {
        // Level 1, a 60 second limit, one player and a budget of 1 give 3500 x 60 x 0.10 = 21000.
        return effectiveGroupDps(partySize) * limitSeconds * killFraction(displayLevel) * hpBudget;
    }

    public double bossDamageMult(int displayLevel, int partySize, double damageBudget) {
        return damage_base_mult
                * Math.pow(damage_growth_per_level, displayLevel - 1)
                * wallFactor(displayLevel)
                * partyFactor(party_boss_damage_mult, partySize)
                * damageBudget;
    }

    // Party size is clamped to the table's range
    private static double partyFactor(double[] table, int partySize) {
        if (table == null || table.length == 0) return 1.0;
        // Sizes below 1 use the first entry and sizes past the end use the last. In a five-entry
        // table, 0 maps to index 0 and 7 maps to index 4.
        int index = Math.min(Math.max(partySize, 1), table.length) - 1;
        return table[index];
    }

    private static void ensureParentDirectoryExists() {
        Path parent = Path.of(getFile()).getParent();
        if (parent == null) return;
        try {
            Files.createDirectories(parent);
        } catch (IOException e) {
            ProminentBase.LOGGER.error("Failed to create mythic scaling config directory: {}", parent, e);
        }
    }
}
