/* Stand-in for Item Obliterator: its config lists (ids, "!"-regexes, "//" comments) and its logger. */
package garbevan.item_obliterator.fabric_quilt;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

public class ItemObliterator {
    public static final Logger LOGGER = LoggerFactory.getLogger("item_obliterator");

    /**
     * Never loaded from a file here; Item Obliterator reads its config file.
     */
    public static ConfigData Config = new ConfigData();

    public static class ConfigData {
        public List<String> blacklisted_items = new ArrayList<>();
        public List<String> only_disable_interactions = new ArrayList<>();
        public List<String> only_disable_attacks = new ArrayList<>();
        public List<String> only_disable_recipes = new ArrayList<>();
        public List<String> blacklisted_nbt = new ArrayList<>();
        public boolean use_hashmap_optimizations = false;
    }
}
