/*
 * Exposes a fixed set of Sodium video options to this mod's settings code without a compile-time
 * dependency on Sodium. The static initializer runs once: it fetches Sodium's live options object,
 * picks a save method and resolves the quality, performance and advanced section objects. It also
 * caches a Field handle for each option. The public getters and setters pass those handles to
 * typed helpers that fall back to a default when a handle or section is missing, and every
 * successful set calls save so the change is persisted at once. openSodiumOptions builds Sodium's
 * own options screen and can select one of its pages by translated name.
 */
package garbevan.prominent.settings.client.compat;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_437;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
public class SodiumCompat {
    private static final Logger LOGGER = LoggerFactory.getLogger("prominent_settings" + "-sodium");

    /**
     * True only when the sodium mod is present and the initializer finished without an exception.
     * Missing sections or fields do not clear it; they leave their handles null, so the matching
     * accessors return defaults.
     */
    private static boolean loaded = false;
    /**
     * The live options object Sodium returns. The three section fields hold its quality,
     * performance and advanced members, so writes through them change Sodium's in-memory settings
     * directly.
     */
    private static Object currentOptions;
    private static Object qualitySettings;
    private static Object performanceSettings;
    private static Object advancedSettings;

    /**
     * One of three candidate save methods, or null when none exists. save checks its parameter
     * count to tell the one-argument form from the no-argument forms.
     */
    private static Method writeToDiskMethod;

    // Quality Settings Fields
    private static Field enableVignetteField;
    private static Field weatherQualityField;
    private static Field leavesQualityField;
    /**
     * setEnumName draws constants from this class for both the weather and the leaves quality
     * fields.
     */
    private static Class<?> graphicsQualityClass;

    // Performance Settings Fields
    private static Field chunkBuilderThreadsField;
    private static Field alwaysDeferChunkUpdatesField;
    private static Field useBlockFaceCullingField;
    private static Field useFogOcclusionField;
    private static Field useEntityCullingField;
    private static Field animateOnlyVisibleTexturesField;
    private static Field useNoErrorGLContextField;

    // Advanced Settings Field
    private static Field useAdvancedStagingBuffersField;
    private static Field cpuRenderAheadLimitField;

