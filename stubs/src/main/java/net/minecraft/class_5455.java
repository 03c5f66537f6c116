/*
 * Stand-in for Minecraft's DynamicRegistryManager: the registries a server reads from the data on the
 * class path (data/<ns>/<registry dir>/<path>.json, the dir prefixed with the registry's namespace
 * unless it is minecraft's), for each registry declared with Fabric's DynamicRegistries. An entry that
 * does not decode is logged and left out.
 */
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import net.fabricmc.fabric.api.event.registry.DynamicRegistries;

import java.io.IOException;
import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public class class_5455 implements class_7225.class_7874 {

    /** EMPTY */
    public static final class_5455 field_40585 = new class_5455(Map.of());

    private final Map<class_5321<?>, class_2378<?>> registries;

    private class_5455(Map<class_5321<?>, class_2378<?>> registries) {
        this.registries = registries;
    }

    /** get: a registry of this manager; throws for one it lacks */
    @SuppressWarnings("unchecked")
    public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
        class_2378<?> registry = registries.get(key);
        if (registry == null) throw new IllegalStateException("Missing registry: " + key);
        return (class_2378<E>) registry;
    }

    @Override
    public <T> class_7225.class_7226<T> method_46762(class_5321<? extends class_2378<? extends T>> registryKey) {
        class_2378<T> registry = method_30530(registryKey);
        return registry::method_42017;
    }

    /** The registries the server sends to its clients. */
    public class_5455 synced() {
        Map<class_5321<?>, class_2378<?>> synced = new LinkedHashMap<>();
        for (DynamicRegistries.Entry<?> entry : DynamicRegistries.entries()) {
            if (entry.synced() && registries.containsKey(entry.key())) synced.put(entry.key(), registries.get(entry.key()));
        }
        return new class_5455(synced);
    }

    /** Reads every declared dynamic registry from the data files. */
    public static class_5455 load() {
        Map<class_5321<?>, class_2378<?>> registries = new LinkedHashMap<>();
        // The game's own: biomes and dimension types are named by their files (their contents are not modelled).
        registries.put(class_7924.field_41236, read(new DynamicRegistries.Entry<>(class_7924.field_41236, json -> new class_1959(), false)));
        registries.put(class_7924.field_41224, read(new DynamicRegistries.Entry<>(class_7924.field_41224,
                json -> new class_5363(new class_2960(json.getAsJsonObject().get("type").getAsString())), false)));
        registries.put(class_7924.field_41241, read(new DynamicRegistries.Entry<>(class_7924.field_41241, json -> new class_2874(), false)));
        for (DynamicRegistries.Entry<?> entry : DynamicRegistries.entries()) registries.put(entry.key(), read(entry));
        return new class_5455(registries);
    }

    @SuppressWarnings("unchecked")
    private static <T> class_2378<T> read(DynamicRegistries.Entry<T> entry) {
        class_2378<T> registry = new class_2378<>((class_5321<? extends class_2378<T>>) entry.key());
        class_2960 registryId = entry.key().method_29177();
        String dir = registryId.method_12836().equals("minecraft") ? registryId.method_12832()
                : registryId.method_12836() + "/" + registryId.method_12832();
        try {
            for (URL url : Collections.list(class_5455.class.getClassLoader().getResources("data"))) {
                URI uri = url.toURI();
                if (uri.getScheme().equals("jar")) {
                    FileSystem fs;
                    try {
                        fs = FileSystems.newFileSystem(uri, Map.of());
                    } catch (FileSystemAlreadyExistsException e) {
                        fs = FileSystems.getFileSystem(uri);
                    }
                    readRoot(fs.getPath("data"), dir, entry, registry);
                } else {
                    readRoot(Path.of(uri), dir, entry, registry);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read registry " + registryId, e);
        }
        return registry;
    }

    private static <T> void readRoot(Path data, String dir, DynamicRegistries.Entry<T> entry, class_2378<T> registry) throws IOException {
        List<Path> namespaces;
        try (Stream<Path> list = Files.list(data)) {
            namespaces = list.filter(Files::isDirectory).sorted().toList();
        }
        for (Path namespace : namespaces) {
            Path folder = namespace.resolve(dir);
            if (!Files.isDirectory(folder)) continue;
            List<Path> files;
            try (Stream<Path> walk = Files.walk(folder)) {
                files = walk.filter(p -> p.toString().endsWith(".json")).sorted().toList();
            }
            for (Path file : files) {
                String path = folder.relativize(file).toString().replace('\\', '/');
                class_2960 id = new class_2960(namespace.getFileName().toString().replace("/", ""), path.substring(0, path.length() - 5));
                JsonElement json;
                try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                    json = JsonParser.parseReader(reader);
                }
                var result = entry.codec().parse(JsonOps.INSTANCE, json);
                // The game collects decoding failures and stops loading the registries with an
                // error, while here the entry is only skipped.
                if (result.result().isPresent()) class_2378.method_10230(registry, id, result.result().get());
                else System.err.println("[data] " + entry.key().method_29177() + " " + id + ": " + result.error().orElse(""));
            }
        }
    }
}
