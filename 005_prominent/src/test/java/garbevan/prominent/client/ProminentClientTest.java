/*
 * Checks what the client side of prominent draws and does on one shared game: HUD fills and texts,
 * nametag lines, the entering animation, drop checks and the leap bypass. Helpers capture drawing
 * by clearing the recorded draw lists, rendering once and then reading what was recorded. Some
 * tests leave changes behind, such as an extra player or a teleport, so those that move the player
 * return it to the overworld before they end. The game starts only after a badge config that names
 * the Mage player has been written.
 */
package garbevan.prominent.client;

import com.miteria.combat_leap.api.CombatLeapClientAPI;
import com.miteria.xaero_ui_tweaks.XaeroUiTweaksApi;
import dev.emi.trinkets.api.TrinketsApi;
import garbevan.prominent.config.NametagClientConfig;
import garbevan.prominent.config.EnteringAnimationConfig;
import garbevan.prominent.network.ProminentNetworking;
import garbevan.prominent.registry.EffectRegistry;
import garbevan.prominent.worldgen.vaaz.VaazPOI;
import garbevan.prominent_talents.util.TalentTree;
import host.Game;
import host.HudRender;
import host.WorldRender;
import net.fabricmc.fabric.api.dimension.v1.FabricDimensions;
import net.minecraft.class_1297;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_243;
import net.minecraft.class_286;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3222;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_742;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.class_4604;
import net.minecraft.class_5454;
import net.minecraft.class_745;
import net.puffish.skillsmod.SkillsMod;
import net.spell_engine.api.item.trinket.SpellBookItem;
import net.spell_engine.compat.TrinketsCompat;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** prominent's client entry point and what it starts: overlay, title cards, entering animation, HUD parts, drop checks. */
class ProminentClientTest {

    static Game game;

    /**
     * Built as "OfflinePlayer:" plus the name, so it equals the UUID that the player added as
     * "Mage" gets, and the badge file can name that player before it exists.
     */
    static final UUID MAGE = UUID.nameUUIDFromBytes("OfflinePlayer:Mage".getBytes(StandardCharsets.UTF_8));

    @BeforeAll
    static void start() throws Exception {
        Path dir = Files.createTempDirectory("game");
        // The badge file has to be in place before Game.start, which is when it is read; the
        // nametag test then expects "[Dev]" beside Mage.
        Files.createDirectories(dir.resolve("config/prominent"));
        Files.writeString(dir.resolve("config/prominent/dev_badges.json5"), "{ \"players\": [\"" + MAGE + "\"] }");
        game = Game.start(dir);
    }

    /** The opaque texts of a player's label, as the world renderer draws it with the camera on the local player. */
    static List<String> label(class_3222 player) {
        // The label is rendered from the client's copy of the player, found by entity id, not from
        // the server's player.
        class_742 target = (class_742) game.client.field_1687.method_8469(player.method_5628());
        class_746 camera = game.client.field_1724;
        game.client.method_1561().setCamera(camera);
        // The font keeps a list of every text it draws, so it is cleared first to leave only this
        // render's texts.
        game.client.field_1772.drawn.clear();
        // The entity is placed relative to the camera, so the offsets are the two players'
        // coordinate differences.
        game.client.method_1561().method_3954(target, target.method_23317() - camera.method_23317(), target.method_23318() - camera.method_23318(),
                target.method_23321() - camera.method_23321(), 0.0F, 1.0F, new class_4587(), new class_4597.class_4598(), WorldRender.FULL_LIGHT);
        // Only texts on that one text layer with alpha byte 0xFF pass the filter; any other draw
        // of the same label is dropped.
        return game.client.field_1772.drawn.stream()
                .filter(d -> d.layer() == class_327.class_6415.field_33993 && (d.color() >>> 24) == 0xFF)
                .map(class_327.Drawn::text).toList();
    }

    static void teleport(class_3222 player, net.minecraft.class_3218 world) {
        FabricDimensions.teleport(player, world, new class_5454(new class_243(0.5, 64, 0.5), class_243.field_1353, 0, 0));
        // One tick lets the move be handled before the caller renders or checks anything.
        game.tick(1);
    }

    /** The full-screen fills the HUD draws this frame, as ARGB colours. */
    static List<Integer> hudFills() {
        // Only fills from 0,0 to the full scaled width and height count, so smaller HUD boxes are
        // ignored.
        return HudRender.render(game.client, 0.0F).fills.stream()
                .filter(f -> f.x1() == 0 && f.y1() == 0 && f.x2() == game.client.scaledWidth && f.y2() == game.client.scaledHeight)
                .map(class_332.Fill::color).toList();
    }

    /**
     * Renders a fresh HUD frame and returns each drawn text.
     */
    static List<String> hudTexts() {
        return HudRender.render(game.client, 0.0F).texts.stream().map(class_332.Text::text).toList();
    }

    @Test
    void aBlackoutPacketDarkensTheScreenThenFades() throws InterruptedException {
        // 10 ticks (0.5 s) at fade speed 4 (0.25 s): black at once, clear again after half a second.
        ProminentNetworking.sendScreenBlackout(game.player.field_13987, true, 10, 4.0F);
        game.tick(1);
        assertEquals(List.of(0xFF000000), hudFills());
        // The blackout lasts 0.5 s and fades over 0.25 s, 0.75 s in all, so the loop renders the
        // HUD every 20 ms for 0.9 s of real time before checking that nothing covers the screen.
        long end = System.nanoTime() + 900_000_000L;
        while (System.nanoTime() < end) {
            hudFills();
            Thread.sleep(20);
        }
        assertEquals(List.of(), hudFills());
    }

