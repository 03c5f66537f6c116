/*
 * Stand-in for Eldritch End's corruption API: its config, read from config/eldritch_end/corruption.json
 * when the class loads (defaults when missing), with the madness vision overlay's strength.
 */
package garbevan.eldritch_end.api;

import com.google.gson.Gson;
import net.fabricmc.loader.api.FabricLoader;

import java.nio.file.Files;
import java.nio.file.Path;

public final class CorruptionAPI {

    /** The live corruption config. */
    public static final Config CONFIG = Config.load();

    private CorruptionAPI() {}

    public static class Config {
        public CorruptionEffects corruption_effects = new CorruptionEffects();

        /** The config file's path. */
        public static String getFile() {
            return FabricLoader.getInstance().getConfigDir().resolve("eldritch_end/corruption.json").toString();
        }

        static Config load() {
            try {
                Path file = Path.of(getFile());
                if (Files.exists(file)) return new Gson().fromJson(Files.readString(file), Config.class);
            } catch (Exception ignored) {
            }
            return new Config();
        }
    }

    public static class CorruptionEffects {
        public MadnessVision madness_vision = new MadnessVision();
    }

    public static class MadnessVision {
        /** Overlay strength; 0 turns the overlay off. */
        public float strength = 0.75f;

        public float getStrength() {
            return strength;
        }
    }
}
