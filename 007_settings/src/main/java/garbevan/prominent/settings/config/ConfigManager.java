package garbevan.prominent.settings.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Loads and saves config classes as JSON. A config class keeps its shared instance in a static field
 * marked {@link ProminentConfig} and names its file through a static {@code getFile()}.
 */
public final class ConfigManager {
    private static final Logger LOGGER = LoggerFactory.getLogger("prominent_settings");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private ConfigManager() {
    }

    /** Resolves a file name inside the game's config folder. */
    public static Path getFile(String name) {
        return FabricLoader.getInstance().getConfigDir().resolve(name);
    }

    /**
     * Reads the class's file into a new instance and stores it in the marked field. Keys missing from
     * the file keep the field defaults; a missing file is written with the defaults, while an
     * unreadable one is left as it is and the defaults are used.
     */
    public static void loadConfig(Class<?> type) {
        try {
            Path file = fileOf(type);
            Object instance = null;
            if (Files.exists(file)) {
                try {
                    instance = GSON.fromJson(Files.readString(file, StandardCharsets.UTF_8), type);
                } catch (Exception e) {
                    LOGGER.warn("Failed to read config {}, using defaults", file, e);
                }
            }
            boolean write = instance == null && !Files.exists(file);
            if (instance == null) instance = type.getDeclaredConstructor().newInstance();
            instanceField(type).set(null, instance);
            if (write) saveConfig(type);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot load config " + type.getName(), e);
        }
    }

    /** Writes the marked instance to the class's file; nothing is written while it is null. */
    public static void saveConfig(Class<?> type) {
        try {
            Object instance = instanceField(type).get(null);
            if (instance == null) return;
            Path file = fileOf(type);
            if (file.getParent() != null) Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(instance), StandardCharsets.UTF_8);
        } catch (IOException | ReflectiveOperationException e) {
            LOGGER.warn("Failed to save config {}", type.getName(), e);
        }
    }

    private static Path fileOf(Class<?> type) throws ReflectiveOperationException {
        return (Path) type.getMethod("getFile").invoke(null);
    }

    private static Field instanceField(Class<?> type) throws NoSuchFieldException {
        for (Field field : type.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.isAnnotationPresent(ProminentConfig.class)) {
                field.setAccessible(true);
                return field;
            }
        }
        throw new NoSuchFieldException("no @ProminentConfig field in " + type.getName());
    }
}