    static {
        try {
            if (FabricLoader.getInstance().isModLoaded("sodium")) {
                Class<?> clientModClass = Class.forName("me.jellysquid.mods.sodium.client.SodiumClientMod");
                Class<?> gameOptionsClass = Class.forName("me.jellysquid.mods.sodium.client.gui.SodiumGameOptions");

                Method getOptionsMethod = clientModClass.getMethod("options");
                currentOptions = getOptionsMethod.invoke(null);

                // Save methods are tried in order: writeToDisk taking the options object, then
                // writeChanges, then a no-argument writeToDisk. If none is found, the setters
                // still change values in memory but nothing is persisted.
                try {
                    writeToDiskMethod = gameOptionsClass.getMethod("writeToDisk", gameOptionsClass);
                } catch (NoSuchMethodException e) {
                    try {
                        writeToDiskMethod = gameOptionsClass.getMethod("writeChanges");
                    } catch (NoSuchMethodException e2) {
                        try {
                            writeToDiskMethod = gameOptionsClass.getMethod("writeToDisk");
                        } catch (NoSuchMethodException ignored) {}
                    }
                }

                // Get inner settings classes dynamically
                Class<?> qualityClass = null;
                Class<?> performanceClass = null;
                Class<?> advancedClass = null;
                // Each nested class is looked up by its binary name with a dollar separator. A
                // missing one leaves its variable null, and that section's fields are skipped
                // below.
                try { qualityClass = Class.forName(gameOptionsClass.getName() + "$QualitySettings"); } catch (Exception ignored) {}
                try { performanceClass = Class.forName(gameOptionsClass.getName() + "$PerformanceSettings"); } catch (Exception ignored) {}
                try { advancedClass = Class.forName(gameOptionsClass.getName() + "$AdvancedSettings"); } catch (Exception ignored) {}

                // Get nested graphics quality enum dynamically
                try {
                    graphicsQualityClass = Class.forName(gameOptionsClass.getName() + "$GraphicsQuality");
                } catch (Exception ignored) {}

                // Resolve section instances
                qualitySettings = getFieldValue(gameOptionsClass, currentOptions, "quality");
                performanceSettings = getFieldValue(gameOptionsClass, currentOptions, "performance");
                advancedSettings = getFieldValue(gameOptionsClass, currentOptions, "advanced");

                // Locate fields in respective sections
                if (qualityClass != null) {
                    enableVignetteField = getSafeField(qualityClass, "enableVignette");
                    weatherQualityField = getSafeField(qualityClass, "weatherQuality");
                    leavesQualityField = getSafeField(qualityClass, "leavesQuality");
                }
                
                if (performanceClass != null) {
                    chunkBuilderThreadsField = getSafeField(performanceClass, "chunkBuilderThreads");
                    alwaysDeferChunkUpdatesField = getSafeField(performanceClass, "alwaysDeferChunkUpdates");
                    // The V2 name is used only when the plain name is absent.
                    if (alwaysDeferChunkUpdatesField == null) {
                        alwaysDeferChunkUpdatesField = getSafeField(performanceClass, "alwaysDeferChunkUpdatesV2");
                    }
                    useBlockFaceCullingField = getSafeField(performanceClass, "useBlockFaceCulling");
                    useFogOcclusionField = getSafeField(performanceClass, "useFogOcclusion");
                    useEntityCullingField = getSafeField(performanceClass, "useEntityCulling");
                    animateOnlyVisibleTexturesField = getSafeField(performanceClass, "animateOnlyVisibleTextures");
                    useNoErrorGLContextField = getSafeField(performanceClass, "useNoErrorGLContext");
                }

                if (advancedClass != null) {
                    useAdvancedStagingBuffersField = getSafeField(advancedClass, "useAdvancedStagingBuffers");
                    cpuRenderAheadLimitField = getSafeField(advancedClass, "cpuRenderAheadLimit");
                }

                loaded = true;
            }
        } catch (Exception e) {
            LOGGER.warn("Failed to initialize Sodium compatibility", e);
            loaded = false;
        }
    }

