/*
 * Config from prominent/item_levels.json5 that pairs item ids with the player level each needs;
 * the list starts empty, so no item is gated until the file adds entries.
 */
package garbevan.prominent.config;

import garbevan.necronomicon.api.config.v1.NecConfigAPI;
import garbevan.necronomicon.config.Comment;
import garbevan.necronomicon.config.NecConfig;

import java.util.ArrayList;
import java.util.List;

public class ItemLevels {
    @NecConfig
    public static ItemLevels INSTANCE;

    public static String getFile() {
        return NecConfigAPI.getFile("prominent/item_levels.json5");
    }

    @Comment("Player level needed to use an item (\"item_id\": \"namespace:path\", \"level\").")
    public List<ItemDefinition> items = new ArrayList<>();

    public static class ItemDefinition {
        public String item_id;
        public int level;
    }
}
