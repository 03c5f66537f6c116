package garbevan.prominent.settings.client.compat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.slf4j.Logger;

/**
 * A small JSON object kept in one file. The object is read on first use and then kept, so callers
 * change it in place and call {@link #save()}.
 */
@Environment(EnvType.CLIENT)
public class JsonFileConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private final Path path;
    private final Logger logger;
    private final String description;
    private JsonObject root;

    public JsonFileConfig(Path path, Logger logger, String description) {
        this.path = path;
        this.logger = logger;
        this.description = description;
    }

    /** The file's object; a missing or unreadable file gives an empty one. */
    public synchronized JsonObject root() {
        if (root == null) {
            root = new JsonObject();
            if (Files.exists(path)) {
                try {
                    root = JsonParser.parseString(Files.readString(path, StandardCharsets.UTF_8)).getAsJsonObject();
                } catch (Exception e) {
                    logger.warn("Failed to read {} from {}", description, path, e);
                }
            }
        }
        return root;
    }

    public synchronized void save() {
        try {
            if (path.getParent() != null) Files.createDirectories(path.getParent());
            Files.writeString(path, GSON.toJson(root()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            logger.warn("Failed to save {} to {}", description, path, e);
        }
    }
}
