/*
 * Checks the Vaaz assault instances, the Blood Clot and two effects on one game that is started
 * once and shared by every test. The @BeforeEach step moves the player back to the overworld spawn
 * and resets its health, so one test's teleports and damage do not carry into the next. Time moves
 * only through game.tick, so each assertion depends on exact tick counts. Instances are opened
 * with VaazAssaultInstances.open and closed by the game itself once the rules the tests check are
 * met.
 */
package garbevan.prominent;

import garbevan.prominent.entity.BloodClotEntity;
import garbevan.prominent.events.vaaz_assault.VaazAssaultInstance;
import garbevan.prominent.events.vaaz_assault.VaazAssaultInstances;
import garbevan.prominent.registry.EffectRegistry;
import garbevan.prominent.registry.EntityRegistry;
import host.Game;
import io.wispforest.owo.offline.OfflineDataLookup;
import mod.azure.azurelib.rewrite.animation.dispatch.command.AzCommand;
import net.fabricmc.fabric.api.dimension.v1.FabricDimensions;
import net.minecraft.class_1293;
import net.minecraft.class_1928;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5218;
import net.minecraft.class_5454;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The Vaaz assault instances, the Blood Clot and the azhar effects, on the stand-in server. */
class VaazAssaultTest {

    /**
     * Shared by all tests; its player and server carry state from test to test, which
     * inTheOverworld partly resets.
     */
    static Game game;

    @BeforeAll
    static void start() throws Exception {
        // A fresh temporary folder per run, so instance folders and player data from earlier runs
        // cannot affect the checks on files.
        game = Game.start(Files.createTempDirectory("game"));
    }

    @BeforeEach
    void inTheOverworld() {
        toOverworld(game.player);
        // Health is set to the player's maximum here because the effect and clot tests lower it
        // and then compare exact values.
        game.player.method_6033(game.player.method_6063());
    }

    static void toOverworld(class_3222 player) {
        // The player lands at 0.5, 64, 0.5 in the server's overworld. Walking out of an instance
        // this way is also what lets an empty, finished instance close.
        FabricDimensions.teleport(player, game.server.method_30002(), new class_5454(new class_243(0.5, 64, 0.5), class_243.field_1353, 0, 0));
        // One tick lets the teleport be handled before the caller checks the player's world.
        game.tick(1);
    }

    @Test
    void anAssaultInstanceOpensKeepsInventoryAndClosesWhenEveryoneIsDoneAndGone() {
        // The second argument is the player's UUID as text; the grace-period test passes "nobody"
        // instead.
        VaazAssaultInstance instance = VaazAssaultInstances.open(game.server, game.player.method_5667().toString());
        class_3218 world = instance.world();
        // The instance is saved beside the main save under dimensions/prominent/ plus the path of
        // its world id, and the same folder must be gone once the instance closes.
        Path folder = game.server.method_27050(class_5218.field_24184).getParent().resolve("dimensions/prominent/" + instance.worldId.method_12832());
        assertTrue(Files.exists(folder.resolve("region/r.0.0.mca")), "the template's region data is copied");
        assertTrue(world.method_8450().method_8355(class_1928.field_19389), "keepInventory in the instance");
        // The overworld rule stays false, so the rule is set per instance and not server-wide.
        assertFalse(game.server.method_30002().method_8450().method_8355(class_1928.field_19389), "and only there");

        class_3222 ally = game.addPlayer("Ally");
        VaazAssaultInstances.enter(game.player, instance);
        VaazAssaultInstances.enter(ally, instance);
        game.tick(1);
        assertEquals(world, game.player.method_37908());
        // The client's world key is checked as well, so the move also reaches the client.
        assertEquals(instance.worldId, game.client.field_1687.method_27983().method_29177(), "the client follows into the instance");

        // The ally logs out inside; everyone completes; the player walks out: the empty, done instance closes.
        game.leave(ally);
        instance.markCompleted(game.player.method_5667());
        instance.markCompleted(ally.method_5667());
        // Both players are marked complete and the ally is gone, but the player is still inside,
        // so the world must stay loaded after this tick.
        game.tick(1);
        assertNotNull(game.server.method_3847(world.method_27983()), "not while a player is inside");
        // The one tick inside toOverworld is enough for the now empty and finished instance to
        // unload and its folder to be deleted.
        toOverworld(game.player);
        assertNull(game.server.method_3847(world.method_27983()), "the world is unloaded");
        assertFalse(Files.exists(folder), "and deleted");
        // The ally left from inside the instance, so its saved Dimension is rewritten and its next
        // login lands in prominent:vaaz_past rather than in a deleted world.
        assertEquals("prominent:vaaz_past", OfflineDataLookup.get(ally.method_5667()).method_10558("Dimension"),
                "the ally will log in at the tavern");
    }

