/*
 * Stand-in for Minecraft's ServerAdvancementLoader: the advancements of the data on the class path,
 * data/<namespace>/advancements/<path>.json, read with their criteria names when first asked for.
 */
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.jetbrains.annotations.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

public class class_2989 {

    private final Map<class_2960, Optional<class_161>> advancements = new ConcurrentHashMap<>();

    /** get: null when no such advancement exists */
    @Nullable
    public class_161 method_12896(class_2960 id) {
        return advancements.computeIfAbsent(id, class_2989::load).orElse(null);
    }

    private static Optional<class_161> load(class_2960 id) {
        URL url = class_2989.class.getClassLoader().getResource(
                "data/" + id.method_12836() + "/advancements/" + id.method_12832() + ".json");
        if (url == null) return Optional.empty();
        try (InputStream in = url.openStream()) {
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            return Optional.of(new class_161(id, json.getAsJsonObject("criteria").keySet()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
