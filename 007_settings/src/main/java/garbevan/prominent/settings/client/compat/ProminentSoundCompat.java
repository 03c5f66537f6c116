/*
 * Reads and writes a menu sound volume in two places: this mod's own JSON file and, when the
 * fancymenu mod is loaded, that mod's audio element metadata for the id in ELEMENT_ID. Reading
 * prefers the live fancymenu value and falls back to the local file. Writing always updates the
 * local file first and then replaces the fancymenu metadata by reflection, so a failure on one
 * side does not stop the other.
 */
package garbevan.prominent.settings.client.compat;

import com.google.gson.JsonObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
public class ProminentSoundCompat {

    private static final Logger LOGGER = LoggerFactory.getLogger("prominent_settings" + "-prominentsound");
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("prominent_settings/prominence_audio.json");
    private static final String ELEMENT_ID = "2c899726-4bc9-4560-bbfe-e29610e96c5f-1716207749631";

    /**
     * setVolume adds the volume property to the object CONFIG.root() returns and then calls
     * CONFIG.save(); getVolume reads the same object.
     */
    private static final JsonFileConfig CONFIG = new JsonFileConfig(CONFIG_PATH, LOGGER, "prominent audio config");

    public static boolean isLoaded() {
        return FabricLoader.getInstance().isModLoaded("fancymenu");
    }

    public static double getVolume() {
        if (isLoaded()) {
            try {
                Class<?> controllerClass = Class.forName("de.keksuccino.fancymenu.customization.element.elements.audio.AudioElementController");
                Method getMeta = controllerClass.getMethod("getMeta", String.class);
                // getMeta is static, hence the null receiver. A null result, meaning no metadata
                // for this element, drops through to the local file.
                Object meta = getMeta.invoke(null, ELEMENT_ID);
                if (meta != null) {
                    Class<?> metaClass = Class.forName("de.keksuccino.fancymenu.customization.element.elements.audio.AudioElementController$AudioElementMeta");
                    // The stored volume is read as a float and widened to double.
                    return metaClass.getField("volume").getFloat(meta);
                }
            } catch (Exception e) {
                LOGGER.warn("Failed to read volume from FancyMenu reflectively", e);
            }
        }
        // Fallback to the local config
        try {
            JsonObject root = CONFIG.root();
            // A missing key, or any read or parse failure below, yields full volume, 1.0.
            if (!root.has("volume")) return 1.0;
            return root.get("volume").getAsDouble();
        } catch (Exception e) {
            return 1.0;
        }
    }

    public static void setVolume(double value) {
        // Always persist to the prominent_settings config
        try {
            CONFIG.root().addProperty("volume", value);
            CONFIG.save();
        } catch (Exception e) {
            LOGGER.warn("Failed to set sound option volume", e);
        }

        if (isLoaded()) {
            try {
                Class<?> controllerClass = Class.forName("de.keksuccino.fancymenu.customization.element.elements.audio.AudioElementController");
                Class<?> metaClass = Class.forName("de.keksuccino.fancymenu.customization.element.elements.audio.AudioElementController$AudioElementMeta");
                Constructor<?> ctor = metaClass.getConstructor(String.class, float.class);
                // A fresh metadata object carrying the element id and the volume narrowed to float
                // replaces whatever putMeta held for that id; the old object is not edited.
                Object newMeta = ctor.newInstance(ELEMENT_ID, (float) value);
                
                Method putMeta = controllerClass.getMethod("putMeta", String.class, metaClass);
                putMeta.invoke(null, ELEMENT_ID, newMeta);
            } catch (Exception e) {
                LOGGER.warn("Failed to write volume to FancyMenu reflectively", e);
            }
        }
    }
}
