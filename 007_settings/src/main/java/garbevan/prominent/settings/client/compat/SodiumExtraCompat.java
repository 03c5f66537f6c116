/*
 * Exposes the settings of the optional sodium-extra mod through typed static getters and setters,
 * reaching them only by reflection so the mod is never a compile-time dependency. The static
 * initializer runs on first use of the class: it fetches the mod's live options object, finds its
 * save method, and resolves one reflective Field per settings group and per option. Every public
 * accessor fetches its group object from the shared options object, then reads or writes one
 * option on it; each write is followed at once by a save. When the mod is absent or a lookup
 * fails, the fields stay null and accessors fall back to defaults instead of throwing.
 */
package garbevan.prominent.settings.client.compat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_437;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds only static state, filled once by the static initializer; no instance is ever created.
 */
@Environment(EnvType.CLIENT)
public class SodiumExtraCompat {
    /**
     * Named logger shared by the initializer, the field lookup and the setters; every warning from
     * this class goes through it.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger("prominent_settings-sodiumextra");
    /**
     * True only after the mod is found and the options object and save method are obtained; the
     * screen openers check it, the option accessors do not.
     */
    private static boolean loaded = false;
    /**
     * The mod's options instance returned by its static options() call; every group getter reads
     * from it and save() invokes writeChanges on it. Null when the mod is absent.
     */
    private static Object currentOptions = null;
    /**
     * writeChanges looked up on the options class; invoked by save() after every successful write.
     */
    private static Method writeChangesMethod;

    /**
     * Nested group classes; each is loaded by name in its own try block so one missing group does
     * not stop the others.
     */
    private static Class<?> animationSettingsClass;
    private static Class<?> particleSettingsClass;
    private static Class<?> detailSettingsClass;
    private static Class<?> renderSettingsClass;
    private static Class<?> extraSettingsClass;

    /**
     * Fields on the options object that hold each group instance, read afresh by the
     * getAnimationSettings-style helpers on every access.
     */
    private static Field animationField;
    private static Field particleField;
    private static Field detailField;
    private static Field renderField;
    private static Field extraField;

    /**
     * Per-option fields in the animation group; a null entry makes its getter return false and its
     * setter do nothing.
     */
    private static Field animationMasterField;
    private static Field waterField;
    private static Field lavaField;
    private static Field fireField;
    private static Field netherPortalField;
    private static Field blockField;
    private static Field sculkSensorField;

    /**
     * Particle group options; the master toggle may bind under any of several candidate names.
     */
    private static Field particleMasterField;
    private static Field rainSplashField;
    private static Field blockBreakField;
    private static Field blockBreakingField;

    /**
     * Detail group options, all read and written as primitive booleans.
     */
    private static Field skyField;
    private static Field starsField;
    private static Field sunMoonField;
    private static Field rainSnowField;
    private static Field biomeColorsField;
    private static Field skyColorsField;

    /**
     * Render group options; fogStart and fogDistance are accessed as ints, the rest as booleans.
     */
    private static Field useFogField;
    private static Field fogStartField;
    private static Field fogDistanceField;
    private static Field lightUpdatesField;
    private static Field itemFramesField;
    private static Field armorStandsField;
    private static Field paintingsField;
    private static Field beaconBeamField;
    private static Field limitBeaconBeamField;
    private static Field enchantingTableBookField;
    private static Field pistonsField;
    private static Field itemFrameNameTagsField;
    private static Field playerNameTagsField;

    /**
     * Extra group options; cloudHeight, cloudDistance and debugHudRefreshInterval are accessed as
     * ints, the rest as booleans.
     */
    private static Field showFpsField;
    private static Field showFpsExtendedField;
    private static Field showCoordinatesField;
    private static Field cloudHeightField;
    private static Field cloudDistanceField;
    private static Field advancedItemTooltipsField;
    private static Field toastsField;
    private static Field advancementToastField;
    private static Field recipeToastField;
    private static Field systemToastField;
    private static Field tutorialToastField;
    private static Field instantSneakField;
    private static Field preventShadersField;
    private static Field steadyDebugHudField;
    private static Field debugHudRefreshIntervalField;

