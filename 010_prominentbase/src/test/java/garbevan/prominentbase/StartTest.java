package garbevan.prominentbase;

import host.Main;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertTrue;

class StartTest {

    @Test
    void lootBoxAndChallengeInTheStart(@TempDir Path dir) throws Exception {
        String typed = """
                !lootbox prominent:common_box
                !use
                !close
                !use
                !gamemode creative
                !challenge 10
                !tick 401
                !damage zombie 1000000
                !tick 3
                """;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Main.run(new BufferedReader(new StringReader(typed)), new PrintStream(out, true, StandardCharsets.UTF_8), dir);
        String printed = out.toString(StandardCharsets.UTF_8);

        assertTrue(printed.contains("[screen] prominent:lottery"), printed);
        assertTrue(printed.contains("This loot box has already been opened"), printed);
        assertTrue(printed.matches("(?s).*\\[world] Player is in prominent:mythic_challenge_\\w+ at 0.5 65.0 0.5\n.*"), printed);
        assertTrue(printed.contains("Mythic challenge level 10 won!"), printed);
        assertTrue(printed.matches("(?s).*won!.*\\[world] Player is in minecraft:overworld.*"), "and out through the exit portal: " + printed);
    }
}