    @Test
    void aBlackoutEffectDarkensTheScreenWhileItLasts() {
        // The /effect duration is in seconds, so 1 is 20 ticks, and the later "!tick 21" carries
        // it past its end.
        game.input("/effect give Player prominent:instant_screen_blackout 1");
        game.tick(1);
        assertTrue(game.client.field_1724.method_6059(EffectRegistry.INSTANT_SCREEN_BLACKOUT), "the client's player has it");
        List<Integer> fills = hudFills();
        // Exactly one full-screen fill, with no red, green or blue and alpha above 0xF0.
        assertTrue(fills.size() == 1 && (fills.get(0) & 0xFFFFFF) == 0 && fills.get(0) >>> 24 > 0xF0, "a black screen: " + fills);
        game.input("!tick 21");
        assertFalse(game.client.field_1724.method_6059(EffectRegistry.INSTANT_SCREEN_BLACKOUT), "and loses it when it ends");
    }

    @Test
    void enteringVaazShowsItsTitleCard() {
        // The title card texts are read straight after arriving; the player then returns to the
        // overworld so later tests start there.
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
        // During the animation the other player is not rendered.
        assertFalse(game.client.method_1561().method_3950(otherOnClient, new class_4604(), 0, 0, 0));
        assertTrue(game.client.method_1561().method_3950(game.client.field_1724, new class_4604(), 0, 0, 0), "the player itself still shows");
        // After the configured number of ticks the lock lifts and the other player renders again.
        game.tick(EnteringAnimationConfig.get().duration_ticks);
        assertFalse(VaazEnteringAnimationClient.isControlLocked());
        assertTrue(game.client.method_1561().method_3950(otherOnClient, new class_4604(), 0, 0, 0));
    }

    @Test
    void theClassIconIsDrawnOnTheHud() {
        // The buffer list is cleared first so only this HUD render's draws are counted: one buffer
        // of four vertices.
        class_286.DRAWN.clear();
        HudRender.render(game.client, 0.0F);
        assertEquals(1, class_286.DRAWN.size());
        assertEquals(4, class_286.DRAWN.get(0).vertices().size(), "one textured quad");
    }

    @Test
    void xaeroShowsThePlayerLevel() {
        String shown = XaeroUiTweaksApi.getText(new class_2960("prominent", "player_level")).getString();
        // The shown text is the client's level, or 1 when that level is lower.
        assertEquals(Integer.toString(Math.max(1, TalentTree.getClientLevel())), shown);
    }

    @Test
    void dropsAreRefusedOnTheClientInVaaz() {
        // The drop check is asked on the client's player, and it lets the drop through while in
        // the overworld.
        assertTrue(game.client.field_1724.method_7290(false), "the overworld lets a drop through");
        teleport(game.player, game.server.method_3847(VaazPOI.PHASE_1_VAAZ));
        assertFalse(game.client.field_1724.method_7290(false));
        teleport(game.player, game.server.method_30002());
    }

    @Test
    void aNametagShowsTheClassTitleTheDevBadgeAndTheLevelPlate() throws Exception {
        // Registers a SpellBookItem under wizards:fire_spell_book so it can sit in the spell book
        // slot; the expected title is Pyromancer.
        class_1792 book = class_2378.method_10230(class_7923.field_41178, new class_2960("wizards", "fire_spell_book"),
                new SpellBookItem(new class_1792.class_1793()));
        class_3222 mage = game.addPlayer("Mage");
        TrinketsApi.getTrinketComponent(mage).orElseThrow().setStack(TrinketsCompat.SPELL_BOOK_SLOT, new class_1799(book));
        // Twenty ticks give the new player and its slot time to reach the client before the label
        // is read.
        game.tick(20);
        String level = Integer.toString(TalentTree.getServerPlayerLevel(mage));
        List<String> label = label(mage);
        // The expected texts keep their leading spaces, since the label lines are compared whole.
        assertTrue(label.containsAll(List.of("<   Pyromancer>", "   Mage [Dev]", level)), label.toString());

        // The plate goes with its setting, read from config/prominent/client/nametag.json5.
        Files.writeString(Path.of(NametagClientConfig.getFile()), "{ \"show_level_plate\": false }");
        // Registering again rereads the file just written.
        NametagClientConfig.register();
        label = label(mage);
        assertTrue(label.contains("Mage [Dev]") && !label.contains(level), label.toString());
        // Turning the plate back on restores the setting for later tests in the shared game.
        Files.writeString(Path.of(NametagClientConfig.getFile()), "{ \"show_level_plate\": true }");
        NametagClientConfig.register();
    }

    @Test
    void theFeetControlTalentLetsTheClientSkipTheLeap() {
        // Before any skill is unlocked the client must not bypass the leap.
        assertFalse(CombatLeapClientAPI.shouldBypass(game.client.field_1724));
        class_2960 prom = new class_2960("puffish_skills", "prom");
        // The skill is unlocked by its id on the prom category after the player is given 100
        // experience there.
        SkillsMod.getInstance().setExperience(game.player, prom, 100);
        SkillsMod.getInstance().unlockSkill(game.player, prom, "agvajd6sywztz23q");
        game.tick(1);
        assertTrue(CombatLeapClientAPI.shouldBypass(game.client.field_1724));
        // After the skills are reset, only the server's speed buff, put on here, can make the
        // bypass true again, one tick later on the client.
        SkillsMod.getInstance().resetSkills(game.player, prom);
        garbevan.prominent.combat.CombatLeapSkillHandler.applyNoCombatLeapSpeedBuff(game.player);
        game.tick(1);
        assertTrue(CombatLeapClientAPI.shouldBypass(game.client.field_1724), "the server's NO_COMBAT_LEAP_SPEED on the client's player");
    }
}
