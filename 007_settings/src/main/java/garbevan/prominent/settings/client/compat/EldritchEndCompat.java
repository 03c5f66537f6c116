/*
 * Toggles the Eldritch End madness-vision overlay by reaching into that mod's config through
 * reflection, then writes the change back to that mod's config file. isAvailable has to succeed
 * before anything else works. It resolves the config object and the madness_vision object once,
 * caches them in static fields and records a fallback strength. setOverlayEnabled then writes
 * either that strength or zero straight into the strength field. It then calls save, which
 * serializes the whole cached config as pretty JSON to the path the config class reports.
 */
package garbevan.prominent.settings.client.compat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
public class EldritchEndCompat {
    private static final Logger LOGGER = LoggerFactory.getLogger("prominent_settings" + "-eldritch_end");

    // Pretty-printing Gson used when writing the config back to disk
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    
    // Cached reflection refs
    private static volatile boolean checked = false;
    /**
     * checked becomes true after the first probe whatever its outcome, so a failed lookup is never
     * retried; available holds that outcome.
     */
    private static volatile boolean available = false;
    private static volatile Object madnessVision;
    private static volatile float defaultStrength = 0.6f; // Strength restored when the overlay is re-enabled
    private static volatile Object corruptionConfig; // Held to allow saving to file
    private static volatile Class<?> corruptionConfigClass;

    public static synchronized boolean isAvailable() {
        if (!checked) {
            try {
                // When the mod is not loaded, the probe ends early and is still marked done, so
                // later calls return false without any reflection.
                if (!FabricLoader.getInstance().isModLoaded("eldritch_end")) {
                    checked = true;
                    return false;
                }
                Class<?> apiClass = Class.forName("garbevan.eldritch_end.api.CorruptionAPI");
                Field configField = apiClass.getField("CONFIG");
                // CONFIG is read as a static field, hence the null receiver. A null value makes
                // config.getClass() below throw, which lands in the catch and leaves the compat
                // unavailable.
                Object config = configField.get(null);
                corruptionConfig = config; // keep reference

                corruptionConfigClass = config != null ? config.getClass() : null;

                Field effectsField = config.getClass().getField("corruption_effects");
                Object effects = effectsField.get(config);
                Field madnessVisionField = effects.getClass().getField("madness_vision");
                madnessVision = madnessVisionField.get(effects);

                var getter = madnessVision.getClass().getMethod("getStrength");
                float strength = (float) getter.invoke(madnessVision);
                // Only a positive strength replaces the 0.6 fallback. If the overlay starts
                // disabled at 0, enabling it later restores 0.6 rather than 0.
                if (strength > 0) defaultStrength = strength;
                available = true;
            } catch (Exception e) {
                available = false;
            }
            checked = true;
        }
        return available;
    }

    public static boolean isOverlayEnabled() {
        if (!isAvailable()) return false;
        try {
            // The strength is re-read on every call rather than cached, and any value above zero
            // counts as enabled.
            Method getter = madnessVision.getClass().getMethod("getStrength");
            float strength = (float) getter.invoke(madnessVision);
            return strength > 0.0f;
        } catch (Exception e) {
            return false;
        }
    }

    public static void setOverlayEnabled(boolean enabled) {
        if (!isAvailable()) return;
        try {
            // The field is written directly instead of through a setter. findField walks up the
            // superclasses because getDeclaredField only sees a class's own fields, private ones
            // included. If no strength field exists, the method returns without saving.
            Field strengthField = findField(madnessVision.getClass(), "strength");
            if (strengthField == null) return;
            strengthField.setAccessible(true);
            strengthField.setFloat(madnessVision, enabled ? defaultStrength : 0.0f);
            // Save to config immediately
            save();
        } catch (Exception e) {
            LOGGER.warn("Failed to set Eldritch End overlay strength", e);
        }
    }

    /**
     * Returns the first field with this name declared on the class or any ancestor, or null once
     * the chain runs past Object.
     */
    private static Field findField(Class<?> clazz, String name) {
        Class<?> c = clazz;
        while (c != null) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                c = c.getSuperclass();
            }
        }
        return null;
    }

    // Persist corruption config to disk using reflection.
    private static synchronized void save() {
        // Both references are set only inside isAvailable, so nothing is written before a probe
        // has run.
        if (corruptionConfig == null || corruptionConfigClass == null) return;
        try {
            // Call static getFile() on the config class
            Method getFileMethod = corruptionConfigClass.getMethod("getFile");
            // getFile is invoked as a static method, hence the null receiver; a null path skips
            // the write.
            String filePath = (String) getFileMethod.invoke(null);
            if (filePath == null) return;

            // Ensure parent directory exists
            Path path = Paths.get(filePath);
            if (path.getParent() != null) {
                Files.createDirectories(path.getParent());
            }

            // Serialize current config object to pretty JSON
            String json = GSON.toJson(corruptionConfig);
            // Files.writeString replaces any existing file with the full serialized object, so
            // every field of the cached config is written, not just strength.
            Files.writeString(path, json);
        } catch (Exception e) {
            LOGGER.warn("Failed to save Eldritch End corruption config", e);
        }
    }
}
