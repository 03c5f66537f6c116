/*
 * Checks soulbinding: binding stacks to players, how binding interacts with skill-tree categories,
 * the periodic sweep, and the bound-artifact trade price. A few test items are registered under
 * the prominent namespace when the class loads, and the real relics are looked up in the registry
 * once the game has started. All tests use the one shared player and clear its inventory before
 * and after, because give looks up stacks by item and would otherwise find ones left over from
 * earlier tests.
 */
package garbevan.prominent;

import com.glisco.things.items.ThingsItems;
import com.miteria.soulbinding.Soulbinding;
import garbevan.prominent.item.SpecialItemHelper;
import garbevan.prominent.item.artifacts.core.Artifact;
import garbevan.prominent.item.artifacts.core.CosmeticArtifact;
import garbevan.prominent.item.artifacts.core.IPartOfSet;
import garbevan.prominent.item.transmog.TransmogItem;
import garbevan.prominent.recovery.RelicRecoveryState;
import garbevan.prominent.registry.ItemRegistry;
import garbevan.prominent.trade.BoundArtifactPrice;
import garbevan.prominentbase.data.trade.SpecialPrice;
import garbevan.prominentbase.data.trade.SpecialPrices;
import garbevan.prominentbase.registry.ProminentBaseItems;
import host.Game;
import io.wispforest.accessories.api.AccessoriesCapability;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.class_7923;
import net.puffish.skillsmod.SkillsMod;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.*;

class SoulbindingTest {
    /**
     * A plain artifact that is also marked as part of a set, used to show that a set piece may be
     * carried next to a relic without punishment.
     */
    static class SetRelic extends Artifact implements IPartOfSet {
        SetRelic() { super(new class_1792.class_1793()); }
    }

    /**
     * Set in start, after the game has started, and not in a static initializer like the test
     * items below.
     */
    static class_1792 RELIC;
    static class_1792 OTHER;
    static final class_1792 SET = item("test_set_relic", new SetRelic());
    static final TransmogItem TRANSMOG = item("test_transmog", new TransmogItem(new class_1792.class_1793()));
    static final CosmeticArtifact ILLUSION = item("test_illusion", new CosmeticArtifact(new class_1792.class_1793(), "Fire", "frostmourne"));
    static Game game;
    static class_3222 player;

    /**
     * Registers the item under prominent:path and returns the same instance with its own type, so
     * the static fields can hold the registered item directly.
     */
    static <T extends class_1792> T item(String path, T item) {
        return class_2378.method_10230(class_7923.field_41178, new class_2960("prominent", path), item);
    }

    @BeforeAll
    static void start() throws Exception {
        game = Game.start(Files.createTempDirectory("prominent"));
        player = game.player;
        RELIC = ItemRegistry.FROSTMOURNE;
        OTHER = ItemRegistry.SUPERNOVA;
    }

    /**
     * Inserts a copy and then returns the live stack found in the main inventory, so later tags
     * and binds on the returned stack change the inventory itself; orElseThrow fails if the copy
     * did not fit.
     */
    static class_1799 give(class_3222 to, class_1792 item) {
        class_1799 stack = new class_1799(item);
        to.method_31548().method_7394(stack.method_7972());
        return to.method_31548().field_7547.stream().filter(s -> s.method_31574(item)).findFirst().orElseThrow();
    }

    /**
     * Empties every slot the inventory reports, not only the main inventory.
     */
    static void clear(class_3222 p) {
        for (int i = 0; i < p.method_31548().method_5439(); i++) p.method_31548().method_5447(i, class_1799.field_8037);
    }

