/*
 * Checks the bridges to other mods inside the single game that Ui starts. Each test sets a value
 * through a bridge and then reads it back from the other mod's API and from the file saved under
 * Ui's folder. The tests share that game and its config files.
 */
package garbevan.prominent.settings;

import de.keksuccino.fancymenu.customization.element.elements.audio.AudioElementController;
import garbevan.eldritch_end.api.CorruptionAPI;
import garbevan.prominent.settings.client.compat.EldritchEndCompat;
import garbevan.prominent.settings.client.compat.ProminentSoundCompat;
import garbevan.prominent.settings.client.compat.SodiumCompat;
import garbevan.prominent.settings.client.compat.SodiumExtraCompat;
import me.flashyreese.mods.sodiumextra.client.SodiumExtraClientMod;
import me.jellysquid.mods.sodium.client.SodiumClientMod;
import me.jellysquid.mods.sodium.client.gui.SodiumOptionsGUI;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static garbevan.prominent.settings.Ui.GAME;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CompatTest {

    @BeforeAll
    static void start() {
        // Touching GAME runs Ui's static setup, which creates the temporary game folder and starts
        // the game before any test calls a bridge.
        assertNotNull(GAME, "the game folder is set before the bridges read their files");
    }

    @Test
    void eldritchEndVisionIsOnWhileItHasStrengthAndSavesTheWholeConfig() {
        assertTrue(EldritchEndCompat.isOverlayEnabled());
        EldritchEndCompat.setOverlayEnabled(false);
        assertFalse(EldritchEndCompat.isOverlayEnabled());
        // The whole corruption config is written to disk, not just the changed value.
        assertTrue(Ui.read("config/eldritch_end/corruption.json").contains("\"strength\": 0.0"));
        EldritchEndCompat.setOverlayEnabled(true);
        // 0.75 is the strength read at start, and it comes back after the off and on round trip.
        assertEquals(0.75f, CorruptionAPI.CONFIG.corruption_effects.madness_vision.getStrength(), "the strength it started with");
    }

    @Test
    void sodiumAndSodiumExtraOptionsAreReadWrittenAndSaved() {
        SodiumCompat.setVignetteEnabled(false);
        SodiumCompat.setLeavesQuality("FAST");
        assertFalse(SodiumClientMod.options().quality.enableVignette);
        // The quality is set as "FAST" and stored that way in the file, but the getter returns it
        // in lower case.
        assertEquals("fast", SodiumCompat.getLeavesQuality());
        assertTrue(Ui.read("config/sodium-options.json").contains("\"leavesQuality\": \"FAST\""));

        SodiumExtraCompat.setParticleMaster(false);
        SodiumExtraCompat.setCloudHeight(256);
        assertFalse(SodiumExtraClientMod.options().particleSettings.particleMaster);
        assertEquals(256, SodiumExtraCompat.getCloudHeight());
        assertTrue(Ui.read("config/sodium-extra-options.json").contains("\"cloudHeight\": 256"));

        // A null parent is passed. Afterwards the current screen must be Sodium's options GUI,
        // opened on its Particles page.
        SodiumExtraCompat.openParticlesScreen(null);
        SodiumOptionsGUI gui = (SodiumOptionsGUI) GAME.client.field_1755;
        assertEquals("Particles", gui.currentPage().getName().getString());
    }

    @Test
    void titleMusicVolumeIsKeptInItsFileAndFancyMenusAudioElement() {
        // 1.0 is returned while no volume file has been written.
        assertEquals(1.0, ProminentSoundCompat.getVolume(), "nothing saved yet");
        ProminentSoundCompat.setVolume(0.25);
        assertTrue(Ui.read("config/prominent_settings/prominence_audio.json").contains("\"volume\": 0.25"));
        // Setting the volume also updates the live FancyMenu element.
        assertEquals(0.25f, AudioElementController.getMeta("2c899726-4bc9-4560-bbfe-e29610e96c5f-1716207749631").volume);
        AudioElementController.getMeta("2c899726-4bc9-4560-bbfe-e29610e96c5f-1716207749631").volume = 0.5f;
        // When the element is changed directly, the getter reports 0.5, so the live value is read
        // before the saved one.
        assertEquals(0.5, ProminentSoundCompat.getVolume(), "FancyMenu's live value comes first");
    }
}