    /**
     * getField is tried first and finds public fields, inherited ones included. getDeclaredField
     * is tried next and finds fields of any access declared on this class only. setAccessible lets
     * non-public fields be read and written. Returns null when neither lookup finds the name or an
     * argument is null.
     */
    private static Field getSafeField(Class<?> clazz, String name) {
        if (clazz == null || name == null) return null;
        try {
            Field f = clazz.getField(name);
            f.setAccessible(true);
            return f;
        } catch (Exception e) {
            try {
                Field f = clazz.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (Exception e2) {
                // Field not present; silently ignore
                return null;
            }
        }
    }

    /**
     * Reads the named field from parent. A missing field or a failed read gives null, and only the
     * failed read is logged.
     */
    private static Object getFieldValue(Class<?> clazz, Object parent, String name) {
        if (clazz == null || parent == null || name == null) return null;
        Field f = getSafeField(clazz, name);
        if (f != null) {
            try {
                return f.get(parent);
            } catch (Exception e) {
                LOGGER.warn("Failed to get field value {} on {}", name, clazz.getName(), e);
            }
        }
        return null;
    }

    public static boolean isLoaded() {
        return loaded;
    }

    /**
     * Example: with writeToDisk(options) chosen, getParameterCount is 1, so the method is invoked
     * with a null receiver and the options object as its argument. With writeChanges or the
     * no-argument writeToDisk, it is invoked on the options object itself.
     */
    private static void save() {
        if (writeToDiskMethod == null || currentOptions == null) return;
        try {
            if (writeToDiskMethod.getParameterCount() == 1) {
                writeToDiskMethod.invoke(null, currentOptions);
            } else {
                writeToDiskMethod.invoke(currentOptions);
            }
        } catch (Exception e) {
            LOGGER.warn("Failed to save Sodium options", e);
        }
    }

    // Boolean options handlers
    private static boolean getBool(Field field, Object parent, boolean def) {
        // A missing handle, a missing section or a failed read returns def, so callers cannot tell
        // a default from a real value.
        if (field == null || parent == null) return def;
        try { return field.getBoolean(parent); } catch (Exception e) { return def; }
    }

    private static void setBool(Field field, Object parent, boolean value) {
        // save runs after every successful write, so each setter call persists the options once. A
        // missing handle or section makes the call a silent no-op.
        if (field == null || parent == null) return;
        try {
            field.setBoolean(parent, value);
            save();
        } catch (Exception e) {
            LOGGER.warn("Failed to set option", e);
        }
    }

    // Integer options handlers
    private static int getInt(Field field, Object parent, int def) {
        if (field == null || parent == null) return def;
        try { return field.getInt(parent); } catch (Exception e) { return def; }
    }

    private static void setInt(Field field, Object parent, int value) {
        // Same pattern as setBool for int fields: silent no-op without a handle or section,
        // otherwise write and then save.
        if (field == null || parent == null) return;
        try {
            field.setInt(parent, value);
            save();
        } catch (Exception e) {
            LOGGER.warn("Failed to set option", e);
        }
    }

    // Enum options handlers
    private static String getEnumName(Field field, Object parent, String def) {
        if (field == null || parent == null) return def;
        try { 
            Object val = field.get(parent);
            // The constant name comes back lower-cased with Locale.ROOT, so a constant NAME is
            // returned as name; a null value gives def.
            return val == null ? def : ((Enum<?>) val).name().toLowerCase(Locale.ROOT); 
        } catch (Exception e) { 
            return def; 
        }
    }

    private static void setEnumName(Field field, Object parent, String name) {
        // The constants always come from graphicsQualityClass whichever field is passed, so when
        // that class is null both quality setters do nothing.
        if (field == null || parent == null || graphicsQualityClass == null) return;
        try {
            for (Object c : graphicsQualityClass.getEnumConstants()) {
                // Matching ignores case, so the lower-case string from getEnumName maps back to
                // the same constant. A name with no match is logged, and nothing is written or
                // saved.
                if (((Enum<?>) c).name().equalsIgnoreCase(name)) {
                    field.set(parent, c);
                    save();
                    return;
                }
            }
            LOGGER.warn("Unknown Sodium graphics quality: {}", name);
        } catch (Exception e) {
            LOGGER.warn("Failed to set option", e);
        }
    }

    /**
     * Holds a page key only while openSodiumOptions is inside the method_1507 call; code running
     * during that call can take it with consumePendingTargetPageKey.
     */
    private static volatile String pendingTargetPageKey = null;

    public static String consumePendingTargetPageKey() {
        // Reading clears the key, so at most one caller receives it.
        String key = pendingTargetPageKey;
        pendingTargetPageKey = null;
        return key;
    }

    public static void openSodiumOptions(class_437 parent, String targetPageKey) {
        if (!isLoaded()) return;
        try {
            Class<?> guiClass = Class.forName("me.jellysquid.mods.sodium.client.gui.SodiumOptionsGUI");
            // The constructor that takes the parent screen is looked up as declared and made
            // accessible, so a non-public constructor still works.
            Constructor<?> ctor = guiClass.getDeclaredConstructor(class_437.class);
            ctor.setAccessible(true);
            class_437 screen = (class_437) ctor.newInstance(parent);
            
            pendingTargetPageKey = targetPageKey;
            class_310.method_1551().method_1507(screen);
            // Cleared right after the call, so a later reader never gets a stale key that nobody
            // consumed.
            pendingTargetPageKey = null;
            
            // Page selection works on the same screen instance after method_1507 returns. Any
            // failure here is swallowed, leaving the screen on whatever page it started on.
            if (targetPageKey != null) {
                try {
                    // method_43471 turns the key into text, which is then lower-cased. Each page
                    // name is lower-cased too and matched with contains, so target text quality
                    // would match a page named Quality Settings. The first match is selected and
                    // the loop stops.
                    String targetText = class_2561.method_43471(targetPageKey).getString().toLowerCase(Locale.ROOT);
                    Field pagesField = guiClass.getDeclaredField("pages");
                    pagesField.setAccessible(true);
                    List<Object> pages = (List<Object>) pagesField.get(screen);
                    if (pages != null) {
                        // getDeclaredMethod needs the exact parameter type, so setPage is looked
                        // up with Sodium's OptionPage class.
                        Method setPageMethod = guiClass.getDeclaredMethod("setPage", Class.forName("me.jellysquid.mods.sodium.client.gui.options.OptionPage"));
                        setPageMethod.setAccessible(true);
                        for (Object page : pages) {
                            Method getNameMethod = page.getClass().getMethod("getName");
                            class_2561 nameComp = (class_2561) getNameMethod.invoke(page);
                            if (nameComp != null && nameComp.getString().toLowerCase(Locale.ROOT).contains(targetText)) {
                                setPageMethod.invoke(screen, page);
                                break;
                            }
                        }
                    }
                } catch (Exception ignored) {}
            }
        } catch (Exception e) {
            LOGGER.warn("Failed to open Sodium options GUI", e);
        }
    }

    /**
     * Opens the screen without choosing a page; the pending key is null throughout.
     */
    public static void openSodiumOptions(class_437 parent) {
        openSodiumOptions(parent, null);
    }

    // ==== Accessors & Mutators for Options ====

    public static boolean isVignetteEnabled() { return getBool(enableVignetteField, qualitySettings, true); }
    /**
     * Defaults when a handle or section is missing: true for every boolean, default for the two
     * quality enums, 0 chunk builder threads and a render-ahead limit of 3.
     */
    public static void setVignetteEnabled(boolean v) { setBool(enableVignetteField, qualitySettings, v); }

    public static String getWeatherQuality() { return getEnumName(weatherQualityField, qualitySettings, "default"); }
    public static void setWeatherQuality(String v) { setEnumName(weatherQualityField, qualitySettings, v); }

    public static String getLeavesQuality() { return getEnumName(leavesQualityField, qualitySettings, "default"); }
    public static void setLeavesQuality(String v) { setEnumName(leavesQualityField, qualitySettings, v); }

    /**
     * 0 is returned both when the field is missing and when it holds 0, so callers see the two
     * cases the same way.
     */
    public static int getChunkBuilderThreads() { return getInt(chunkBuilderThreadsField, performanceSettings, 0); }
    public static void setChunkBuilderThreads(int v) { setInt(chunkBuilderThreadsField, performanceSettings, v); }

    /**
     * Uses whichever of the two field names the initializer resolved.
     */
    public static boolean isAlwaysDeferChunkUpdates() { return getBool(alwaysDeferChunkUpdatesField, performanceSettings, true); }
    public static void setAlwaysDeferChunkUpdates(boolean v) { setBool(alwaysDeferChunkUpdatesField, performanceSettings, v); }

    public static boolean isUseBlockFaceCulling() { return getBool(useBlockFaceCullingField, performanceSettings, true); }
    public static void setUseBlockFaceCulling(boolean v) { setBool(useBlockFaceCullingField, performanceSettings, v); }

    public static boolean isUseFogOcclusion() { return getBool(useFogOcclusionField, performanceSettings, true); }
    public static void setUseFogOcclusion(boolean v) { setBool(useFogOcclusionField, performanceSettings, v); }

    public static boolean isUseEntityCulling() { return getBool(useEntityCullingField, performanceSettings, true); }
    public static void setUseEntityCulling(boolean v) { setBool(useEntityCullingField, performanceSettings, v); }

    public static boolean isAnimateOnlyVisibleTextures() { return getBool(animateOnlyVisibleTexturesField, performanceSettings, true); }
    public static void setAnimateOnlyVisibleTextures(boolean v) { setBool(animateOnlyVisibleTexturesField, performanceSettings, v); }

    public static boolean isUseNoErrorGLContext() { return getBool(useNoErrorGLContextField, performanceSettings, true); }
    public static void setUseNoErrorGLContext(boolean v) { setBool(useNoErrorGLContextField, performanceSettings, v); }

    public static boolean isUseAdvancedStagingBuffers() { return getBool(useAdvancedStagingBuffersField, advancedSettings, true); }
    public static void setUseAdvancedStagingBuffers(boolean v) { setBool(useAdvancedStagingBuffersField, advancedSettings, v); }

    public static int getCpuRenderAheadLimit() { return getInt(cpuRenderAheadLimitField, advancedSettings, 3); }
    public static void setCpuRenderAheadLimit(int v) { setInt(cpuRenderAheadLimitField, advancedSettings, v); }
}
