/*
 * Checks how special items behave: they resist harm on the ground, are saved from the void, wait
 * in relic recovery when they cannot be delivered, and how items are kept in Vaaz, while
 * restrained and on death in an assault. One shared Game is used, and each test adds its own named
 * player. Prominent worlds are looked up by key and added only if they are missing, so tests that
 * ask for the same path get the same world.
 */
package garbevan.prominent;

import com.miteria.soulbinding.Soulbinding;
import garbevan.prominent.events.unholy_prison.UnholyPrisonIntroManager;
import garbevan.prominent.recovery.RelicRecoveryManager;
import garbevan.prominent.recovery.RelicRecoveryState;
import garbevan.prominent.registry.ItemRegistry;
import garbevan.prominentbase.item.RewardDelivery;
import host.Game;
import net.fabricmc.fabric.api.dimension.v1.FabricDimensions;
import net.minecraft.class_1268;
import net.minecraft.class_1299;
import net.minecraft.class_1542;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_5454;
import net.minecraft.class_7924;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.util.List;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.*;

class SpecialItemsTest {
    static Game game;
    static class_3218 overworld;

    @BeforeAll
    static void start() throws Exception {
        game = Game.start(Files.createTempDirectory("prominent"));
        overworld = game.server.method_30002();
    }

    /**
     * Creates an item entity at x 3, z 3 and the given y with the given thrower, so the void tests
     * can pick the height and the owner; a null thrower makes the item ownerless.
     */
    static class_1542 dropped(class_1799 stack, double y, UUID thrower) {
        class_1542 entity = new class_1542(class_1299.field_6052, overworld);
        entity.method_6979(stack);
        entity.method_48349(thrower);
        entity.method_5814(3, y, 3);
        overworld.method_8649(entity);
        return entity;
    }

    /**
     * Returns the existing world for prominent:path, or adds it, so asking for vaaz_past twice
     * does not create it twice.
     */
    static class_3218 world(String path) {
        class_5321<net.minecraft.class_1937> key = class_5321.method_29179(class_7924.field_41223, new class_2960("prominent", path));
        class_3218 world = game.server.method_3847(key);
        return world != null ? world : game.server.addWorld(key);
    }

    /**
     * Teleports to 0.5, 64, 0.5 with zero velocity and rotation.
     */
    static void moveTo(class_3222 player, class_3218 world) {
        FabricDimensions.teleport(player, world, new class_5454(new class_243(0.5, 64, 0.5), class_243.field_1353, 0, 0));
    }

    @Test
    void specialItemsOnTheGroundIgnoreHarmAndNeverDespawn() {
        class_1542 barrel = dropped(new class_1799(ItemRegistry.BARREL_OF_BEER), 64, null);
        class_1542 arrow = dropped(new class_1799(class_1802.field_8107), 64, null);
        // The barrel refuses the damage and is fire immune, while the ordinary item is damaged and
        // removed.
        assertFalse(barrel.method_5643(overworld.method_48963().method_48830(), 10));
        assertTrue(barrel.method_5753(), "fire immune");
        assertTrue(arrow.method_5643(overworld.method_48963().method_48830(), 10));
        assertTrue(arrow.method_31481());
        barrel.method_5773();
        // After one entity tick the barrel's age reads −32768.
        assertEquals(-32768, barrel.method_6985());
    }

    @Test
    void specialItemsFallingIntoTheVoidGoHomeToRecoveryOrAboveSpawn() {
        class_3222 owner = game.addPlayer("Owner");
        game.output();
        // The three drops cover an online owner, an offline owner and no owner; the first two
        // start at y −80 and the last at y −200.
        class_1542 returned = dropped(new class_1799(ItemRegistry.BARREL_OF_BEER), -80, owner.method_5667());
        UUID offline = UUID.randomUUID();
        class_1542 stored = dropped(new class_1799(ItemRegistry.GLORY_ESSENCE), -80, offline);
        class_1542 ownerless = dropped(new class_1799(ItemRegistry.DEMON_ESSENCE), -200, null);
        game.tick(1);

        // The online owner's item is removed from the world, put into their inventory and
        // announced in chat.
        assertTrue(returned.method_31481() && owner.method_31548().field_7547.stream().anyMatch(s -> s.method_31574(ItemRegistry.BARREL_OF_BEER)));
        List<String> out = game.output();
        assertTrue(out.stream().anyMatch(line -> line.startsWith("[chat > Owner] ") && line.endsWith("was saved from the void and returned to you.")), out.toString());
        assertTrue(stored.method_31481());
        // The offline owner's item is stored in relic recovery under their UUID.
        assertSame(ItemRegistry.GLORY_ESSENCE, RelicRecoveryState.getServerState(game.server).getRecoveredItems(offline).get(0).method_7909());
        assertFalse(ownerless.method_31481());
        // An ownerless item is not removed but moved to y 65, one block above the world spawn.
        assertEquals(65.0, ownerless.method_23318(), "one above the world spawn");
        assertTrue(ownerless.method_5851());
    }

