/*
 * Checks how ConfigManager loads and writes ProminentSettingsConfig, including files it writes
 * itself and files the test writes by hand.
 */
package garbevan.prominent.settings;

import garbevan.prominent.settings.config.ConfigManager;
import garbevan.prominent.settings.config.ProminentSettingsConfig;
import org.junit.jupiter.api.Test;

import java.nio.file.Files;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ConfigTest {

    @Test
    void theClientEntryPointLoadsTheConfigAndWritesAMissingFile() {
        assertNotNull(Ui.GAME);
        assertNotNull(ProminentSettingsConfig.INSTANCE);
        assertTrue(Ui.read("config/prominent_settings.json").contains("\"useClassicOptionsScreen\": true"));
    }

    @Test
    void loadKeepsDefaultsForMissingKeysAndLeavesAnUnreadableFileAlone() throws Exception {
        // A file holding only scrollSpeed loads 2.5, and dimensionTransitions keeps its default
        // "first_time".
        Files.writeString(ProminentSettingsConfig.getFile(), "{\"scrollSpeed\": 2.5}");
        ConfigManager.loadConfig(ProminentSettingsConfig.class);
        assertEquals(2.5, ProminentSettingsConfig.INSTANCE.scrollSpeed);
        assertEquals("first_time", ProminentSettingsConfig.INSTANCE.dimensionTransitions);

        // Unparsable JSON falls back to the defaults (scrollSpeed 1.0). The file is left byte for
        // byte as it was, because the loader writes only when the file does not exist.
        Files.writeString(ProminentSettingsConfig.getFile(), "{ broken");
        ConfigManager.loadConfig(ProminentSettingsConfig.class);
        assertEquals(1.0, ProminentSettingsConfig.INSTANCE.scrollSpeed);
        assertEquals("{ broken", Ui.read("config/prominent_settings.json"));
    }
}