    static {
        // The outer try covers the steps every group depends on; a failure there leaves loaded
        // false, while the group try blocks below only log.
        try {
            // Checking the mod id first means Class.forName is never reached when the mod is
            // absent, so all static state stays null and every accessor returns its default.
            if (FabricLoader.getInstance().isModLoaded("sodium-extra")) {
                Class<?> clientModClass = Class.forName("me.flashyreese.mods.sodiumextra.client.SodiumExtraClientMod");
                Class<?> gameOptionsClass = Class.forName("me.flashyreese.mods.sodiumextra.client.gui.SodiumExtraGameOptions");

                // options is a static method, which is why invoke receives null as its target; the
                // result is kept as the single object all accessors work on.
                Method getOptionsMethod = clientModClass.getMethod("options");
                currentOptions = getOptionsMethod.invoke(null);
                // Looked up on the options class but invoked later on the instance held in
                // currentOptions.
                writeChangesMethod = gameOptionsClass.getMethod("writeChanges");

                // Each group block is isolated: an exception here only logs, leaves this group's
                // remaining fields null, and initialization continues with the next group.
                try {
                    animationSettingsClass = Class.forName("me.flashyreese.mods.sodiumextra.client.gui.SodiumExtraGameOptions$AnimationSettings");
                    // getSafeField returns null rather than throwing, so a missing group field
                    // does not abort the block; the group getter then yields null and every option
                    // in the group falls back to defaults.
                    animationField = getSafeField(gameOptionsClass, "animationSettings");
                    if (animationSettingsClass != null) {
                        animationMasterField = getSafeField(animationSettingsClass, "animation");
                        // Fallback binding: the second name is tried only when the first resolved
                        // to null, and the first miss has already logged a warning from
                        // getSafeField.
                        if (animationMasterField == null) animationMasterField = getSafeField(animationSettingsClass, "animationMaster");
                        waterField = getSafeField(animationSettingsClass, "water");
                        lavaField = getSafeField(animationSettingsClass, "lava");
                        fireField = getSafeField(animationSettingsClass, "fire");
                        netherPortalField = getSafeField(animationSettingsClass, "portal");
                        // Same fallback pattern as above, preferring "portal" over "netherPortal".
                        if (netherPortalField == null) netherPortalField = getSafeField(animationSettingsClass, "netherPortal");
                        blockField = getSafeField(animationSettingsClass, "blockAnimations");
                        if (blockField == null) blockField = getSafeField(animationSettingsClass, "block");
                        sculkSensorField = getSafeField(animationSettingsClass, "sculkSensor");
                    }
                } catch (Exception e) {
                    LOGGER.warn("Failed to load Sodium Extra Animation Settings compat", e);
                }

                // Particle group, resolved with the same isolation as the animation group.
                try {
                    particleSettingsClass = Class.forName("me.flashyreese.mods.sodiumextra.client.gui.SodiumExtraGameOptions$ParticleSettings");
                    particleField = getSafeField(gameOptionsClass, "particleSettings");
                    if (particleSettingsClass != null) {
                        // Candidate names are tried in order until one binds; for example, if only
                        // "particles" exists, "particleMaster" logs one warning and the second
                        // attempt binds, so the remaining candidates are skipped.
                        particleMasterField = getSafeField(particleSettingsClass, "particleMaster");
                        if (particleMasterField == null) particleMasterField = getSafeField(particleSettingsClass, "particles");
                        if (particleMasterField == null) particleMasterField = getSafeField(particleSettingsClass, "particle");
                        if (particleMasterField == null) particleMasterField = getSafeField(particleSettingsClass, "master");
                        if (particleMasterField == null) particleMasterField = getSafeField(particleSettingsClass, "enableParticles");
                        rainSplashField = getSafeField(particleSettingsClass, "rainSplash");
                        blockBreakField = getSafeField(particleSettingsClass, "blockBreak");
                        blockBreakingField = getSafeField(particleSettingsClass, "blockBreaking");
                    }
                } catch (Exception e) {
                    LOGGER.warn("Failed to load Sodium Extra Particle Settings compat", e);
                }

                // Detail group; all six options are plain lookups with no alternate names.
                try {
                    detailSettingsClass = Class.forName("me.flashyreese.mods.sodiumextra.client.gui.SodiumExtraGameOptions$DetailSettings");
                    detailField = getSafeField(gameOptionsClass, "detailSettings");
                    if (detailSettingsClass != null) {
                        skyField = getSafeField(detailSettingsClass, "sky");
                        starsField = getSafeField(detailSettingsClass, "stars");
                        sunMoonField = getSafeField(detailSettingsClass, "sunMoon");
                        rainSnowField = getSafeField(detailSettingsClass, "rainSnow");
                        biomeColorsField = getSafeField(detailSettingsClass, "biomeColors");
                        skyColorsField = getSafeField(detailSettingsClass, "skyColors");
                    }
                } catch (Exception e) {
                    LOGGER.warn("Failed to load Sodium Extra Detail Settings compat", e);
                }

                // Render group; lookups here have no alternate names, and limitBeaconBeamField
                // binds to the field named limitBeaconBeamHeight.
                try {
                    renderSettingsClass = Class.forName("me.flashyreese.mods.sodiumextra.client.gui.SodiumExtraGameOptions$RenderSettings");
                    renderField = getSafeField(gameOptionsClass, "renderSettings");
                    if (renderSettingsClass != null) {
                        useFogField = getSafeField(renderSettingsClass, "useFog");
                        fogStartField = getSafeField(renderSettingsClass, "fogStart");
                        fogDistanceField = getSafeField(renderSettingsClass, "fogDistance");
                        lightUpdatesField = getSafeField(renderSettingsClass, "lightUpdates");
                        itemFramesField = getSafeField(renderSettingsClass, "itemFrames");
                        armorStandsField = getSafeField(renderSettingsClass, "armorStands");
                        paintingsField = getSafeField(renderSettingsClass, "paintings");
                        beaconBeamField = getSafeField(renderSettingsClass, "beaconBeam");
                        limitBeaconBeamField = getSafeField(renderSettingsClass, "limitBeaconBeamHeight");
                        enchantingTableBookField = getSafeField(renderSettingsClass, "enchantingTableBook");
                        pistonsField = getSafeField(renderSettingsClass, "pistons");
                        itemFrameNameTagsField = getSafeField(renderSettingsClass, "itemFrameNameTags");
                        playerNameTagsField = getSafeField(renderSettingsClass, "playerNameTags");
                    }
                } catch (Exception e) {
                    LOGGER.warn("Failed to load Sodium Extra Render Settings compat", e);
                }

                // Extra group, the last group block before loaded is set.
                try {
                    extraSettingsClass = Class.forName("me.flashyreese.mods.sodiumextra.client.gui.SodiumExtraGameOptions$ExtraSettings");
                    extraField = getSafeField(gameOptionsClass, "extraSettings");
                    if (extraSettingsClass != null) {
                        showFpsField = getSafeField(extraSettingsClass, "showFps");
                        // Tries "showFPSExtended" and then "showFpsExtended", since Java field
                        // names are case-sensitive.
                        showFpsExtendedField = getSafeField(extraSettingsClass, "showFPSExtended");
                        if (showFpsExtendedField == null) showFpsExtendedField = getSafeField(extraSettingsClass, "showFpsExtended");
                        // Prefers "showCoords" and falls back to "showCoordinates".
                        showCoordinatesField = getSafeField(extraSettingsClass, "showCoords");
                        if (showCoordinatesField == null) showCoordinatesField = getSafeField(extraSettingsClass, "showCoordinates");
                        cloudHeightField = getSafeField(extraSettingsClass, "cloudHeight");
                        cloudDistanceField = getSafeField(extraSettingsClass, "cloudDistance");
                        advancedItemTooltipsField = getSafeField(extraSettingsClass, "advancedItemTooltips");
                        toastsField = getSafeField(extraSettingsClass, "toasts");
                        advancementToastField = getSafeField(extraSettingsClass, "advancementToast");
                        recipeToastField = getSafeField(extraSettingsClass, "recipeToast");
                        systemToastField = getSafeField(extraSettingsClass, "systemToast");
                        tutorialToastField = getSafeField(extraSettingsClass, "tutorialToast");
                        instantSneakField = getSafeField(extraSettingsClass, "instantSneak");
                        preventShadersField = getSafeField(extraSettingsClass, "preventShaders");
                        steadyDebugHudField = getSafeField(extraSettingsClass, "steadyDebugHud");
                        debugHudRefreshIntervalField = getSafeField(extraSettingsClass, "debugHudRefreshInterval");
                    }
                } catch (Exception e) {
                    LOGGER.warn("Failed to load Sodium Extra Extra Settings compat", e);
                }

                // Reached even if some group blocks failed, so loaded means the options object and
                // save method exist, not that every option resolved.
                loaded = true;
            }
        } catch (Exception e) {
            // Failures before this point, such as a missing class or an options() call that
            // throws, land here.
            LOGGER.warn("Failed to initialize Sodium Extra compatibility", e);
            loaded = false;
        }
    }

