/*
 * A config class registered with NecConfigAPI. find scans INSTANCE.reductions, and
 * KillXpReductionsMixin uses the result to rewrite kill XP for a matching entity id.
 */
package garbevan.prominent_talents.config;

import garbevan.necronomicon.api.config.v1.NecConfigAPI;
import garbevan.necronomicon.config.NecConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the JSON-backed list of per-mob XP reductions stored in the
 * {@code prominent/level/xp_reductions.json} config file.
 */
public class XpReductionsConfig {
    @NecConfig
    public static XpReductionsConfig INSTANCE;

    /**
     * With base_xp_override false, the kill XP is multiplied by xp_mult, so the default 0.05 turns
     * 400 into 20. With it true, base_xp replaces the value outright.
     */
    public static class Entry {
        public String entity = "minecraft:warden";
        public double xp_mult = 0.05;
        public boolean base_xp_override = false;
        public int base_xp = 200;
    }

    public List<Entry> reductions = new ArrayList<>(List.of(new Entry()));

    public static String getFile() {
        return NecConfigAPI.getFile("prominent/level/xp_reductions.json");
    }

    public static void register() {
        try {
            // Creates the folders above the JSON file before registration. Folders that already
            // exist are accepted, and an IOException propagates as a RuntimeException.
            Files.createDirectories(Path.of(getFile()).getParent());
        } catch (IOException e) {
            throw new RuntimeException("Failed to create xp reductions config directory", e);
        }
        NecConfigAPI.registerConfig(XpReductionsConfig.class);
    }

    /**
     * Returns the first entry whose entity equals entityId, so a later duplicate is ignored. Null
     * entries are skipped, and a missing INSTANCE or list gives null.
     */
    public static Entry find(String entityId) {
        if (INSTANCE == null || INSTANCE.reductions == null) {
            return null;
        }
        for (Entry entry : INSTANCE.reductions) {
            if (entry != null && entityId.equals(entry.entity)) {
                return entry;
            }
        }
        return null;
    }
}
