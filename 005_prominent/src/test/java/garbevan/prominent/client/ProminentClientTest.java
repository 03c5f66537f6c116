package garbevan.prominent.client;

import com.miteria.xaero_ui_tweaks.XaeroUiTweaksApi;
import garbevan.prominent.config.NametagClientConfig;
import garbevan.prominent.config.EnteringAnimationConfig;
import garbevan.prominent.network.ProminentNetworking;
import garbevan.prominent.worldgen.vaaz.VaazPOI;
import garbevan.prominent_talents.util.TalentTree;
import host.Game;
import host.HudRender;
import net.fabricmc.fabric.api.dimension.v1.FabricDimensions;
import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_286;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3222;
import net.minecraft.class_4604;
import net.minecraft.class_5454;
import net.minecraft.class_745;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** prominent's client entry point and what it starts: overlay, title cards, entering animation, HUD parts, drop checks. */
class ProminentClientTest {

    static Game game;

    @BeforeAll
    static void start() throws Exception {
        game = Game.start(Files.createTempDirectory("game"));
    }

    static void teleport(class_3222 player, net.minecraft.class_3218 world) {
        FabricDimensions.teleport(player, world, new class_5454(new class_243(0.5, 64, 0.5), class_243.field_1353, 0, 0));
        game.tick(1);
    }

    /** The fills the HUD draws this frame, as ARGB colours. */
    static List<Integer> hudFills() {
        return HudRender.render(game.client, 0.0F).fills.stream().map(class_332.Fill::color).toList();
    }

    static List<String> hudTexts() {
        return HudRender.render(game.client, 0.0F).texts.stream().map(class_332.Text::text).toList();
    }

    @Test
    void aBlackoutPacketDarkensTheScreenThenFades() throws InterruptedException {
        // 10 ticks (0.5 s) at fade speed 4 (0.25 s): black at once, clear again after half a second.
        ProminentNetworking.sendScreenBlackout(game.player.field_13987, true, 10, 4.0F);
        game.tick(1);
        assertEquals(List.of(0xFF000000), hudFills());
        long end = System.nanoTime() + 900_000_000L;
        while (System.nanoTime() < end) {
            hudFills();
            Thread.sleep(20);
        }
        assertEquals(List.of(), hudFills());
    }

    @Test
    void enteringVaazShowsItsTitleCard() {
        teleport(game.player, game.server.method_3847(VaazPOI.PHASE_1_VAAZ));
        List<String> texts = hudTexts();
        assertTrue(texts.contains("Kingdom of Vaaz") && texts.contains("Era of Tranquility"), texts.toString());
        teleport(game.player, game.server.method_30002());
    }

    @Test
    void theEnteringAnimationLocksControlsAndHidesOtherPlayers() {
        class_3222 other = game.addPlayer("Walker");
        class_1297 otherOnClient = game.client.field_1687.method_8469(other.method_5628());
        assertTrue(otherOnClient instanceof class_745);
        ProminentNetworking.sendVaazEnteringAnimation(game.player.field_13987, EnteringAnimationConfig.get());
        game.tick(1);
        assertTrue(VaazEnteringAnimationClient.isControlLocked());
        assertFalse(game.client.method_1561().method_3950(otherOnClient, new class_4604(), 0, 0, 0));
        assertTrue(game.client.method_1561().method_3950(game.client.field_1724, new class_4604(), 0, 0, 0), "the player itself still shows");
        game.tick(EnteringAnimationConfig.get().duration_ticks);
        assertFalse(VaazEnteringAnimationClient.isControlLocked());
        assertTrue(game.client.method_1561().method_3950(otherOnClient, new class_4604(), 0, 0, 0));
    }

    @Test
    void theClassIconIsDrawnOnTheHud() {
        class_286.DRAWN.clear();
        HudRender.render(game.client, 0.0F);
        assertEquals(1, class_286.DRAWN.size());
        assertEquals(4, class_286.DRAWN.get(0).vertices().size(), "one textured quad");
    }

    @Test
    void xaeroShowsThePlayerLevel() {
        String shown = XaeroUiTweaksApi.getText(new class_2960("prominent", "player_level")).getString();
        assertEquals(Integer.toString(Math.max(1, TalentTree.getClientLevel())), shown);
    }

    @Test
    void dropsAreRefusedOnTheClientInVaaz() {
        assertTrue(game.client.field_1724.method_7290(false), "the overworld lets a drop through");
        teleport(game.player, game.server.method_3847(VaazPOI.PHASE_1_VAAZ));
        assertFalse(game.client.field_1724.method_7290(false));
        teleport(game.player, game.server.method_30002());
    }

    @Test
    void theLevelPlateSettingIsReadFromItsFile() throws Exception {
        assertTrue(NametagClientConfig.get().show_level_plate);
        Files.writeString(java.nio.file.Path.of(NametagClientConfig.getFile()), "{ \"show_level_plate\": false }");
        NametagClientConfig.register();
        assertFalse(NametagClientConfig.get().show_level_plate);
        Files.writeString(java.nio.file.Path.of(NametagClientConfig.getFile()), "{ \"show_level_plate\": true }");
        NametagClientConfig.register();
    }
}
