/*
 * Tests a rich-presence add-on to SDRP against a game started once. Placeholders such as {biome}
 * are filled from the local player. Templates come from the config file or from defaults set
 * through the API. The presence is refreshed on a tick interval, and presences that SDRP sends are
 * rewritten. Tests that null a client field restore it in finally.
 */
package com.miteria.sdrp_expansion;

import com.jagrosh.discordipc.entities.RichPresence;
import com.sunekaer.sdrp.SDRP;
import host.Game;
import net.minecraft.class_1959;
import net.minecraft.class_5321;
import net.minecraft.class_638;
import net.minecraft.class_6880;
import net.minecraft.class_746;
import org.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SdrpExpansionTest {

    static Game game;
    static Path config;

    @BeforeAll
    static void start() throws Exception {
        Path dir = Files.createTempDirectory("game");
        game = Game.start(dir);
        config = dir.resolve("config/sdrp_expansion.json5");
    }

    @AfterEach
    void defaultConfig() throws Exception {
        // Resets the config after every test, so one test's settings never reach the next.
        writeConfig("{}");
    }

    private static void writeConfig(String json5) throws Exception {
        Files.writeString(config, json5);
        SdrpExpansionConfig.register();
    }

    /**
     * Builds a presence shaped like the one SDRP sends, so tests can see which parts survive the
     * rewrite.
     */
    private static RichPresence sdrpPresence() {
        return new RichPresence.Builder().setDetails("In overworld").setState("Solo")
                .setLargeImage("overworld", "minecraft:overworld").setSmallImage("steve", "Steve").build();
    }

    @Test
    void placeholderAndTemplateApi() {
        SdrpExpansion.registerPlaceholder("talent", () -> "Pyro");
        SdrpExpansion.registerPlaceholder("talent", () -> "Frost");
        // Registering "talent" a second time replaces the first supplier. Unknown tokens such as
        // {nope}, and "$1", stay as literal text.
        assertEquals("Frost {nope} $1", SdrpExpansion.fill("{talent} {nope} $1"), "re-register replaces, unknown tokens stay");

        // The null in the second call keeps the earlier details default. The details line still
        // comes from the non-empty config value, while the empty state line in the config falls
        // back to "Talent: {talent}". The finally block clears both defaults.
        SdrpExpansion.setDefaultTemplates("{talent} talent", "Level {talent}");
        SdrpExpansion.setDefaultTemplates(null, "Talent: {talent}");
        try {
            assertEquals("📍 {biome}, {dimension}", SdrpExpansion.detailsTemplate(), "a non-empty config line wins");
            assertEquals("Talent: {talent}", SdrpExpansion.stateTemplate(), "an empty config line takes the default; null keeps it");
        } finally {
            SdrpExpansion.setDefaultTemplates("", "");
        }
    }

    @Test
    void builtInPlaceholdersReadTheLocalPlayer() {
        // The fields come from the local player: biome name, dimension name and path, player name,
        // health, max health, and the block position 0 64 0.
        assertEquals("Plains|Overworld|overworld|Player|20|20|0 64 0",
                SdrpExpansion.fill("{biome}|{dimension}|{dimension_path}|{player}|{health}|{max_health}|{x} {y} {z}"));

        class_746 player = game.client.field_1724;
        // With no local player, every built-in placeholder fills to an empty string.
        game.client.field_1724 = null;
        try {
            assertEquals("", SdrpExpansion.fill("{player}{biome}"), "no player, no value");
        } finally {
            game.client.field_1724 = player;
        }
    }

    @Test
    void biomeNames() {
        class_638 world = game.client.field_1687;
        class_6880<class_1959> plains = world.method_23753(game.client.field_1724.method_24515());
        // An anonymous holder whose registry key is empty makes {biome} read "Unknown Biome"; the
        // plains holder is restored afterwards.
        world.setBiome(new class_6880<>() {
            @Override public class_1959 comp_349() { return new class_1959(); }
            @Override public Optional<class_5321<class_1959>> method_40230() { return Optional.empty(); }
        });
        try {
            assertEquals("Unknown Biome", SdrpExpansion.fill("{biome}"));
        } finally {
            world.setBiome(plains);
        }
        // Empty parts between underscores are dropped, and each word is capitalized with the rest
        // in lower case, so "DARK__forest_" gives "Dark Forest".
        assertEquals("Dark Forest", SdrpExpansionClient.convertPathToName("DARK__forest_"));
    }

    @Test
    void presenceRefreshedEveryInterval() throws Exception {
        // With an interval of 5, the presence set after 5 ticks is still the same object after 4
        // more ticks. The next tick replaces it with one whose details come from the default
        // template.
        writeConfig("{ \"update_interval_ticks\": 5 }");
        game.tick(5);
        RichPresence last = SDRP.RP_CLIENT.getPresence();
        game.tick(4);
        assertSame(last, SDRP.RP_CLIENT.getPresence());
        game.tick(1);
        assertNotSame(last, SDRP.RP_CLIENT.getPresence());
        assertEquals("📍 Plains, Overworld", SDRP.RP_CLIENT.getPresence().toJson().getString("details"));
    }

    @Test
    void presenceSentBySdrpIsRewritten() throws Exception {
        // The details line is rebuilt from the template, but the blank state template keeps SDRP's
        // "Solo". The images and the start timestamp, SDRP.START_TIME in epoch seconds, pass
        // through.
        SDRP.RP_CLIENT.setState(sdrpPresence());
        JSONObject sent = SDRP.RP_CLIENT.getPresence().toJson();
        assertEquals("📍 Plains, Overworld", sent.getString("details"));
        assertEquals("Solo", sent.getString("state"), "a blank template keeps SDRP's line");
        assertEquals("overworld", sent.getJSONObject("assets").getString("large_image"));
        assertEquals("steve", sent.getJSONObject("assets").getString("small_image"));
        assertEquals(SDRP.START_TIME.toEpochSecond(), sent.getJSONObject("timestamps").getLong("start"));

        // The state template "{player}" and small_image "heart" replace those parts, while
        // small_text "Steve" stays from SDRP.
        writeConfig("{ \"state\": \"{player}\", \"small_image\": \"heart\" }");
        SDRP.RP_CLIENT.setState(sdrpPresence());
        sent = SDRP.RP_CLIENT.getPresence().toJson();
        assertEquals("Player", sent.getString("state"));
        assertEquals("heart", sent.getJSONObject("assets").getString("small_image"));
        assertEquals("Steve", sent.getJSONObject("assets").getString("small_text"));
    }

    @Test
    void presencePassesThroughWhenDisabledOrOutOfWorld() throws Exception {
        // When the add-on is disabled, the very same presence object is stored, as assertSame
        // shows. The same holds when enabled but there is no client world.
        writeConfig("{ \"enabled\": false }");
        RichPresence presence = sdrpPresence();
        SDRP.RP_CLIENT.setState(presence);
        assertSame(presence, SDRP.RP_CLIENT.getPresence());
        writeConfig("{}");

        class_638 world = game.client.field_1687;
        game.client.field_1687 = null;
        try {
            SDRP.RP_CLIENT.setState(presence);
            assertSame(presence, SDRP.RP_CLIENT.getPresence(), "menus keep SDRP's presence");
        } finally {
            game.client.field_1687 = world;
        }
    }

    @Test
    void configFileWrittenWithDefaults() throws Exception {
        // The default config file is written with update_interval_ticks 200 and a "// Second
        // line." comment, and its details template is not empty.
        String written = Files.readString(config);
        assertTrue(written.contains("\"update_interval_ticks\": 200"), written);
        assertTrue(written.contains("// Second line."), written);
        assertFalse(SdrpExpansionConfig.get().details.isEmpty());
    }
}