    @Test
    void aCraftedTransmogIsBoundToItsCrafterWithAShimmeringName() {
        class_1799 stack = new class_1799(TRANSMOG);
        game.output();
        // The crafting callback binds the stack to its crafter, and the chat notice shows up after
        // a tick.
        TRANSMOG.method_7843(stack, player.method_37908(), player);
        assertTrue(Soulbinding.isBoundTo(stack, player));
        game.tick(1);
        assertTrue(game.output().get(0).endsWith(" is now bound to you."));
        // A second crafter does not take over a stack that is already bound.
        TRANSMOG.method_7843(stack, player.method_37908(), game.addPlayer("Crafter"));
        assertTrue(Soulbinding.isBoundTo(stack, player), "a bound stack keeps its owner");

        assertTrue(TRANSMOG.method_24358(), "fireproof");
        List<class_2561> tooltip = new ArrayList<>();
        TRANSMOG.method_7851(stack, null, tooltip, class_1836.field_41070);
        assertTrue(tooltip.get(0).getString().contains("Appearance"), tooltip.toString());
        class_5250 name = (class_5250) TRANSMOG.method_7864(stack);
        // Each part of the name is coloured separately, and every part must fall between 0xA656E8
        // and 0xD56BFF.
        for (class_2561 letter : name.method_10855()) {
            int rgb = letter.method_10866().method_10973().method_27716();
            assertTrue(rgb >= 0xA656E8 && rgb <= 0xD56BFF, Integer.toHexString(rgb));
        }
        assertTrue(SpecialItemHelper.isSpecialItem(stack) && SpecialItemHelper.isSpecialItem(new class_1799(ILLUSION)));
        tooltip.clear();
        ILLUSION.method_7851(new class_1799(ILLUSION), null, tooltip, class_1836.field_41070);
        // The quoted ability line is at tooltip index 4 and quotes the "Fire" given to the
        // CosmeticArtifact constructor.
        assertTrue(tooltip.get(4).getString().contains("\"Mastery of Fire\""), tooltip.toString());
    }

    @Test
    void bindingAnArtifactOpensItsTreeAndClosesTheOthers() {
        SkillsMod skills = SkillsMod.getInstance();
        class_2960 relicTree = new class_2960("puffish_skills", "frostmourne");
        class_2960 otherTree = new class_2960("puffish_skills", "supernova");
        // The other tree is unlocked first, so binding the relic has to lock it again.
        skills.unlockCategory(player, otherTree);
        class_1799 stack = new class_1799(RELIC);
        Soulbinding.bind(stack, player);
        // The owner's UUID is stored under boundArtifact in the stack's tag, and getOwner reads
        // the same value.
        assertEquals(player.method_5667(), stack.method_7969().method_25926("boundArtifact"));
        assertEquals(player.method_5667(), Soulbinding.getOwner(stack));
        assertEquals(Map.of(relicTree, true, otherTree, false), Map.of(relicTree, skills.isCategoryUnlocked(player, relicTree).orElseThrow(),
                otherTree, skills.isCategoryUnlocked(player, otherTree).orElseThrow()));
    }

    @Test
    void aSweepRebindsOldTagsClearsBannedAccessoriesAndPunishesTwoArtifacts() {
        // Health is set to 20 so the penalty below can be checked as an exact figure.
        clear(player);
        player.method_6033(20);
        Soulbinding.bind(give(player, RELIC), player);
        class_2960 relicTree = new class_2960("puffish_skills", "frostmourne");
        SkillsMod.getInstance().setExperience(player, relicTree, 30);
        class_1799 old = give(player, OTHER);
        // soulboundTo is the old tag, which the sweep should turn into a current binding and then
        // remove.
        old.method_7948().method_25927("soulboundTo", player.method_5667());
        class_1799 watch = new class_1799(ThingsItems.BROKEN_WATCH);
        AccessoriesCapability.get(player).attemptToEquipAccessory(watch);
        game.output();
        Soulbinding.sweep(player);
        assertTrue(Soulbinding.isBoundTo(old, player) && !old.method_7969().method_10545("soulboundTo"));
        // Moving the old tag leaves the relic tree's 30 experience and its unlocked state as they
        // were.
        assertEquals(30, SkillsMod.getInstance().getExperience(player, relicTree).orElseThrow(), "moving the old tag leaves the skill trees");
        assertTrue(SkillsMod.getInstance().isCategoryUnlocked(player, relicTree).orElseThrow());
        // The watch stack was equipped as an accessory, and the sweep empties that same stack.
        assertTrue(watch.method_7960(), "the broken watch is gone");
        game.tick(1);
        assertTrue(game.output().contains("[actionbar] You carry more artifacts than your soul can bear!"));
        // Holding two bound artifacts costs 45% of the 20 health: 20 − 9 = 11.
        assertEquals(11.0f, player.method_6032(), 1e-4, "45% of 20");

        clear(player);
        player.method_6033(20);
        Soulbinding.bind(give(player, RELIC), player);
        Soulbinding.bind(give(player, SET), player);
        Soulbinding.sweep(player);
        // An artifact and a set piece are allowed together, so health stays at 20.
        assertEquals(20.0f, player.method_6032(), 1e-4, "an artifact and a set piece may go together");
        clear(player);
    }

