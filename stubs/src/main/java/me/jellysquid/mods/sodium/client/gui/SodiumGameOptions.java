/* Stand-in for Sodium's options: quality, performance and advanced settings, kept in config/sodium-options.json. */
package me.jellysquid.mods.sodium.client.gui;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import net.fabricmc.loader.api.FabricLoader;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class SodiumGameOptions {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public final QualitySettings quality = new QualitySettings();
    public final PerformanceSettings performance = new PerformanceSettings();
    public final AdvancedSettings advanced = new AdvancedSettings();

    public static class QualitySettings {
        public GraphicsQuality weatherQuality = GraphicsQuality.DEFAULT;
        public GraphicsQuality leavesQuality = GraphicsQuality.DEFAULT;
        public boolean enableVignette = true;
    }

    public static class PerformanceSettings {
        public int chunkBuilderThreads = 0;
        public boolean alwaysDeferChunkUpdates = true;
        public boolean animateOnlyVisibleTextures = true;
        public boolean useEntityCulling = true;
        public boolean useFogOcclusion = true;
        public boolean useBlockFaceCulling = true;
        public boolean useNoErrorGLContext = true;
    }

    public static class AdvancedSettings {
        public boolean useAdvancedStagingBuffers = true;
        public int cpuRenderAheadLimit = 3;
    }

    public enum GraphicsQuality {
        DEFAULT, FANCY, FAST
    }

    public static Path getConfigPath() {
        return FabricLoader.getInstance().getConfigDir().resolve("sodium-options.json");
    }

    /**
     * Unlike Sodium, which writes the loaded or default options back to sodium-options.json, this
     * stub only reads. A missing or unreadable file gives defaults and creates nothing.
     */
    public static SodiumGameOptions load() {
        try {
            if (Files.exists(getConfigPath())) return GSON.fromJson(Files.readString(getConfigPath()), SodiumGameOptions.class);
        } catch (IOException ignored) {
        }
        return new SodiumGameOptions();
    }

    public static void writeToDisk(SodiumGameOptions config) throws IOException {
        Files.writeString(getConfigPath(), GSON.toJson(config));
    }
}
