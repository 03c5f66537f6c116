package garbevan.prominent.settings.config;

import java.nio.file.Path;

/**
 * Only one shared instance is used. The options page writes its fields and then calls
 * ConfigManager.saveConfig, and it treats a null dimensionTransitions as FIRST_TIME.
 */
public class ProminentSettingsConfig {
    @ProminentConfig
    public static ProminentSettingsConfig INSTANCE;

    /** Always play the dimension transition. */
    public static final String DIMENSION_TRANSITION_ALWAYS     = "always";
    /** Play the dimension transition only the first time. */
    public static final String DIMENSION_TRANSITION_FIRST_TIME = "first_time";
    /** Never play a dimension transition. */
    public static final String DIMENSION_TRANSITION_DISABLED   = "disabled";

    // ── Classic Screen ────────────────────────────────────────────────────────
    /** Whether the classic options screen is used. */
    public boolean useClassicOptionsScreen = true;

    /** Scroll speed multiplier. */
    public double scrollSpeed = 1.0;

    // ── Menu & Transitions ────────────────────────────────────────────────────
    /** Enable / disable menu transitions. */
    public boolean menuTransitions = true;

    /**
     * Controls when dimension transitions play.  Valid values: {@link #DIMENSION_TRANSITION_ALWAYS},
     * {@link #DIMENSION_TRANSITION_FIRST_TIME}, {@link #DIMENSION_TRANSITION_DISABLED}.
     */
    public String dimensionTransitions = DIMENSION_TRANSITION_FIRST_TIME;

    /**
     * ConfigManager.getFile resolves the path for prominent_settings.json.
     */
    public static Path getFile() {
        return ConfigManager.getFile("prominent_settings.json");
    }
}