    @Test
    void strayArtifactsGoHomeAndHourglassesBindToTheirCarrier() {
        class_3222 finder = game.addPlayer("Finder");
        clear(player);
        // The relic is bound to the online player but carried by the finder, so the sweep should
        // move it to its owner.
        Soulbinding.bind(give(finder, RELIC), player);
        class_1799 lost = give(finder, OTHER);
        UUID away = UUID.randomUUID();
        // This stack is bound to a random UUID that matches no online player, so it should go into
        // relic recovery under that UUID.
        lost.method_7948().method_25927("boundArtifact", away);
        class_1799 hourglass = give(finder, ProminentBaseItems.HOURGLASS);
        Soulbinding.sweep(finder);

        assertTrue(player.method_31548().field_7547.stream().anyMatch(s -> s.method_31574(RELIC)), "back with its owner");
        // Exactly one stack is held for the absent owner.
        assertEquals(1, RelicRecoveryState.getServerState(game.server).getRecoveredItems(away).size(), "kept for the offline owner");
        assertTrue(finder.method_31548().field_7547.stream().noneMatch(s -> s.method_31574(RELIC) || s.method_31574(OTHER)));
        // The hourglass had no owner, so the sweep binds it to whoever is carrying it.
        assertTrue(Soulbinding.isBoundTo(hourglass, finder));
        clear(player);
    }

    @Test
    void boundArtifactPricePaysWithOneOwnArtifactAndBindsTheReward() throws Exception {
        // Reflection reads the private PRICES map in SpecialPrices to get the registered
        // bound-artifact price.
        var prices = SpecialPrices.class.getDeclaredField("PRICES");
        prices.setAccessible(true);
        SpecialPrice price = ((Map<?, SpecialPrice>) prices.get(null)).get(BoundArtifactPrice.ID);
        clear(player);
        class_1799 unbound = give(player, RELIC);
        // An unbound relic does not count as payment.
        assertFalse(price.canPay(player), "an unbound artifact can't pay");
        Soulbinding.bind(unbound, player);
        give(player, OTHER);
        assertTrue(price.canPay(player));
        // After the relic is bound, takePayment removes that bound relic and leaves the other,
        // unbound one, which then cannot pay again.
        assertTrue(price.takePayment(player));
        assertTrue(unbound.method_7960(), "the tagged, bound artifact was taken");
        assertFalse(price.canPay(player), "the unbound one can't pay");

        // The reward stack comes back bound to the paying player.
        class_1799 reward = price.processReward(player, new class_1799(TRANSMOG));
        assertTrue(Soulbinding.isBoundTo(reward, player));
        // The price shows these six artifacts as accepted payment.
        assertEquals(Set.of(RELIC, OTHER, ItemRegistry.EKAVAR_STAFF, ItemRegistry.AZHAR, ItemRegistry.ASHEDAR_ESSENCE, ItemRegistry.THOUSAND_FISTS),
                Set.copyOf(price.displayStacks().stream().map(class_1799::method_7909).toList()));
        clear(player);
    }
}
