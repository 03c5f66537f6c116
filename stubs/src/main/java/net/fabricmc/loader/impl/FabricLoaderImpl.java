/*
 * Stand-in for Fabric Loader's implementation: reads each fabric.mod.json on the class path (id, provides,
 * entrypoints) and creates the entry points. The game directory comes from the system property
 * game.dir (default run/).
 */
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import host.boot.Boot;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ObjectShare;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FabricLoaderImpl implements FabricLoader {

    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();

    private final List<JsonObject> mods = Boot.modJsons();
    private final Set<String> ids = new HashSet<>();
    private final Map<String, Object> shared = new HashMap<>();
    private final Map<String, List<Object>> entrypoints = new HashMap<>();

    private FabricLoaderImpl() {
        for (JsonObject mod : mods) {
            ids.add(mod.get("id").getAsString());
            if (mod.has("provides")) mod.getAsJsonArray("provides").forEach(p -> ids.add(p.getAsString()));
        }
    }

    @Override
    public boolean isModLoaded(String id) {
        return ids.contains(id);
    }

    @Override
    public Path getGameDir() {
        // In this stub the directory comes from the game.dir system property (run by default),
        // whereas Fabric Loader uses the directory its launcher gives.
        return Path.of(System.getProperty("game.dir", "run")).toAbsolutePath();
    }

    @Override
    public Path getConfigDir() {
        Path dir = getGameDir().resolve("config");
        try {
            Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return dir;
    }

    @Override
    public ObjectShare getObjectShare() {
        return new ObjectShare() {
            @Override public Object get(String key) { return shared.get(key); }
            @Override public Object put(String key, Object value) { return shared.put(key, value); }
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<Object> created = entrypoints.computeIfAbsent(key, k -> {
            List<Object> list = new ArrayList<>();
            for (JsonObject mod : mods) {
                JsonObject points = mod.getAsJsonObject("entrypoints");
                if (points == null || !points.has(k)) continue;
                for (JsonElement e : points.getAsJsonArray(k)) {
                    // Each value is only taken as a class name and built with its no-argument
                    // constructor, whereas Fabric Loader also accepts Class::field or
                    // Class::method references and a custom language adapter.
                    String name = e.isJsonObject() ? e.getAsJsonObject().get("value").getAsString() : e.getAsString();
                    try {
                        list.add(Class.forName(name, true, FabricLoaderImpl.class.getClassLoader())
                                .getDeclaredConstructor().newInstance());
                    } catch (ReflectiveOperationException ex) {
                        throw new IllegalStateException("cannot create entry point " + name, ex);
                    }
                }
            }
            return list;
        });
        List<T> out = new ArrayList<>();
        for (Object o : created) if (type.isInstance(o)) out.add((T) o);
        return out;
    }
}
