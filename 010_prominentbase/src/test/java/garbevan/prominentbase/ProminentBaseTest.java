/*
 * Tests prominentbase's parts against one game started once for the whole class. They cover item
 * properties and tab order, armor attributes that follow the worn piece, trade data with
 * advancement and quest gates, a loot box that opens once, reward delivery, EMI's trade recipes,
 * OpenPAC party and ally checks, and clearing status effects. All tests share the server and
 * game.player, so what one leaves behind (a granted advancement, a loot box in the inventory,
 * parties) stays for the others. The armor and quest-checker tests undo their own changes.
 */
package garbevan.prominentbase;

import com.miteria.magic_resistance.MagicResistance;
import dev.emi.emi.api.EmiApi;
import dev.emi.emi.api.recipe.EmiRecipe;
import garbevan.prominentbase.armors.ProminentArmorSet;
import garbevan.prominentbase.armors.ProminentArmorSets;
import garbevan.prominentbase.data.lottery.LotteryHelper;
import garbevan.prominentbase.data.trade.BakedTradeList;
import garbevan.prominentbase.data.trade.TradeData;
import garbevan.prominentbase.data.trade.TradeDataList;
import garbevan.prominentbase.data.trade.TradeGating;
import garbevan.prominentbase.emi.EmiTradeRecipe;
import garbevan.prominentbase.emi.ProminentBaseEmiPlugin;
import garbevan.prominentbase.item.RewardDelivery;
import garbevan.prominentbase.registry.ProminentBaseItems;
import garbevan.prominentbase.registry.ProminentBaseRegistries;
import garbevan.prominentbase.util.OpenPACPartyUtils;
import host.Game;
import mod.azure.azurelib.rewrite.animation.cache.AzIdentityRegistry;
import net.minecraft.class_1268;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1642;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1814;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_7923;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import xaero.pac.common.server.api.OpenPACServerAPI;
import xaero.pac.common.server.parties.party.api.IServerPartyAPI;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.*;

class ProminentBaseTest {

    static Game game;

    @BeforeAll
    static void start(@TempDir Path dir) {
        game = Game.start(dir);
    }

    @Test
    void itemsAndCreativeTab() {
        assertTrue(ProminentBaseItems.HOURGLASS.method_24358());
        assertEquals(class_1814.field_8904, ProminentBaseItems.HOURGLASS.method_7862(ProminentBaseItems.HOURGLASS.method_7854()));
        assertEquals(1, ProminentBaseItems.LOOT_BOX.method_7882());

        class_1761 tab = class_7923.field_44687.method_10223(ProminentBase.id("prominent_base_tab"));
        assertEquals("Prominent", tab.method_7737().getString());
        List<class_1799> stacks = tab.collect(new class_1761.class_8128(null, false, game.server.method_30611()));
        // The hourglass is the first entry, which puts the loot boxes at indices 3 and 4.
        assertEquals(ProminentBaseItems.HOURGLASS, stacks.get(0).method_7909());
        // The loot boxes follow the forge, one per lottery, the common one before the rare one.
        assertEquals("prominent:common_box", stacks.get(3).method_7969().method_10558("lottery"));
        assertEquals("prominent:rare_box", stacks.get(4).method_7969().method_10558("lottery"));
        // 68 armor entries are 17 sets times 4 pieces each, for 3 + 2 + 1 + 68 = 74.
        assertEquals(3 + 2 + 1 + 68, stacks.size(), "items, loot boxes, the spawn egg and the 17 armor sets");
    }

