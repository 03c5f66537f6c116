/*
 * Config read from prominent/interaction_lock.json5 through the NecConfig instance: the dimensions
 * where non-creative players' interactions are locked, and the item and block ids exempt there.
 * All three lists start empty, so by default no dimension is locked.
 */
package garbevan.prominent.config;

import garbevan.necronomicon.api.config.v1.NecConfigAPI;
import garbevan.necronomicon.config.Comment;
import garbevan.necronomicon.config.NecConfig;

import java.util.ArrayList;
import java.util.List;

public class InteractionLockConfig {
    @NecConfig
    public static InteractionLockConfig INSTANCE;

    public static String getFile() {
        return NecConfigAPI.getFile("prominent/interaction_lock.json5");
    }

    @Comment("Dimensions (\"namespace:path\") where interactions are locked for non-creative players.")
    public List<String> locked_dimensions = new ArrayList<>();

    @Comment("Items (\"namespace:path\") that stay usable in locked dimensions.")
    public List<String> interactable_items = new ArrayList<>();

    @Comment("Blocks (\"namespace:path\") that stay usable in locked dimensions.")
    public List<String> interactable_blocks = new ArrayList<>();
}
