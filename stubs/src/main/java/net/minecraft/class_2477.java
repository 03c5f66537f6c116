/*
 * Stand-in for Minecraft's Language: the en_us translations, read from every assets/<namespace>/lang/en_us.json
 * on the class path (the game's, the mods' and the stand-ins').
 */
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public abstract class class_2477 {

    private static volatile class_2477 instance;

    /** getInstance */
    public static class_2477 method_10517() {
        if (instance == null) {
            synchronized (class_2477.class) {
                if (instance == null) instance = load();
            }
        }
        return instance;
    }

    /** get(key, fallback) */
    public abstract String method_48307(String key, String fallback);

    /** hasTranslation */
    public abstract boolean method_4678(String key);

    /** get */
    public String method_4679(String key) {
        return method_48307(key, key);
    }

    /**
     * Reads en_us from every namespace found on the class path, where the game's built-in default
     * Language reads only minecraft's.
     */
    private static class_2477 load() {
        Map<String, String> map = new HashMap<>();
        ClassLoader loader = class_2477.class.getClassLoader();
        try {
            TreeSet<String> namespaces = new TreeSet<>();
            for (URL url : Collections.list(loader.getResources("assets/"))) {
                if (url.getProtocol().equals("jar")) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    for (JarEntry entry : Collections.list(jar.entries())) {
                        String[] parts = entry.getName().split("/");
                        if (parts.length == 4 && parts[0].equals("assets") && entry.getName().endsWith("/lang/en_us.json")) {
                            namespaces.add(parts[1]);
                        }
                    }
                } else if (url.getProtocol().equals("file")) {
                    File[] dirs = new File(url.toURI()).listFiles(File::isDirectory);
                    if (dirs != null) for (File dir : dirs) {
                        if (new File(dir, "lang/en_us.json").isFile()) namespaces.add(dir.getName());
                    }
                }
            }
            for (String ns : namespaces) {
                for (URL url : Collections.list(loader.getResources("assets/" + ns + "/lang/en_us.json"))) {
                    try (InputStream in = url.openStream()) {
                        for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(
                                new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                            // Values are kept as written; the game's loader rewrites %d and %f
                            // style tokens to %s.
                            map.put(e.getKey(), e.getValue().getAsString());
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read the lang files", e);
        }
        return new class_2477() {
            @Override
            public String method_48307(String key, String fallback) {
                return map.getOrDefault(key, fallback);
            }

            @Override
            public boolean method_4678(String key) {
                return map.containsKey(key);
            }
        };
    }
}