    @Test
    void anEmptyInstanceNobodyFinishedStaysOpenForTenMinutes() {
        VaazAssaultInstance instance = VaazAssaultInstances.open(game.server, "nobody");
        // No one entered or completed this instance, so it stays open for exactly
        // EMPTY_GRACE_TICKS, and two more ticks close it.
        game.tick((int) VaazAssaultInstance.EMPTY_GRACE_TICKS);
        assertNotNull(game.server.method_3847(instance.world().method_27983()));
        game.tick(2);
        assertNull(game.server.method_3847(instance.world().method_27983()));
    }

    @Test
    void aBloodClotHealsOnlyItsOwnerWhoAloneSeesIt() {
        class_3222 owner = game.player;
        class_3222 other = game.addPlayer("Bystander");
        // The bystander stands 8 blocks off along x while the clot is placed on the owner, so the
        // owner is the nearest player.
        other.method_5814(8.5, 64, 0.5);
        // With a maximum of 20, health 10 means 10 is missing, so a tenth of it heals 1 and the
        // expected health is 11.
        owner.method_6033(10.0F);
        BloodClotEntity clot = EntityRegistry.BLOOD_CLOT.method_5883(owner.method_37908());
        clot.method_5814(owner.method_23317(), owner.method_23318(), owner.method_23321());
        owner.method_37908().method_8649(clot);
        game.tick(1);
        assertEquals(owner.method_5667(), clot.getOwnerUuid(), "the nearest player owns it");
        // The check returns true for the bystander and false for the owner.
        assertTrue(clot.method_5756(other));
        assertFalse(clot.method_5756(owner));

        // After 19 ticks in all, the heal has been applied once.
        game.tick(18);
        assertEquals(11.0F, owner.method_6032(), 0.001F, "a tenth of the missing health once it has formed");
        game.tick(22);
        assertTrue(clot.method_31481(), "it dies away after its death animation");
        // Health is still 11 after removal, so the heal did not repeat during the extra 22 ticks.
        assertEquals(11.0F, owner.method_6032(), 0.001F);

        // The client-side copy is made in the client's world and ticked once, which is enough to
        // start its spawn animation on base_controller.
        BloodClotEntity seen = EntityRegistry.BLOOD_CLOT.method_5883(game.client.field_1687);
        seen.method_5773();
        assertEquals("spawn (play_once)", AzCommand.playing(seen, "base_controller"), "the client plays its forming animation");
    }

    @Test
    void brokenSoulHealsWhenItEndsAndBreathOfAzharHurtsUnlessTheSoulIsBroken() {
        class_3222 player = game.player;
        player.method_6033(10.0F);
        // Level index 1 means two levels, and a 2-tick effect has ended by the third tick: 2 x 10%
        // of 20 = 4, so 10 becomes 14.
        player.method_6092(new class_1293(EffectRegistry.BROKEN_SOUL, 2, 1));
        game.tick(3);
        assertEquals(14.0F, player.method_6032(), 0.001F, "10% of max health per level");

        player.method_6033(20.0F);
        // 5% of 20 is 1, so full health of 20 drops to 19.
        player.method_6092(new class_1293(EffectRegistry.BREATH_OF_AZHAR, 2, 0));
        game.tick(3);
        assertEquals(19.0F, player.method_6032(), 0.001F, "5% of max health");

        // A 20-tick Broken Soul outlasts the 3 ticks, so it is still active and has not yet given
        // its end heal; Breath of Azhar then leaves health at 19.
        player.method_6092(new class_1293(EffectRegistry.BROKEN_SOUL, 20, 0));
        player.method_6092(new class_1293(EffectRegistry.BREATH_OF_AZHAR, 2, 0));
        game.tick(3);
        assertEquals(19.0F, player.method_6032(), 0.001F, "not while Broken Soul holds");
    }
}
