/*
 * Exercises the nametag mod through one game that start() launches once. Each test adds a server
 * player, takes the client's copy of it, and renders it through the entity render dispatcher. It
 * then inspects the texts drawn and the vertex buffers, which are grouped by render layer. The
 * game, the config file and API registrations are shared across tests, and no test unregisters a
 * callback, so each callback answers only for its own player's name. Config changes are undone in
 * finally blocks by writing "{}" and registering the config again.
 */
package com.miteria.class_nametags;

import com.miteria.class_nametags.api.ClassIcon;
import com.miteria.class_nametags.api.ClassNametagsAPI;
import com.miteria.class_nametags.api.PlayerNametagRelation;
import com.miteria.class_nametags.combat.CombatTracker;
import com.miteria.class_nametags.config.ClassColors;
import com.miteria.class_nametags.config.ClassNametagsConfig;
import com.miteria.class_nametags.render.NametagLayoutHelper;
import com.miteria.class_nametags.render.SpellbookResolver;
import dev.emi.trinkets.api.TrinketsApi;
import host.Game;
import host.WorldRender;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.irisshaders.iris.shaderpack.materialmap.NamespacedId;
import net.irisshaders.iris.shaderpack.materialmap.WorldRenderingSettings;
import net.irisshaders.iris.uniforms.CapturedRenderingState;
import net.minecraft.class_1268;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_287;
import net.minecraft.class_3222;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_742;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.class_266;
import net.spell_engine.api.item.trinket.SpellBookItem;
import net.spell_engine.compat.TrinketsCompat;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import xaero.pac.common.server.api.OpenPACServerAPI;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ClassNametagsTest {

    static Game game;
    static Path config;
    /**
     * These are static initializers, so both books are registered under the wizards namespace when
     * the class loads, before start() runs. Equipping FIRE_BOOK is expected to show "Fire Mage".
     * The title provider in classLineUnderTheName matches frost_spell_book by its id path.
     */
    static final class_1792 FIRE_BOOK = book("fire_spell_book");
    static final class_1792 FROST_BOOK = book("frost_spell_book");

    /** What one player's label draw left: the texts and the buffers by render layer. */
    record Frame(List<class_327.Drawn> texts, class_4597.class_4598 buffers) {
        /**
         * Takes the first text with this string in the field_33993 layer and a full alpha byte
         * (color >>> 24 == 0xFF), which skips lower-alpha passes of the same string. If none
         * matches, it throws an AssertionError that lists every drawn text.
         */
        class_327.Drawn opaque(String text) {
            return texts.stream().filter(d -> d.text().equals(text) && d.layer() == class_327.class_6415.field_33993
                    && (d.color() >>> 24) == 0xFF).findFirst().orElseThrow(() -> new AssertionError(text + " not in " + texts));
        }

        /**
         * Returns the buffer whose layer has this name and texture, or null when nothing was drawn
         * there; callers assert non-null or count its vertices.
         */
        class_287 buffer(String layer, class_2960 texture) {
            return buffers.buffers.entrySet().stream()
                    .filter(e -> e.getKey().name().equals(layer) && e.getKey().texture().equals(texture))
                    .map(Map.Entry::getValue).findFirst().orElse(null);
        }
    }

    @BeforeAll
    static void start() throws Exception {
        Path dir = Files.createTempDirectory("game");
        Files.createDirectories(dir.resolve("config/spell_engine"));
        // Spell Engine's server config is written before the game starts, so an offhand spell book
        // counts in anOffhandSpellBookCountsWhereSpellEnginesConfigSaysSo.
        Files.writeString(dir.resolve("config/spell_engine/server.json5"), "{ \"spell_book_offhand\": true }");
        game = Game.start(dir);
        // This is the mod's own config file; writeConfig overwrites it and re-reads it.
        config = dir.resolve("config/class_nametags.json5");
    }

    private static class_1792 book(String path) {
        return class_2378.method_10230(class_7923.field_41178, new class_2960("wizards", path), new SpellBookItem(new class_1792.class_1793()));
    }

    /** The client's copy of a player, as the world renderer sees it. */
    private static class_742 seen(class_3222 player) {
        // Looks the server player up by entity id in the client world, so the test renders what
        // the client holds.
        return (class_742) game.client.field_1687.method_8469(player.method_5628());
    }

    /** Renders one player as the world renderer does (the camera on the local player). */
    private static Frame render(class_742 target) {
        class_746 camera = game.client.field_1724;
        game.client.method_1561().setCamera(camera);
        class_327 textRenderer = game.client.field_1772;
        // Clearing the drawn list first leaves only this frame's texts. List.copyOf snapshots
        // them, so a later render, which clears the list again, cannot change a returned Frame.
        textRenderer.drawn.clear();
        class_4597.class_4598 buffers = new class_4597.class_4598();
        // The target is placed at its offset from the camera, for example target x 5 minus camera
        // x 0 gives 5, and is drawn with full light.
        game.client.method_1561().method_3954(target, target.method_23317() - camera.method_23317(),
                target.method_23318() - camera.method_23318(), target.method_23321() - camera.method_23321(),
                0.0F, 1.0F, new class_4587(), buffers, WorldRender.FULL_LIGHT);
        return new Frame(List.copyOf(textRenderer.drawn), buffers);
    }

    private static int nameColor(class_3222 player) {
        // Returns the color of the full-alpha text equal to the player's profile name.
        return render(seen(player)).opaque(player.method_7334().getName()).color();
    }

    private static void writeConfig(String json5) throws Exception {
        Files.writeString(config, json5);
        // Registering again makes the freshly written file take effect at once.
        ClassNametagsConfig.register();
    }

    private static void equip(class_3222 player, class_1792 book) {
        // Puts a new stack of the book into the player's Trinkets spell-book slot, replacing
        // whatever was there.
        TrinketsApi.getTrinketComponent(player).orElseThrow().setStack(TrinketsCompat.SPELL_BOOK_SLOT, new class_1799(book));
    }

    @Test
    void nameColouredByRelation() {
        class_3222 steve = game.addPlayer("Steve");
        class_3222 rex = game.addPlayer("Rex");
        assertEquals(0xFFFBD93C, nameColor(steve), "another player");
        // The style color has no alpha byte, so OR-ing in 0xFF000000 lets it be compared with
        // 0xFF6590D6.
        assertEquals(0xFF6590D6, NametagLayoutHelper.styleName(game.client.field_1724, class_2561.method_43470("Player"))
                .method_10866().method_10973().method_27716() | 0xFF000000, "the local player");

        // The provider answers ALLY for Rex and null for everyone else. Rex then shows the ally
        // color 0xFF6BBF7F, while Steve keeps the other-player color.
        ClassNametagsAPI.registerRelationProvider(target -> target.method_7334().getName().equals("Rex") ? PlayerNametagRelation.ALLY : null);
        assertEquals(0xFF6BBF7F, nameColor(rex), "a provider's answer comes first");
        assertEquals(0xFFFBD93C, nameColor(steve));
    }

    @Test
    void classLineUnderTheName() {
        class_3222 mia = game.addPlayer("Mia");
        Frame frame = render(seen(mia));
        class_327.Drawn line = frame.opaque("<   >");
        assertEquals(0xFFFBD93C, line.color());
        // The vertical gap between the name and the class line must equal LINE_OFFSET, to within
        // 1e-4.
        assertEquals(NametagLayoutHelper.LINE_OFFSET, frame.opaque("Mia").pos().y() - line.pos().y(), 1e-4, "the name moved up a line");
        class_287 icon = frame.buffer("text", new class_2960("class_nametags", "textures/icon/no_class.png"));
        // Four vertices make one quad. Without a spell book, the no-class icon is drawn once in
        // the text layer and also in text_see_through.
        assertEquals(4, icon.vertices.size(), "no spell book: the no-class icon");
        assertNotNull(frame.buffer("text_see_through", new class_2960("class_nametags", "textures/icon/no_class.png")));

        equip(mia, FIRE_BOOK);
        frame = render(seen(mia));
        frame.opaque("<   Fire Mage>");
        // With the fire book, the icon is drawn as one quad from the block atlas instead of the
        // no-class texture.
        class_287 sprite = frame.buffer("text", new class_2960("textures/atlas/blocks.png"));
        assertEquals(4, sprite.vertices.size(), "the book's item sprite");

        // The provider receives the item id and the stack, and returns a title only for
        // frost_spell_book.
        ClassNametagsAPI.registerTitleProvider((id, stack) -> id.method_12832().equals("frost_spell_book") ? class_2561.method_43470("Frost Mage") : null);
        equip(mia, FROST_BOOK);
        render(seen(mia)).opaque("<   Frost Mage>");
    }

    @Test
    void anOffhandSpellBookCountsWhereSpellEnginesConfigSaysSo() {
        class_742 ola = seen(game.addPlayer("Ola"));
        // The book is put straight into the client copy's offhand, not into the Trinkets slot. It
        // still counts because start() enabled spell_book_offhand.
        ola.method_6122(class_1268.field_5810, new class_1799(FIRE_BOOK));
        render(ola).opaque("<   Fire Mage>");
    }

    @Test
    void recentPvpEnemies() {
        class_3222 alex = game.addPlayer("Alex");
        class_3222 kai = game.addPlayer("Kai");
        // The two commands record a hit from Alex on the local player and a hit from the local
        // player on Kai. Both directions color the other player as an enemy, 0xFFD14141.
        game.input("!hit Alex me");
        game.input("!hit me Kai");
        assertEquals(0xFFD14141, nameColor(alex), "hit the local player");
        assertEquals(0xFFD14141, nameColor(kai), "hit by the local player");

        // Firing the client's JOIN event forgets the recorded enemies, so Alex goes back to the
        // other-player color.
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(game.client.method_1562(), ClientPlayNetworking::send, game.client);
        assertEquals(0xFFFBD93C, nameColor(alex), "forgotten on joining");
    }

    @Test
    void partyMembersAreAllies() {
        class_3222 sam = game.addPlayer("Sam");
        // Makes a party owned by the local server player and adds Sam to it; a party member gets
        // the ally color.
        OpenPACServerAPI.get(game.server).getPartyManager().createPartyForOwner(game.player).addMember(sam.method_5667(), "Sam");
        assertEquals(0xFF6BBF7F, nameColor(sam));
    }

    @Test
    void configReadFromFile() throws Exception {
        // The config file already exists from start-up and holds the default values.
        assertTrue(Files.readString(config).contains("\"color_self\": \"#6590D6\""), "written with the defaults");
        class_3222 zoe = game.addPlayer("Zoe");
        equip(zoe, FIRE_BOOK);
        // Only color_other changes. icon_textures maps an item id to a texture id, and here the
        // fire book's icon becomes wizards:textures/fire.png.
        writeConfig("{ \"color_other\": \"#123456\", \"icon_textures\": { \"wizards:fire_spell_book\": \"wizards:textures/fire.png\" } }");
        try {
            Frame frame = render(seen(zoe));
            assertEquals(0xFF123456, frame.opaque("Zoe").color());
            assertNotNull(frame.buffer("text", new class_2960("wizards", "textures/fire.png")));
        } finally {
            // Writing "{}" here restores the defaults for later tests, even when an assertion
            // fails.
            writeConfig("{}");
        }
    }

    @Test
    void apiAsAnotherModUsesIt() {
        class_3222 lia = game.addPlayer("Lia");
        equip(lia, FIRE_BOOK);
        // The decorator returns a new name with the prefix for Lia only; it returns null for
        // everyone else.
        ClassNametagsAPI.registerNameDecorator((player, name) -> player.method_7334().getName().equals("Lia")
                ? class_2561.method_43470("[5] ").method_10852(name) : null);
        // The renderer draws "plate" at nameLeft and y 0. Because the context matrices sit on the
        // name row, its y must equal the decorated name's y.
        ClassNametagsAPI.registerNameLineRenderer(ctx -> {
            if (ctx.player().method_7334().getName().equals("Lia")) {
                ctx.textRenderer().method_30882(class_2561.method_43470("plate"), ctx.nameLeft(), 0, -1, false,
                        ctx.matrices().method_23760().method_23761(), ctx.vertexConsumers(), class_327.class_6415.field_33993, 0, ctx.light());
            }
        });
        Frame frame = render(seen(lia));
        class_327.Drawn name = frame.opaque("[5] Lia");
        assertEquals(name.pos().y(), frame.opaque("plate").pos().y(), 1e-4, "a line renderer draws on the name line");

        ClassIcon icon = ClassNametagsAPI.getIcon(seen(lia));
        assertEquals(new class_2960("textures/atlas/blocks.png"), icon.texture());
        // The override is given with alpha 0, yet the name is drawn as 0xFFABCDEF with full alpha.
        // clearOverrides in the finally block removes the override.
        ClassNametagsAPI.setColor(PlayerNametagRelation.OTHER, 0x00ABCDEF);
        try {
            assertEquals(0xFFABCDEF, render(seen(lia)).opaque("[5] Lia").color());
        } finally {
            ClassColors.clearOverrides();
        }
    }

    @Test
    void classLineDrawnAsAnIrisNameTag() {
        class_3222 ivy = game.addPlayer("Ivy");
        // Iris's name_tag id is mapped to 42 and the current entity is set to 7. The one-element
        // array lets the lambda record the id seen while the class line draws: it must be 42 then,
        // and 7 again after rendering.
        WorldRenderingSettings.INSTANCE.setEntityIds(Map.of(new NamespacedId("minecraft", "name_tag"), 42));
        CapturedRenderingState.INSTANCE.setCurrentEntity(7);
        int[] during = {0};
        ClassNametagsAPI.registerNameLineRenderer(ctx -> {
            if (ctx.player().method_7334().getName().equals("Ivy")) during[0] = CapturedRenderingState.INSTANCE.getCurrentRenderedEntity();
        });
        render(seen(ivy));
        assertEquals(42, during[0]);
        assertEquals(7, CapturedRenderingState.INSTANCE.getCurrentRenderedEntity(), "restored");
    }

    @Test
    void classLineLayout() {
        class_3222 bo = game.addPlayer("Bo");
        class_742 seen = seen(bo);
        // While the player sneaks, no text may have full alpha, yet the no-class icon quad is
        // still drawn. Sneaking is turned off before the next render.
        seen.method_5660(true);
        Frame frame = render(seen);
        assertTrue(frame.texts().stream().noneMatch(d -> (d.color() >>> 24) == 0xFF), "sneaking: only dim passes");
        assertEquals(4, frame.buffer("text", SpellbookResolver.NO_CLASS_TEXTURE).vertices.size());
        seen.method_5660(false);

        float lineY = render(seen).opaque("<   >").pos().y();
        // Showing a "kills" objective in display slot 2 draws "0 Kills". The class line must then
        // sit LINE_OFFSET above lineY, the position measured without the score. Setting the slot
        // to null in finally removes it.
        seen.method_7327().method_1158(2, new class_266("kills", class_2561.method_43470("Kills")));
        try {
            frame = render(seen);
            frame.opaque("0 Kills");
            assertEquals(NametagLayoutHelper.LINE_OFFSET, frame.opaque("<   >").pos().y() - lineY, 1e-4, "raised over the score");
        } finally {
            seen.method_7327().method_1158(2, null);
        }
    }

    @Test
    void disabledKeepsNamesButRunsDecorators() throws Exception {
        class_3222 ned = game.addPlayer("Ned");
        ClassNametagsAPI.registerNameDecorator((player, name) -> player.method_7334().getName().equals("Ned")
                ? name.method_27661().method_27693(" (off)") : null);
        // With enabled false, the name stays white 0xFFFFFFFF and no class line is drawn, but the
        // decorator still appends " (off)".
        writeConfig("{ \"enabled\": false }");
        try {
            Frame frame = render(seen(ned));
            assertEquals(0xFFFFFFFF, frame.opaque("Ned (off)").color(), "not recoloured, still decorated");
            assertTrue(frame.texts().stream().noneMatch(d -> d.text().startsWith("<")), "no class line");
        } finally {
            writeConfig("{}");
        }
    }

    @Test
    void rules() {
        // The four calls fix the precedence. The first flag gives SELF whatever the others are,
        // the second gives ENEMY over the third, the third alone gives ALLY, and no flag gives
        // OTHER.
        assertEquals(PlayerNametagRelation.SELF, RelationResolver.resolve(true, true, true));
        assertEquals(PlayerNametagRelation.ENEMY, RelationResolver.resolve(false, true, true));
        assertEquals(PlayerNametagRelation.ALLY, RelationResolver.resolve(false, false, true));
        assertEquals(PlayerNametagRelation.OTHER, RelationResolver.resolve(false, false, false));

        UUID id = UUID.randomUUID();
        // An enemy recorded at 1000 is still recent at 300_999 but not at 301_000. The window is
        // 300_000 ms, five minutes, and its end is exclusive.
        CombatTracker.recordEnemy(id, 1000);
        assertTrue(CombatTracker.isRecentEnemy(id, 300_999));
        assertTrue(!CombatTracker.isRecentEnemy(id, 301_000), "5 minutes after the last hit");

        // A value in #AARRGGBB form keeps its alpha, and six digits with surrounding spaces and no
        // "#" get full alpha. Five digits or non-hex characters return the fallback, the second
        // argument.
        assertEquals(0x80FFFFFF, ClassColors.parse("#80FFFFFF", 0));
        assertEquals(0xFF6590D6, ClassColors.parse(" 6590D6 ", 0));
        assertEquals(7, ClassColors.parse("#12345", 7));
        assertEquals(7, ClassColors.parse("#GGGGGG", 7));
    }
}
