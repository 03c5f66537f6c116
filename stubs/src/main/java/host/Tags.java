/*
 * The host's part of the stand-in game: tag membership read from the data files on the class path,
 * data/<ns>/tags/<registry path>/<tag path>.json, as the game loads them ("#" entries nest tags).
 */
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.class_2960;
import net.minecraft.class_6862;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class Tags {

    private static final Map<String, Set<class_2960>> CACHE = new ConcurrentHashMap<>();

    private Tags() {}

    public static boolean contains(class_6862<?> tag, class_2960 id) {
        return members(folder(tag.comp_326().method_29177()), tag.comp_327()).contains(id);
    }

    /** The tag folder of a registry: items, blocks and entity_types are plural in 1.20.1. */
    static String folder(class_2960 registry) {
        String path = registry.method_12832();
        return switch (path) {
            case "item", "block", "entity_type", "fluid", "game_event" -> path + "s";
            default -> path;
        };
    }

    public static Set<class_2960> members(String folder, class_2960 tag) {
        String key = folder + "|" + tag;
        Set<class_2960> cached = CACHE.get(key);
        if (cached != null) return cached;
        Set<class_2960> out = new HashSet<>();
        String path = "data/" + tag.method_12836() + "/tags/" + folder + "/" + tag.method_12832() + ".json";
        try {
            for (URL url : Collections.list(Tags.class.getClassLoader().getResources(path))) {
                try (InputStream in = url.openStream()) {
                    JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                    // Every matching file on the class path is merged in, unlike the game, where a
                    // file with "replace": true drops what earlier data packs gave the tag; an
                    // entry's "required": false is also ignored here, so its id is kept either
                    // way.
                    for (JsonElement e : json.getAsJsonArray("values")) {
                        String value = e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString();
                        if (value.startsWith("#")) out.addAll(members(folder, new class_2960(value.substring(1))));
                        else out.add(new class_2960(value));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read tag " + path, e);
        }
        CACHE.put(key, out);
        return out;
    }
}
