/* Stand-in for Sodium Extra's options, kept in config/sodium-extra-options.json. */
package me.flashyreese.mods.sodiumextra.client.gui;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import net.fabricmc.loader.api.FabricLoader;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class SodiumExtraGameOptions {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public final AnimationSettings animationSettings = new AnimationSettings();
    public final ParticleSettings particleSettings = new ParticleSettings();
    public final DetailSettings detailSettings = new DetailSettings();
    public final RenderSettings renderSettings = new RenderSettings();
    public final ExtraSettings extraSettings = new ExtraSettings();

    public static class AnimationSettings {
        public boolean animation = true, water = true, lava = true, fire = true, portal = true, blockAnimations = true, sculkSensor = true;
    }

    public static class ParticleSettings {
        public boolean particleMaster = true, rainSplash = true, blockBreak = true, blockBreaking = true;
    }

    public static class DetailSettings {
        public boolean sky = true, stars = true, sunMoon = true, rainSnow = true, biomeColors = true, skyColors = true;
    }

    public static class RenderSettings {
        public boolean useFog = true;
        public int fogStart = 100, fogDistance = 0;
        public boolean lightUpdates = true, itemFrames = true, armorStands = true, paintings = true, beaconBeam = true,
                limitBeaconBeamHeight = false, enchantingTableBook = true, pistons = true, itemFrameNameTags = true, playerNameTags = true;
    }

    public static class ExtraSettings {
        public boolean showFps = false, showFPSExtended = true, showCoords = false;
        public int cloudHeight = 192, cloudDistance = 100;
        public boolean advancedItemTooltips = false, toasts = true, advancementToast = true, recipeToast = true,
                systemToast = true, tutorialToast = true, instantSneak = false, preventShaders = false, steadyDebugHud = true;
        public int debugHudRefreshInterval = 1;
    }

    public static Path getConfigPath() {
        return FabricLoader.getInstance().getConfigDir().resolve("sodium-extra-options.json");
    }

    /**
     * Unlike Sodium Extra, which writes the options back to this file after loading them, this
     * stub only reads. A missing file, or an IOException while reading, gives defaults without
     * creating the file, and malformed JSON still throws from Gson.
     */
    public static SodiumExtraGameOptions load() {
        try {
            if (Files.exists(getConfigPath())) return GSON.fromJson(Files.readString(getConfigPath()), SodiumExtraGameOptions.class);
        } catch (IOException ignored) {
        }
        return new SodiumExtraGameOptions();
    }

    public void writeChanges() {
        try {
            Files.writeString(getConfigPath(), GSON.toJson(this));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