    @Test
    void relicRecoveryKeepsWhatDoesNotFitAndHandsItBackOnClaim() {
        class_3222 player = game.addPlayer("Keeper");
        // All 36 main slots are filled, so the 3 essences cannot fit and go into recovery.
        for (int i = 0; i < 36; i++) player.method_31548().method_5447(i, new class_1799(class_1802.field_8528));
        class_1799 essence = new class_1799(ItemRegistry.WRATH_ESSENCE, 3);
        RelicRecoveryManager.deliverOrRecover(player, essence);
        UUID offline = UUID.randomUUID();
        // A reward for an offline UUID is stored too.
        RewardDelivery.give(game.server, offline, new class_1799(ItemRegistry.GLORY_ESSENCE));
        assertEquals(1, RelicRecoveryState.getServerState(game.server).getRecoveredItems(offline).size(), "rewards wait for offline owners");
        game.tick(1);
        assertTrue(game.output().contains("[chat > Keeper] A relic of yours is waiting in relic recovery."));

        RelicRecoveryManager.claimRelics(player);
        game.tick(1);
        // Claiming with a full inventory leaves the relic in recovery and tells the player so.
        assertTrue(game.output().contains("[chat > Keeper] Your inventory is full; the rest of your relics stay in relic recovery."));
        // With slot 0 emptied, the next claim puts all 3 essences there and leaves nothing behind
        // in recovery.
        player.method_31548().method_5447(0, class_1799.field_8037);
        RelicRecoveryManager.claimRelics(player);
        assertEquals(3, player.method_31548().method_5438(0).method_7947());
        assertTrue(RelicRecoveryState.getServerState(game.server).getRecoveredItems(player.method_5667()).isEmpty());
        game.tick(1);
        assertTrue(game.output().stream().anyMatch(line -> line.startsWith("[chat > Keeper] Recovered ")));
    }

    @Test
    void survivalPlayersInVaazOrRestrainedKeepTheirItems() {
        class_3222 player = game.addPlayer("Traveller");
        moveTo(player, world("vaaz_past"));
        // The 5 items are placed in the main hand and in slot 0, and both ways of dropping are
        // tried: the drop key and a throw click on screen slot 36.
        player.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8107, 5));
        player.method_31548().method_5447(0, player.method_6047());
        assertFalse(player.method_37413(false), "no Q-drop");
        player.field_7498.method_7593(36, 0, class_1713.field_7795, player);
        assertEquals(5, player.method_31548().method_5438(0).method_7947(), "no throw from the inventory screen");

        moveTo(player, overworld);
        // Restraint blocks the drop outside Vaaz too; once it is lifted, the same click throws one
        // item and leaves 4.
        UnholyPrisonIntroManager.setRestrained(player, true);
        assertFalse(player.method_37413(false), "restrained in the Unholy Prison intro");
        UnholyPrisonIntroManager.setRestrained(player, false);
        player.field_7498.method_7593(36, 0, class_1713.field_7795, player);
        assertEquals(4, player.method_31548().method_5438(0).method_7947(), "elsewhere one is thrown");
    }

    @Test
    void deathInAnAssaultKeepsItemsAndExperienceThroughRespawn() {
        // One assault world with a random name and vaaz_present, so the keep rules can be compared
        // between an assault and a non-assault world.
        for (String path : List.of("vaaz_assault_i_" + UUID.randomUUID().toString().replace("-", "_"), "vaaz_present")) {
            class_3222 player = game.addPlayer("Diver" + path.length());
            moveTo(player, world(path));
            player.method_31548().method_5447(3, new class_1799(class_1802.field_8107, 7));
            player.field_7520 = 10;
            boolean assault = path.startsWith("vaaz_assault");
            // The value checked is 0 in an assault world and 70 in vaaz_present.
            assertEquals(assault ? 0 : 70, player.method_6110());
            player.method_5643(player.method_48923().method_51847(), 1000);
            // After death the item in slot 3 is still there only in the assault world.
            assertEquals(assault, !player.method_31548().method_5438(3).method_7960(), path);

            // A new player object copies the dead one; in the assault case slot 3 still holds 7,
            // in the other it is empty, so the choice depends on the player who died and not on
            // the world where the respawned player appears.
            class_3222 respawned = new class_3222(game.server, overworld, player.method_7334());
            respawned.method_14203(player, false);
            assertEquals(assault ? 7 : 0, respawned.method_31548().method_5438(3).method_7947(), "judged by the player who died");
        }
    }
}