    @Test
    void wornArmorPieceGivesItsAttributes() {
        ProminentArmorSet paladin = ProminentArmorSets.ALL_SETS.get("paladin");
        assertEquals(17, ProminentArmorSets.ALL_SETS.size());
        // ITEM_TO_ARMOR_SET maps a single piece back to the set object it came from.
        assertSame(paladin, ProminentArmorSets.ITEM_TO_ARMOR_SET.get(paladin.leggings));
        assertTrue(AzIdentityRegistry.hasIdentity(paladin.boots));

        class_3222 player = game.player;
        player.method_5673(class_1304.field_6174, new class_1799(paladin.chestplate));
        // The tick lets the game apply the equipment change before the attributes are read.
        // Without it the values would not yet reflect the chestplate.
        game.tick(1);
        assertEquals(9, player.method_26825(MagicResistance.ATTRIBUTE), "flat magic resistance");
        assertEquals(13, player.method_26825(class_5134.field_23724), "protection as armor");
        // The healing power attribute is looked up by id. The chestplate's share shows as a
        // modifier with this fixed UUID.
        assertNotNull(player.method_5996(class_7923.field_41190.method_10223(new class_2960("spell_power:healing")))
                .method_6199(UUID.fromString("c4426861-40a2-49e9-8b6f-a3b883b95a22")), "healing power share");
        // The piece's name must carry the set's color 0xFFD74B in its style.
        assertEquals(0xFFD74B, new class_1799(paladin.chestplate).method_7964().method_10866().method_10973().method_27716());
        // Taking the piece off and ticking again must remove what it added, since later tests use
        // the same player.
        player.method_5673(class_1304.field_6174, class_1799.field_8037);
        game.tick(1);
        assertEquals(0, player.method_26825(MagicResistance.ATTRIBUTE), "taken off with the piece");
    }

    @Test
    void cinderTradesReadFromDataAndGated() {
        // The trade list is read from a registry reached through the player's world, keyed
        // prominent:cinder_trader.
        TradeDataList list = ProminentBaseRegistries.getTradeDataListRegistry(game.player.method_37908())
                .method_10223(ProminentBase.id("cinder_trader"));
        // Each entry of trades() offers several possible trades, and the hourglass is the first
        // possible trade of the first entry.
        TradeData hourglass = list.trades().get(0).getAllPossibleTrades().get(0);
        assertEquals(10, hourglass.priceCinders());
        assertEquals(ProminentBaseItems.HOURGLASS, hourglass.rewardItems().get(0).method_7909());
        assertEquals(TradeData.TradeGroup.TRADE, hourglass.group(), "absent keys take their defaults");
        // Reducing by 3 gives 0, so the stock here was at most 3 and was clamped rather than going
        // negative.
        assertEquals(0, hourglass.withReducedStock(3).stock(), "stock never goes below zero");

        List<TradeData> gated = list.trades().get(1).getAllPossibleTrades();
        class_3222 player = game.player;
        // A checker that always answers false keeps every quest gate closed.
        TradeGating.setQuestChecker((p, quest) -> false);
        BakedTradeList offered = TradeGating.filterFor(new BakedTradeList(gated), player);
        // Of the three gated trades only the third is offered. The first waits on an advancement
        // and the second on a quest, as the next lines show.
        assertEquals(List.of(gated.get(2)), offered.trades(), "an advancement not made and an open quest hold their trades back");
        // Granting the entered_nether criterion of story/enter_the_nether is what opens the first
        // trade.
        player.method_14236().method_12878(game.server.method_3851().method_12896(new class_2960("minecraft:story/enter_the_nether")), "entered_nether");
        assertTrue(TradeGating.isUnlocked(gated.get(0), player));
        // The checker now answers true only for this quest id, which opens the second trade.
        TradeGating.setQuestChecker((p, quest) -> quest.equals("0000000000000001"));
        assertTrue(TradeGating.isUnlocked(gated.get(1), player));
        // The quest checker is static state, so it is reset here before other tests run.
        TradeGating.setQuestChecker(null);
    }

    @Test
    void lootBoxOpensOnceThenRefuses() {
        class_3222 player = game.player;
        UUID box = UUID.randomUUID();
        LotteryHelper.giveLootbox(player, ProminentBase.id("common_box"), box);
        class_1799 stack = player.method_31548().field_7547.stream()
                .filter(s -> s.method_31574(ProminentBaseItems.LOOT_BOX)).findFirst().orElseThrow();
        // The box's NBT carries the UUID that giveLootbox was given, under the key "uuid".
        assertEquals(box, stack.method_7969().method_25926("uuid"));
        // The stack goes into the main hand because both use calls below are made with the main
        // hand.
        player.method_6122(class_1268.field_5808, stack);
        game.output();

        stack.method_7909().method_7836(player.method_37908(), player, class_1268.field_5808);
        assertTrue(game.output().contains("[screen] prominent:lottery"));
        // The lottery screen is closed first so that a second opening could be seen.
        player.method_7346();
        stack.method_7909().method_7836(player.method_37908(), player, class_1268.field_5808);
        game.tick(1);
        // After the second use the open screen handler is still the player's own inventory
        // handler.
        assertSame(player.field_7498, player.field_7512, "no second lottery");
        assertTrue(String.join("\n", game.output()).contains("This loot box has already been opened"));
    }

