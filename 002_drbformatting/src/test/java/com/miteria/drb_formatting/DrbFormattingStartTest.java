package com.miteria.drb_formatting;

import host.Game;
import host.Main;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertTrue;

/** The start's health bar shows the server player's health, max health and absorption, compacted. */
class DrbFormattingStartTest {

    @Test
    void theBarShowsTheServerPlayersLargeHealthCompacted(@TempDir Path dir) throws Exception {
        class_3222 player = Game.start(dir).player;
        player.method_5996(class_5134.field_23716).method_6192(4000);
        player.method_6033(2500);
        player.method_6073(12500);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Main.run(new BufferedReader(new StringReader("!tick 1\n")), new PrintStream(out, true, StandardCharsets.UTF_8), dir);
        String printed = out.toString(StandardCharsets.UTF_8);

        assertTrue(printed.contains("[hud] 2.50K / 4.00K\n") && printed.contains("[hud] +12.50K\n"), printed);
    }
}