    /**
     * Resolves a field by name and makes it accessible, returning null on any failure so callers
     * can chain fallback names with a null check.
     */
    private static Field getSafeField(Class<?> clazz, String name) {
        if (clazz == null || name == null) return null;
        try {
            // getField finds only public fields, including inherited ones.
            Field f = clazz.getField(name);
            f.setAccessible(true);
            return f;
        } catch (Exception e) {
            try {
                // getDeclaredField also finds non-public fields, but only those declared on this
                // exact class, not inherited ones.
                Field f = clazz.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (Exception ex) {
                // Logged for every name that misses both lookups, including first choices that a
                // fallback later satisfies.
                LOGGER.warn("Failed to find field: {} in class {}", name, clazz.getName());
                return null;
            }
        }
    }

    /**
     * Reports the initializer's result; callers can use it to hide sodium-extra options when it is
     * false.
     */
    public static boolean isLoaded() { return loaded; }

    /**
     * Does nothing when not loaded; otherwise hands the class_437 passed as parent to
     * SodiumCompat.openSodiumOptions.
     */
    public static void openSodiumExtraScreen(class_437 parent) {
        if (!loaded) return;
        SodiumCompat.openSodiumOptions(parent);
    }

    /**
     * Same guard as above, additionally passing the "options.particles" key to SodiumCompat.
     */
    public static void openParticlesScreen(class_437 parent) {
        if (!loaded) return;
        SodiumCompat.openSodiumOptions(parent, "options.particles");
    }

    /**
     * Persists the whole options object; any failure from the reflective call is logged and
     * swallowed so a setter never throws.
     */
    private static void save() {
        try {
            writeChangesMethod.invoke(currentOptions);
        } catch (Exception e) {
            LOGGER.warn("Failed to save Sodium Extra options", e);
        }
    }

    /**
     * Returns false for a missing field, a missing group object, or a failed read, so false cannot
     * be told apart from an option that is unavailable.
     */
    private static boolean getBool(Field f, Object parent) {
        if (f == null || parent == null) return false;
        // getBoolean needs a primitive boolean field; a field of another type makes it throw, and
        // the catch turns that into false.
        try { return f.getBoolean(parent); } catch (Exception e) { return false; }
    }

    /**
     * Writes one boolean option and saves immediately, so each setter call triggers a separate
     * writeChanges.
     */
    private static void setBool(Field f, Object parent, boolean val) {
        if (f == null || parent == null) return;
        // save() follows the write inside the same try, so a failed write is logged and skips the
        // save.
        try { f.setBoolean(parent, val); save(); } catch (Exception e) { LOGGER.warn("Failed to set option", e); }
    }

    /**
     * Returns 0 when the field or group is missing or the read fails; getInt also accepts byte,
     * short and char fields by widening.
     */
    private static int getInt(Field f, Object parent) {
        if (f == null || parent == null) return 0;
        try { return f.getInt(parent); } catch (Exception e) { return 0; }
    }

    /**
     * Like setBool: returns early on null input without saving, otherwise writes then saves.
     */
    private static void setInt(Field f, Object parent, int val) {
        if (f == null || parent == null) return;
        try { f.setInt(parent, val); save(); } catch (Exception e) { LOGGER.warn("Failed to set option", e); }
    }

    /**
     * Generic read used only to fetch group objects; any failure yields null, which the boolean
     * and int helpers treat as "no parent".
     */
    private static Object getObj(Field f, Object parent) {
        if (f == null || parent == null) return null;
        try { return f.get(parent); } catch (Exception e) { return null; }
    }

    /**
     * Each group getter rereads the group field on every call, so a group object replaced on the
     * options object is picked up without caching.
     */
    private static Object getAnimationSettings() { return getObj(animationField, currentOptions); }
    private static Object getParticleSettings() { return getObj(particleField, currentOptions); }
    private static Object getDetailSettings() { return getObj(detailField, currentOptions); }
    private static Object getRenderSettings() { return getObj(renderField, currentOptions); }
    private static Object getExtraSettings() { return getObj(extraField, currentOptions); }

    /**
     * Every accessor below follows the same two-step path: fetch the group object from
     * currentOptions, then read or write one option field on it. Example: setAnimationMaster(true)
     * reads animationSettings from currentOptions, sets the bound animation field to true, then
     * calls writeChanges.
     */
    public static boolean isAnimationMaster() { return getBool(animationMasterField, getAnimationSettings()); }
    public static void setAnimationMaster(boolean v) { setBool(animationMasterField, getAnimationSettings(), v); }
    public static boolean isWaterAnimation() { return getBool(waterField, getAnimationSettings()); }
    public static void setWaterAnimation(boolean v) { setBool(waterField, getAnimationSettings(), v); }
    public static boolean isLavaAnimation() { return getBool(lavaField, getAnimationSettings()); }
    public static void setLavaAnimation(boolean v) { setBool(lavaField, getAnimationSettings(), v); }
    public static boolean isFireAnimation() { return getBool(fireField, getAnimationSettings()); }
    public static void setFireAnimation(boolean v) { setBool(fireField, getAnimationSettings(), v); }
    public static boolean isNetherPortalAnimation() { return getBool(netherPortalField, getAnimationSettings()); }
    public static void setNetherPortalAnimation(boolean v) { setBool(netherPortalField, getAnimationSettings(), v); }
    public static boolean isBlockAnimation() { return getBool(blockField, getAnimationSettings()); }
    public static void setBlockAnimation(boolean v) { setBool(blockField, getAnimationSettings(), v); }
    public static boolean isSculkSensorAnimation() { return getBool(sculkSensorField, getAnimationSettings()); }
    public static void setSculkSensorAnimation(boolean v) { setBool(sculkSensorField, getAnimationSettings(), v); }

    /**
     * Particle accessors; isParticleMaster reads whichever candidate name bound during
     * initialization.
     */
    public static boolean isParticleMaster() { return getBool(particleMasterField, getParticleSettings()); }
    public static void setParticleMaster(boolean v) { setBool(particleMasterField, getParticleSettings(), v); }
    public static boolean isRainSplash() { return getBool(rainSplashField, getParticleSettings()); }
    public static void setRainSplash(boolean v) { setBool(rainSplashField, getParticleSettings(), v); }
    public static boolean isBlockBreakParticles() { return getBool(blockBreakField, getParticleSettings()); }
    public static void setBlockBreakParticles(boolean v) { setBool(blockBreakField, getParticleSettings(), v); }
    public static boolean isBlockBreakingParticles() { return getBool(blockBreakingField, getParticleSettings()); }
    public static void setBlockBreakingParticles(boolean v) { setBool(blockBreakingField, getParticleSettings(), v); }

    /**
     * Detail accessors; each set call saves immediately, like all setters here.
     */
    public static boolean isSkyEnabled() { return getBool(skyField, getDetailSettings()); }
    public static void setSkyEnabled(boolean v) { setBool(skyField, getDetailSettings(), v); }
    public static boolean isStarsEnabled() { return getBool(starsField, getDetailSettings()); }
    public static void setStarsEnabled(boolean v) { setBool(starsField, getDetailSettings(), v); }
    public static boolean isSunMoonEnabled() { return getBool(sunMoonField, getDetailSettings()); }
    public static void setSunMoonEnabled(boolean v) { setBool(sunMoonField, getDetailSettings(), v); }
    public static boolean isRainSnowEnabled() { return getBool(rainSnowField, getDetailSettings()); }
    public static void setRainSnowEnabled(boolean v) { setBool(rainSnowField, getDetailSettings(), v); }
    public static boolean isBiomeColorsEnabled() { return getBool(biomeColorsField, getDetailSettings()); }
    public static void setBiomeColorsEnabled(boolean v) { setBool(biomeColorsField, getDetailSettings(), v); }
    public static boolean isSkyColorsEnabled() { return getBool(skyColorsField, getDetailSettings()); }
    public static void setSkyColorsEnabled(boolean v) { setBool(skyColorsField, getDetailSettings(), v); }

    /**
     * Render accessors; when the mod is absent, renderField is null, so isUseFog returns false and
     * setUseFog returns before writing or saving.
     */
    public static boolean isUseFog() { return getBool(useFogField, getRenderSettings()); }
    public static void setUseFog(boolean v) { setBool(useFogField, getRenderSettings(), v); }
    /**
     * Fog values pass through as raw ints with no range check; any bounds are left to the caller
     * or the mod itself.
     */
    public static int getFogStart() { return getInt(fogStartField, getRenderSettings()); }
    public static void setFogStart(int v) { setInt(fogStartField, getRenderSettings(), v); }
    public static int getFogDistance() { return getInt(fogDistanceField, getRenderSettings()); }
    public static void setFogDistance(int v) { setInt(fogDistanceField, getRenderSettings(), v); }
    public static boolean isLightUpdates() { return getBool(lightUpdatesField, getRenderSettings()); }
    public static void setLightUpdates(boolean v) { setBool(lightUpdatesField, getRenderSettings(), v); }
    public static boolean isItemFrames() { return getBool(itemFramesField, getRenderSettings()); }
    public static void setItemFrames(boolean v) { setBool(itemFramesField, getRenderSettings(), v); }
    public static boolean isArmorStands() { return getBool(armorStandsField, getRenderSettings()); }
    public static void setArmorStands(boolean v) { setBool(armorStandsField, getRenderSettings(), v); }
    public static boolean isPaintings() { return getBool(paintingsField, getRenderSettings()); }
    public static void setPaintings(boolean v) { setBool(paintingsField, getRenderSettings(), v); }
    public static boolean isBeaconBeam() { return getBool(beaconBeamField, getRenderSettings()); }
    public static void setBeaconBeam(boolean v) { setBool(beaconBeamField, getRenderSettings(), v); }
    public static boolean isLimitBeaconBeamHeight() { return getBool(limitBeaconBeamField, getRenderSettings()); }
    public static void setLimitBeaconBeamHeight(boolean v) { setBool(limitBeaconBeamField, getRenderSettings(), v); }
    public static boolean isEnchantingTableBook() { return getBool(enchantingTableBookField, getRenderSettings()); }
    public static void setEnchantingTableBook(boolean v) { setBool(enchantingTableBookField, getRenderSettings(), v); }
    public static boolean isPistons() { return getBool(pistonsField, getRenderSettings()); }
    public static void setPistons(boolean v) { setBool(pistonsField, getRenderSettings(), v); }
    public static boolean isItemFrameNameTags() { return getBool(itemFrameNameTagsField, getRenderSettings()); }
    public static void setItemFrameNameTags(boolean v) { setBool(itemFrameNameTagsField, getRenderSettings(), v); }
    public static boolean isPlayerNameTags() { return getBool(playerNameTagsField, getRenderSettings()); }
    public static void setPlayerNameTags(boolean v) { setBool(playerNameTagsField, getRenderSettings(), v); }

    /**
     * Extra accessors; the show-FPS-extended and coordinate options read whichever name variant
     * bound at startup.
     */
    public static boolean isShowFps() { return getBool(showFpsField, getExtraSettings()); }
    public static void setShowFps(boolean v) { setBool(showFpsField, getExtraSettings(), v); }
    public static boolean isShowFpsExtended() { return getBool(showFpsExtendedField, getExtraSettings()); }
    public static void setShowFpsExtended(boolean v) { setBool(showFpsExtendedField, getExtraSettings(), v); }
    public static boolean isShowCoordinates() { return getBool(showCoordinatesField, getExtraSettings()); }
    public static void setShowCoordinates(boolean v) { setBool(showCoordinatesField, getExtraSettings(), v); }
    /**
     * Cloud values are written as given, with no clamping; a missing field reads as 0.
     */
    public static int getCloudHeight() { return getInt(cloudHeightField, getExtraSettings()); }
    public static void setCloudHeight(int v) { setInt(cloudHeightField, getExtraSettings(), v); }
    public static int getCloudDistance() { return getInt(cloudDistanceField, getExtraSettings()); }
    public static void setCloudDistance(int v) { setInt(cloudDistanceField, getExtraSettings(), v); }
    public static boolean isAdvancedItemTooltips() { return getBool(advancedItemTooltipsField, getExtraSettings()); }
    public static void setAdvancedItemTooltips(boolean v) { setBool(advancedItemTooltipsField, getExtraSettings(), v); }
    public static boolean isToasts() { return getBool(toastsField, getExtraSettings()); }
    public static void setToasts(boolean v) { setBool(toastsField, getExtraSettings(), v); }
    public static boolean isAdvancementToast() { return getBool(advancementToastField, getExtraSettings()); }
    public static void setAdvancementToast(boolean v) { setBool(advancementToastField, getExtraSettings(), v); }
    public static boolean isRecipeToast() { return getBool(recipeToastField, getExtraSettings()); }
    public static void setRecipeToast(boolean v) { setBool(recipeToastField, getExtraSettings(), v); }
    public static boolean isSystemToast() { return getBool(systemToastField, getExtraSettings()); }
    public static void setSystemToast(boolean v) { setBool(systemToastField, getExtraSettings(), v); }
    public static boolean isTutorialToast() { return getBool(tutorialToastField, getExtraSettings()); }
    public static void setTutorialToast(boolean v) { setBool(tutorialToastField, getExtraSettings(), v); }
    public static boolean isInstantSneak() { return getBool(instantSneakField, getExtraSettings()); }
    public static void setInstantSneak(boolean v) { setBool(instantSneakField, getExtraSettings(), v); }
    public static boolean isPreventShaders() { return getBool(preventShadersField, getExtraSettings()); }
    public static void setPreventShaders(boolean v) { setBool(preventShadersField, getExtraSettings(), v); }
    public static boolean isSteadyDebugHud() { return getBool(steadyDebugHudField, getExtraSettings()); }
    public static void setSteadyDebugHud(boolean v) { setBool(steadyDebugHudField, getExtraSettings(), v); }
    /**
     * Returns 0 when the interval field is missing, and the setter writes the value unchecked
     * before saving.
     */
    public static int getDebugHudRefreshInterval() { return getInt(debugHudRefreshIntervalField, getExtraSettings()); }
    public static void setDebugHudRefreshInterval(int v) { setInt(debugHudRefreshIntervalField, getExtraSettings(), v); }
}
