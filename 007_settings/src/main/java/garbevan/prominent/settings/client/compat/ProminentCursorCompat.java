package garbevan.prominent.settings.client.compat;

import java.lang.reflect.Field;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reflective bridge to the Prominence cursor's config, so nothing here links against that mod. Its
 * public static CONFIG holds the fields below; every change is saved through the API's static
 * save(). Without the mod the getters give the cursor's defaults and the setters do nothing.
 */
@Environment(EnvType.CLIENT)
public class ProminentCursorCompat {
    private static final Logger LOGGER = LoggerFactory.getLogger("prominent_settings" + "-cursor");
    private static final String API_CLASS = "garbevan.prominent_cursor.api.CursorAPI";

    public static boolean isLoaded() {
        return FabricLoader.getInstance().isModLoaded("prominent_cursor") && config() != null;
    }

    public static boolean isEnabled() { return get("enabled", true); }
    public static void setEnabled(boolean v) { set("enabled", v); }

    public static boolean isHighlighting() { return get("highlighting", true); }
    public static void setHighlighting(boolean v) { set("highlighting", v); }

    public static float getOpacity() { return get("opacity", 1.0f); }
    public static void setOpacity(float v) { set("opacity", v); }

    public static float getScale() { return get("scale", 1.0f); }
    public static void setScale(float v) { set("scale", v); }

    private static Object config() {
        try {
            return Class.forName(API_CLASS).getField("CONFIG").get(null);
        } catch (Exception e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T get(String name, T def) {
        Object config = config();
        if (config == null) return def;
        try {
            return (T) config.getClass().getField(name).get(config);
        } catch (Exception e) {
            return def;
        }
    }

    private static void set(String name, Object value) {
        Object config = config();
        if (config == null) return;
        try {
            Field field = config.getClass().getField(name);
            field.set(config, value);
            Class.forName(API_CLASS).getMethod("save").invoke(null);
        } catch (Exception e) {
            LOGGER.warn("Failed to set cursor option {}", name, e);
        }
    }
}
