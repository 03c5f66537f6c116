/*
 * Checks prominent's damage and attribute rules by calling game objects directly instead of typing
 * commands. One game is started once in a temporary directory. The tests share its player and
 * world, so a test that changes difficulty, health or held items sets them back at its end. The
 * registry test also checks that the old magic resistance id is aliased only among attributes.
 */
package garbevan.prominent;

import com.miteria.magic_resistance.MagicResistance;
import garbevan.prominent.registry.AttributeRegistry;
import garbevan.prominent.registry.ItemRegistry;
import host.Game;
import net.minecraft.class_1267;
import net.minecraft.class_1268;
import net.minecraft.class_1299;
import net.minecraft.class_1642;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5135;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.nio.file.Files;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DamageRulesTest {
    static Game game;
    static class_3218 world;

    @BeforeAll
    static void start() throws Exception {
        game = Game.start(Files.createTempDirectory("prominent"));
        world = game.server.method_30002();
    }

    /**
     * Each call spawns a new zombie into the world, so every damage check starts from a fresh
     * victim. The expected values below assume it starts at 20 health.
     */
    private static class_1642 zombie() {
        class_1642 zombie = class_1299.field_6051.method_5883(world);
        world.method_8649(zombie);
        return zombie;
    }

    @Test
    void onEasyAMobHitOnAPlayerIsCappedAtNinetyPercentOfTheVictimsMaxHealth() {
        // Under the cap, a hit of 100 on a 20-health player takes 18, which is 90 % of max, and
        // leaves 2. The zombie victim hit for 19 keeps only 1, so the cap applies only when a
        // player is hit.
        world.setDifficulty(class_1267.field_5805);
        class_3222 player = game.player;
        player.method_6033(20);
        class_1642 zombie = zombie();
        player.method_5643(world.method_48963().method_48812(zombie), 100);
        assertEquals(2.0f, player.method_6032(), 1e-4, "18 of 20 taken");

        class_1642 other = zombie();
        other.method_5643(world.method_48963().method_48812(zombie), 19);
        assertEquals(1.0f, other.method_6032(), 1e-4, "a mob victim is not capped");
        // Puts back the difficulty and full health, since the other tests share this player.
        world.setDifficulty(class_1267.field_5802);
        player.method_6033(20);
    }

    @Test
    void ashedarPairDoublesAPlayersHitOnce() {
        class_3222 player = game.player;
        class_1792 blade = ItemRegistry.ASHEDAR_ESSENCE;
        player.method_6122(class_1268.field_5808, new class_1799(blade));
        player.method_6122(class_1268.field_5810, new class_1799(blade));
        class_1642 zombie = zombie();
        // With the blade in both hands, 4 is doubled once to 8, leaving 12 of 20. Doubling twice
        // would leave 4.
        zombie.method_5643(world.method_48963().method_48802(player), 4);
        assertEquals(12.0f, zombie.method_6032(), 1e-4, "4 doubled to 8, not 16");

        // With the offhand emptied, the same hit takes only 4, from 12 down to 8.
        player.method_6122(class_1268.field_5810, class_1799.field_8037);
        zombie.method_5643(world.method_48963().method_48802(player), 4);
        assertEquals(8.0f, zombie.method_6032(), 1e-4, "one blade: no doubling");
        // Empties the main hand too, so later tests start with empty hands.
        player.method_6122(class_1268.field_5808, class_1799.field_8037);
    }

    @Test
    void everyLivingEntityHasTheArtifactAttributes() {
        // Two entity types are checked, each through its default attribute container.
        for (class_1299<?> type : new class_1299<?>[]{class_1299.field_6051, class_1299.field_6097}) {
            @SuppressWarnings("unchecked")
            var defaults = class_5135.method_26873((class_1299<? extends net.minecraft.class_1309>) type);
            assertTrue(defaults.method_27310(AttributeRegistry.ARTIFACT_DAMAGE));
            assertTrue(defaults.method_27310(AttributeRegistry.TITAN_DAMAGE));
            assertTrue(defaults.method_27310(AttributeRegistry.ARTIFACT_PHASE));
        }
    }

    @Test
    void oldMagicResistanceIdFindsTheMagicResistanceModsAttribute() {
        class_2960 old = new class_2960("prominent", "magic_resistance");
        assertSame(MagicResistance.ATTRIBUTE, class_7923.field_41190.method_10223(old));
        assertTrue(class_7923.field_41190.method_10250(old));
        @SuppressWarnings("unchecked")
        var key = class_5321.method_29179((class_5321<net.minecraft.class_2378<net.minecraft.class_1320>>) class_7924.field_41251, old);
        assertSame(MagicResistance.ATTRIBUTE, ((net.minecraft.class_2370<net.minecraft.class_1320>) class_7923.field_41190).method_40264(key).orElseThrow().comp_349());
        // The item registry gives the old id the same entry as minecraft:air, so the alias is
        // limited to the attribute registry.
        assertSame(class_7923.field_41178.method_10223(new class_2960("minecraft", "air")), class_7923.field_41178.method_10223(old), "other registries are not aliased");
    }
}
