/*
 * Opens Essential's settings screen through reflection, with the classic options screen as its
 * parent, so this code has no compile-time link to that mod. When the mod is absent, nothing
 * happens. A failure while looking up or building the screen is logged, not thrown.
 */
package garbevan.prominent.settings.client.compat;

import garbevan.prominent.settings.client.screen.ClassicOptionsScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_437;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reflective bridge to Essential: opens its settings screen on top of the options screen, which it
 * returns to when closed.
 */
@Environment(EnvType.CLIENT)
public class EssentialCompat {
    private static final Logger LOGGER = LoggerFactory.getLogger("prominent_settings" + "-essential");
    private static final String SETTINGS_SCREEN = "gg.essential.gui.EssentialSettingsScreen";

    public static boolean isLoaded() {
        return FabricLoader.getInstance().isModLoaded("essential");
    }

    public static void openSettings(ClassicOptionsScreen parent) {
        // Returns before any class lookup when the mod is not loaded.
        if (!isLoaded()) return;
        try {
            // Needs a public constructor that takes a single screen. If that constructor or the
            // class is missing, the exception is caught below and only a warning is logged.
            class_437 screen = (class_437) Class.forName(SETTINGS_SCREEN)
                    .getConstructor(class_437.class).newInstance(parent);
            class_310.method_1551().method_1507(screen);
        } catch (Exception e) {
            LOGGER.warn("Failed to open Essential settings", e);
        }
    }
}
