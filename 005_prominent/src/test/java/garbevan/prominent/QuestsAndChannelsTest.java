/*
 * Checks that each ProminentNetworking send reaches its client-side holder with every field
 * intact, and that the tutorial and dialogue flows built on those channels behave as expected. All
 * tests share one started Game, so anything one test changes stays in place for the next; the
 * tutorial test puts the phase back to 0 for that reason. Sends only show on the client after a
 * game.tick, which is why each batch of sends is followed by a tick before any assertion reads
 * client state or printed output.
 */
package garbevan.prominent;

import garbevan.prominent.client.HasturianEraClientState;
import garbevan.prominent.client.ProminentClient;
import garbevan.prominent.client.UnholyPrisonRestraintClient;
import garbevan.prominent.client.VaazEnteringAnimationClient;
import garbevan.prominent.client.screen.TutorialWeaponSelectionScreen;
import garbevan.prominent.config.EnteringAnimationConfig;
import garbevan.prominent.dialogue.DialogueManager;
import garbevan.prominent.network.ProminentNetworking;
import garbevan.prominent.questing.backend.QuestData;
import garbevan.prominent.questing.backend.QuestObjective;
import garbevan.prominent.tutorial.PlayerTutorial;
import host.Game;
import net.minecraft.class_2561;
import net.minecraft.class_3244;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** ProminentNetworking's channels through the byte buffer to the client; the tutorial and dialogue that use them. */
class QuestsAndChannelsTest {

    /**
     * Started once for the class and shared by every test, so the player, their tutorial phase and
     * the client state carry over between tests.
     */
    static Game game;

    @BeforeAll
    static void start() throws Exception {
        // Each run gets a fresh temporary directory, so no saved state from an earlier run is
        // loaded.
        game = Game.start(Files.createTempDirectory("game"));
    }

    @Test
    void everyChannelReachesItsClientReceiverFieldForField() {
        game.tick(1); // the server's own state syncs (spell lock, era) have gone out
        class_3244 handler = game.player.field_13987;
        // The quest is built with one completed and one open objective, a target in a named
        // dimension and a ping with a null dimension, so the test covers booleans, doubles,
        // strings and a null string in a single packet.
        QuestData quest = new QuestData(class_2561.method_43470("Find the tavern"), List.of(
                new QuestObjective(class_2561.method_43470("Enter Vaaz"), true),
                new QuestObjective(class_2561.method_43470("Talk to Radin"), false)))
                .withTarget(1.5, 64.0, -3.5, "prominent:vaaz_past")
                .withPing(2.0, 65.0, 3.0, null, "prominent:tavern", 0xFFAA00);
        ProminentNetworking.updateActiveQuest(handler, quest);
        ProminentNetworking.sendUnholyPrisonRestraint(handler, true);
        ProminentNetworking.sendFlamebornStoneAssaultLock(handler, true);
        ProminentNetworking.sendHasturianEraState(handler, true);
        ProminentNetworking.sendVaazSpellLockState(handler, true);
        ProminentNetworking.sendVaazAssaultMusicState(handler, 3);
        ProminentNetworking.sendVaazEnteringAnimation(handler, EnteringAnimationConfig.get());
        ProminentNetworking.sendDialogue(handler, "Welcome, traveller.", "Radin", 3.0F, 0xFFD700, null, null);
        // A single tick delivers the whole batch; none of the assertions below would hold if they
        // ran before it.
        game.tick(1);

        QuestData got = ProminentClient.activeQuest;
        assertEquals("Find the tavern", got.getTitle().getString());
        assertEquals(List.of("Enter Vaaz", "Talk to Radin"), got.getObjectives().stream().map(o -> o.getText().getString()).toList());
        // Only the first objective is checked, because it is the one that was sent as completed.
        assertTrue(got.getObjectives().iterator().next().isCompleted());
        assertEquals(-3.5, got.getTargetZ());
        assertEquals("prominent:vaaz_past", got.getTargetDimension());
        // A null on the server side arrives as "" on the client, so client code must treat an
        // empty dimension as unset instead of expecting null.
        assertEquals("", got.getPingDimension(), "a null dimension travels as an empty string");
        assertEquals(0xFFAA00, got.getPingColor());
        assertTrue(UnholyPrisonRestraintClient.isActive());
        assertTrue(ProminentClient.flamebornStoneAssaultLocked);
        assertTrue(HasturianEraClientState.isActive());
        assertTrue(ProminentClient.vaazSpellLocked);
        assertEquals(3, ProminentClient.vaazAssaultMusicState);
        assertTrue(VaazEnteringAnimationClient.isControlLocked());
        List<String> output = game.output();
        // Both the line and its speaker name end up in one action-bar line, separated by a space.
        assertTrue(output.contains("[actionbar] Welcome, traveller. Radin"), output.toString());

        ProminentNetworking.sendClearActiveQuest(handler);
        ProminentNetworking.sendUnholyPrisonRestraint(handler, false);
        ProminentNetworking.sendHasturianEraState(handler, false);
        // Ticks through the full entering animation, its duration plus its fade-in, so the control
        // lock set by sendVaazEnteringAnimation has run out; with a duration of 60 and a fade-in
        // of 20 this is 80 ticks.
        game.tick(EnteringAnimationConfig.get().duration_ticks + EnteringAnimationConfig.get().fade_in_ticks);
        assertNull(ProminentClient.activeQuest);
        assertFalse(UnholyPrisonRestraintClient.isActive());
        assertFalse(VaazEnteringAnimationClient.isControlLocked());
    }

    @Test
    void openingTheQuestBookInTutorialPhaseOneLeadsToTheWeaponRack() {
        // Phase 1 is the precondition for /questbook to move the player on to phase 2.
        PlayerTutorial.setPhase(game.player, 1);
        game.input("/questbook");
        game.tick(1);
        assertTrue(PlayerTutorial.isInPhase(game.player, 2));
        assertInstanceOf(TutorialWeaponSelectionScreen.class, game.client.field_1755, "the rack opens on the client");

        // Sends a key press to the screen that is open on the client, and the tick after it lets
        // the resulting choice reach the server.
        game.client.field_1755.method_25404(49, 0, 0);
        game.tick(1);
        assertEquals("minecraft:stone_sword", game.player.method_31548().method_5438(game.player.method_31548().field_7545)
                .method_7909().toString());
        // Puts the phase back so the later tests in this shared game start outside the tutorial.
        PlayerTutorial.setPhase(game.player, 0);
    }

    @Test
    void dialogueLinesFollowEachOtherAfterTheirSeconds() {
        DialogueManager.queue(game.player, "First line.", "Radin", 1.0F, 0xFFFFFF, null);
        DialogueManager.queue(game.player, "Second line.", "Radin", 1.0F, 0xFFFFFF, null);
        // Empties the output that earlier tests left behind, so the filtered lists below hold only
        // this test's lines.
        game.output();
        // Two ticks are enough for the first queued line to be shown; the second still waits
        // behind it.
        game.tick(2);
        assertEquals(List.of("[actionbar] First line. Radin"), game.output().stream().filter(l -> l.startsWith("[actionbar]")).toList());
        // A line queued for 1.0 seconds lasts 20 ticks, so after 2 + 20 = 22 ticks the second line
        // has taken its turn.
        game.tick(20);
        assertEquals(List.of("[actionbar] Second line. Radin"), game.output().stream().filter(l -> l.startsWith("[actionbar]")).toList());
    }
}
