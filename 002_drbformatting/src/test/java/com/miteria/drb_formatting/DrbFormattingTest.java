/*
 * Checks the compact number formatting against a game started once. The health bar is drawn
 * straight through HealthBarRenderer into a fresh draw context, and its texts are collected. The
 * whole HUD is drawn through HudRender, and the two formatters are also called directly.
 */
package com.miteria.drb_formatting;

import com.miteria.drb_formatting.logic.AbsorptionTextFormatter;
import com.miteria.drb_formatting.logic.CompactNumberFormat;
import dev.muon.dynamic_resource_bars.render.HealthBarRenderer;
import host.Game;
import host.HudRender;
import net.minecraft.class_332;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DrbFormattingTest {

    static Game game;

    @BeforeAll
    static void start() throws Exception {
        game = Game.start(Files.createTempDirectory("game"));
    }

    /** The health bar as the HUD draws it in a frame: its texts. */
    private static List<String> healthBar(float max, float health, int absorption) {
        class_332 context = new class_332(game.client);
        HealthBarRenderer.render(context, game.client.field_1724, max, health, absorption, 0.0F);
        return context.texts.stream().map(class_332.Text::text).toList();
    }

    @Test
    void absorptionTextIsCompacted() {
        // Gives the local player 12500 absorption, which the HUD must show compacted as "+12.50K".
        game.client.field_1724.method_6073(12500);
        List<String> hud = HudRender.render(game.client, 0.0F).texts.stream().map(class_332.Text::text).toList();
        assertTrue(hud.contains("+12.50K"), hud.toString());
    }

    @Test
    void barCurrentAndMaxAreCompacted() {
        assertTrue(healthBar(4000, 2500, 0).contains("2.50K / 4.00K"));
        // Values under 1000 are truncated, not rounded: 19.5 shows as 19.
        assertTrue(healthBar(20, 19.5F, 0).contains("19 / 20"), "values under 1000 are truncated");
    }

    @Test
    void compactNumberTiers() {
        // Below 1000, values are truncated toward zero, so 999.9 gives 999 and -999.9 gives -999.
        // 999_999 rounds to 1000.00K, which rolls over to 1.00M, and 1.5e18 uses the Qi suffix.
        // Larger values switch to two-decimal scientific form, so 1.234e21 gives 1.23e21. NaN
        // prints "0" and negative infinity prints "-∞".
        assertEquals("999", CompactNumberFormat.format(999.9));
        assertEquals("-999", CompactNumberFormat.format(-999.9));
        assertEquals("1.00M", CompactNumberFormat.format(999_999), "rounding to 1000.00K rolls over");
        assertEquals("1.50Qi", CompactNumberFormat.format(1.5e18));
        assertEquals("1.23e21", CompactNumberFormat.format(1.234e21));
        assertEquals("0", CompactNumberFormat.format(Double.NaN));
        assertEquals("-∞", CompactNumberFormat.format(Double.NEGATIVE_INFINITY));
        assertEquals("-2.00K", CompactNumberFormat.format(-2000));
    }

    @Test
    void absorptionTextOnlyReformatsLargePlainNumbers() {
        // Inputs under 1000, inputs with a fraction, and "12500" without a leading "+" all come
        // back unchanged. A null input returns null.
        assertEquals("+999", AbsorptionTextFormatter.format("+999"));
        assertEquals("+1.5", AbsorptionTextFormatter.format("+1.5"));
        assertEquals("12500", AbsorptionTextFormatter.format("12500"));
        assertEquals(null, AbsorptionTextFormatter.format(null));
    }
}