    @Test
    void rewardGoesToAnOnlinePlayerOnly() {
        class_3222 player = game.player;
        // Given the online player's UUID, the three items land in that player's inventory.
        RewardDelivery.give(game.server, player.method_5667(), new class_1799(class_1802.field_8107, 3));
        assertTrue(player.method_31548().field_7547.stream().anyMatch(s -> s.method_31574(class_1802.field_8107)));
        // For a UUID with no player online, only the absence of an exception is checked.
        assertDoesNotThrow(() -> RewardDelivery.give(game.server, UUID.randomUUID(), new class_1799(class_1802.field_8107)));
    }

    @Test
    void emiShowsTheCinderTradesWithoutSpecialPrices() {
        List<String> ids = EmiApi.getRecipeManager().getRecipes(ProminentBaseEmiPlugin.CINDER_TRADE_CATEGORY).stream()
                .map(r -> r.getId().toString()).toList();
        // This is a list equality, so both the order and the exact set of recipe ids matter.
        assertEquals(List.of("prominent:/cinder_trader_0", "prominent:/cinder_trader_1", "prominent:/cinder_trader_2",
                "prominent:/cinder_trader_3", "prominent:/past_cinder_trader_0"), ids, "the special-price trade (_4) is left out");
        // Index 4 is past_cinder_trader_0 in the list checked above.
        EmiRecipe past = EmiApi.getRecipeManager().getRecipes(ProminentBaseEmiPlugin.CINDER_TRADE_CATEGORY).get(4);
        assertTrue(((EmiTradeRecipe) past).isPast());
        assertEquals(ProminentBaseEmiPlugin.CINDER_TRADER_WORKSTATION,
                EmiApi.getRecipeManager().getWorkstations(ProminentBaseEmiPlugin.CINDER_TRADE_CATEGORY).get(0));
    }

    @Test
    void partyMembersAndAlliesPass() {
        class_3222 host = game.player;
        class_3222 friend = game.addPlayer("Friend");
        class_3222 stranger = game.addPlayer("Stranger");
        // Before any party exists, the host has none, so even a stranger passes.
        assertTrue(OpenPACPartyUtils.isAllyOrSameParty(game.server, host.method_5667(), stranger.method_5667()), "a host without a party lets anyone in");

        var parties = OpenPACServerAPI.get(game.server).getPartyManager();
        // Once the host owns a party, a member passes and a player outside it does not.
        IServerPartyAPI party = parties.createPartyForOwner(host);
        party.addMember(friend.method_5667(), "Friend");
        assertTrue(OpenPACPartyUtils.isAllyOrSameParty(game.server, host.method_5667(), friend.method_5667()));
        assertFalse(OpenPACPartyUtils.isAllyOrSameParty(game.server, host.method_5667(), stranger.method_5667()));
        IServerPartyAPI other = parties.createPartyForOwner(stranger);
        // The ally link is added from the host's party to the stranger's new party, after which
        // the stranger passes again.
        party.addAllyParty(other.getId());
        assertTrue(OpenPACPartyUtils.isAllyOrSameParty(game.server, host.method_5667(), stranger.method_5667()));
    }

    @Test
    void clearStatusEffectsRemovesEveryEffect() {
        class_1642 zombie = class_1299.field_6051.method_5883(game.player.method_37908());
        game.player.method_37908().method_8649(zombie);
        zombie.method_6092(new class_1293(class_1294.field_5924, 100));
        zombie.method_6092(new class_1293(class_1294.field_5898, 100));
        // The first call returns true because it removed the two effects. The repeat returns false
        // with nothing left.
        assertTrue(zombie.method_6012());
        assertTrue(zombie.method_6088().isEmpty());
        assertFalse(zombie.method_6012(), "nothing left to remove");
    }
}
