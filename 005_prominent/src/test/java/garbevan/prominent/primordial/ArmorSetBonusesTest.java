/*
 * Checks the primordial armor set bonuses with their default configs, each on a fresh player
 * placed 1000 blocks from the last so area bonuses stay apart. Helpers equip a set piece by piece,
 * place a zombie beside a player, cast a spell straight at a target and measure the health a hit
 * removes. All tests share one game and the set configs, so a test that changes a config either
 * sets the value it needs itself or restores the file before it ends. Most expected values are the
 * base damage times the bonus factors that the assertion message names.
 */
package garbevan.prominent.primordial;

import com.miteria.soulbinding.Soulbinding;
import garbevan.prominent.config.armorsets.ArcherSetConfig;
import garbevan.prominent.config.armorsets.MonkSetConfig;
import garbevan.prominent.config.armorsets.PrimordialArmorSetConfigs;
import garbevan.prominent.primordial.set.WarriorArmorSetBonus;
import garbevan.prominent.registry.EffectRegistry;
import garbevan.prominent.registry.ItemRegistry;
import host.Game;
import host.Tags;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1498;
import net.minecraft.class_1642;
import net.minecraft.class_1738;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.spell_engine.internals.SpellHelper;
import net.spell_engine.internals.casting.SpellCast;
import net.spell_power.api.SpellDamageSource;
import net.spell_power.api.SpellSchools;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import xaero.pac.common.server.api.OpenPACServerAPI;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The thirteen primordial set bonuses with their default configs, each worn in full by a fresh player
 * standing apart from the others (so no bonus reaches another test's players).
 */
class ArmorSetBonusesTest {

    static Game game;
    /**
     * Raised before use, so the first wearer stands at x 1000 and each later one 1000 further.
     */
    static int nextPlace;

    @BeforeAll
    static void start() throws Exception {
        game = Game.start(Files.createTempDirectory("game"));
    }

    /** A player wearing that many pieces of the set, alone at a place of its own. */
    static class_3222 wearer(String name, String set, int pieces) {
        class_3222 player = game.addPlayer(name);
        player.method_5814(1000 * ++nextPlace, 64, 0);
        // Pieces go on in the order the tag lists them: a count of 0 stops before the first, and 2
        // equips the first two.
        for (class_2960 id : Tags.members("items", new class_2960("prominent", "armor_sets/" + set))) {
            if (pieces-- == 0) break;
            class_1738 armor = (class_1738) class_7923.field_41178.method_10223(id);
            // Each piece goes into its own armor slot.
            player.method_5673(armor.method_7685(), new class_1799(armor));
        }
        // One tick lets the bonus take effect before the caller hits or casts.
        game.tick(1);
        return player;
    }

    static class_1642 zombieBeside(class_3222 player) {
        return zombieBeside(player, 20);
    }

    static class_1642 zombieBeside(class_3222 player, double health) {
        class_1642 zombie = class_1299.field_6051.method_5883(player.method_37908());
        zombie.method_5814(player.method_23317() + 2, player.method_23318(), player.method_23321());
        // The base maximum is set before health, so a value of 100 is not held at the default
        // maximum of 20.
        zombie.method_5996(class_5134.field_23716).method_6192(health);
        zombie.method_6033((float) health);
        player.method_37908().method_8649(zombie);
        return zombie;
    }

    /**
     * The spell is released straight at the given targets, with no cast time and no aiming.
     */
    static void cast(class_3222 caster, String spell, class_1309 target) {
        SpellHelper.performSpell(caster.method_37908(), caster, new class_2960(spell), List.of(target), SpellCast.Action.RELEASE);
    }

    static void power(class_3222 player, net.minecraft.class_1320 attribute, double value) {
        player.method_5996(attribute).method_6192(value);
    }

    /**
     * Returns the health the target lost, so a hit that is evaded or cut shows up directly in the
     * result.
     */
    static float hit(class_3222 attacker, class_1309 target, float amount) {
        float before = target.method_6032();
        target.method_5643(attacker.method_48923().method_48802(attacker), amount);
        return before - target.method_6032();
    }

    /**
     * A new party is made with the owner at its head and the member added; the ally checks depend
     * on it.
     */
    static void party(class_3222 owner, class_3222 member) {
        OpenPACServerAPI.get(game.server).parties().createPartyForOwner(owner).addMember(member.method_5667(), member.method_5477().getString());
    }

    @Test
    void theStartShowsTheBonusOfAWornSet() {
        // This writes the shared config, so pinning always happens here and in the archer test,
        // which sets the same value.
        ArcherSetConfig.get().pinning_shot_chance_percent = 100;
        // Drains earlier output so the lines joined below come only from this script.
        game.output();
        for (String line : List.of("!wear prominent:armor_sets/warrior", "!spawn zombie", "!hit me zombie",
                "!wear prominent:armor_sets/valkyrie", "!give minecraft:stone_sword", "!hit me zombie", "!hit me zombie", "!hit me zombie",
                "!wear prominent:armor_sets/archer", "!damage zombie 2 arrow me", "!damage zombie 2 arrow me", "!look zombie")) {
            game.input(line);
        }
        String printed = String.join("\n", game.output());
        assertTrue(printed.contains("Player wears prominent:warrior_"), printed);
        // The player's attack of 1 x 1.25 leaves 18.75.
        assertTrue(printed.matches("(?s).*attacks Zombie #\\d+ \\(health 18\\.75/20\\.0\\).*"), "the player's attack, 1 x 1.25: " + printed);
        // On the third hit the zombie is Stunned for 20 ticks.
        assertTrue(printed.matches("(?s).*attacks Zombie #\\d+ \\(health [\\d.]+/20\\.0; Stunned 20t\\).*"), "the sword's third post-hit: " + printed);
        assertTrue(printed.contains("arrow damage 2.0 to Zombie") && printed.contains("Pinned") && printed.contains("Hunter's Snare 6"), "the player's arrows: " + printed);
    }

    @Test
    void partOfASetGivesNothingAndTooltipsReadTheConfig() {
        class_3222 warrior = wearer("OnePiece", "warrior", 1);
        assertEquals(1, new WarriorArmorSetBonus().definition().countEquippedPieces(warrior));
        // 8 in, 8 out: one piece adds nothing.
        assertEquals(8, hit(warrior, zombieBeside(warrior), 8), 1e-4, "one piece: no Titanic Strength");

        // The first tier is the two-piece one, and its first tooltip value is read from the
        // config.
        ArmorSetDefinition.Tier two = new WarriorArmorSetBonus().definition().tiers().get(0);
        assertEquals(2, two.pieces());
        assertEquals("25", two.lines().get(0).args().get()[0], "the 25% bonus of the config");
    }

    @Test
    void setConfigsAreReadFromTheConfigFolder() throws Exception {
        Path file = FabricLoader.getInstance().getConfigDir().resolve("prominent/armor_sets/warrior.json5");
        // The file exists at the start with the default of 25.
        assertTrue(Files.readString(file).contains("\"titanic_strength_bonus_percent\": 25.0"), "written with the defaults");
        Files.writeString(file, "{ \"titanic_strength_bonus_percent\": 50 }");
        // Registering again rereads the file, so a warrior made afterwards uses 50%.
        PrimordialArmorSetConfigs.register();
        try {
            class_3222 warrior = wearer("Configured", "warrior", 2);
            // 8 x 1.5 = 12.
            assertEquals(12, hit(warrior, zombieBeside(warrior), 8), 1e-4);
        } finally {
            // Deleting the file and registering again keep the 50% value away from the remaining
            // tests.
            Files.delete(file);
            PrimordialArmorSetConfigs.register();
        }
    }

    @Test
    void alliesArePartyMembersAndEnemiesTheRest() {
        // No pieces are worn; wearer is used only for its name and its separate place.
        class_3222 leader = wearer("Leader", "warrior", 0);
        class_3222 member = wearer("Member", "warrior", 0);
        class_3222 stranger = wearer("Stranger", "warrior", 0);
        party(leader, member);
        assertTrue(PrimordialTargets.isAlly(leader, member));
        assertFalse(PrimordialTargets.isEnemy(leader, member));
        assertTrue(PrimordialTargets.isEnemy(leader, stranger), "a player outside the party");
        assertTrue(PrimordialTargets.isEnemy(leader, zombieBeside(leader)), "a monster");
        class_1498 horse = class_1299.field_6139.method_5883(leader.method_37908());
        assertFalse(PrimordialTargets.isEnemy(leader, horse), "a passive animal");
        // Once the horse targets the party member, it counts as an enemy of the leader.
        horse.method_5980(member);
        assertTrue(PrimordialTargets.isEnemy(leader, horse), "a mob targeting an ally");
        assertFalse(DamageKinds.isPhysical(SpellDamageSource.player(SpellSchools.FIRE, leader)));
        assertTrue(DamageKinds.isPhysical(leader.method_48923().method_48802(leader)));
    }

    @Test
    void arcaneMagesPenetrationCutsMagicResistance() {
        game.output();
        // The player is moved to z -5000, away from the wearers along x. Arcane power is 10 and
        // the zombie is given 30 magic resistance before the bolt.
        for (String line : List.of("!move me 0.5 64 -5000", "!wear prominent:armor_sets/arcane_mage", "/attribute Player spell_power:arcane base set 10", "!spawn zombie",
                "/attribute @e[type=zombie,sort=nearest,limit=1] prominent:magic_resistance base set 30", "!cast wizards:arcane_bolt zombie", "!tick 1", "!look zombie")) {
            game.input(line);
        }
        String printed = String.join("\n", game.output());
        java.util.regex.Matcher health = java.util.regex.Pattern.compile("Zombie #\\d+ \\(health ([\\d.]+)/20\\.0; Volatile Flux").matcher(printed);
        assertTrue(health.find(), printed);
        // Power is read back from the player instead of assumed to be 10. With exactly 10: 10 x
        // 0.8 x 1.1 = 8.8.
        double bolt = game.player.method_26825(SpellSchools.ARCANE.attribute) * 0.8 * 1.1;
        // 20% of 30 is pierced, so 24 remains and damage is scaled by 0.76: 8.8 x 0.76 = 6.688,
        // leaving 13.312.
        assertEquals(20 - bolt * (1 - 0.24), Double.parseDouble(health.group(1)), 1e-3, "30 resistance, 20% of it pierced (Piercing Mind): " + printed);
    }

    @Test
    void warriorHitsHarderAndRahMultipliesOneHitPerCooldown() {
        class_3222 warrior = wearer("Warrior", "warrior", 4);
        assertEquals(10, hit(warrior, zombieBeside(warrior), 8), 1e-4, "Titanic Strength: 8 x 1.25");
        // 400 ticks let Rah's cooldown pass before the next hit.
        game.tick(400);
        // 8 x 1.25 x 2 = 20.
        assertEquals(20, hit(warrior, zombieBeside(warrior), 8), 1e-4, "Rah after its cooldown: x 2 more");
        // The next hit has no Rah multiplier but carries the Rah buff: 8 x 1.25 x 1.1 = 11.
        assertEquals(11, hit(warrior, zombieBeside(warrior), 8), 1e-4, "then the Rah buff: x 1.1");
    }

    @Test
    void priestHealsLowAlliesMoreAndPunishesTheNearestEnemy() {
        class_3222 priest = wearer("Priest", "priest", 4);
        class_3222 ally = wearer("Healed", "priest", 0);
        // The ally stands at the priest's x so they share one place.
        ally.method_5814(priest.method_23317(), 64, 0);
        power(priest, SpellSchools.HEALING.attribute, 2);
        double heal = priest.method_26825(SpellSchools.HEALING.attribute);
        // Health 5 of 20 is 25%, below the 35% threshold.
        ally.method_6033(5);
        class_1642 zombie = zombieBeside(ally);

        cast(priest, "paladins:heal", ally);
        assertEquals(5 + heal * 1.25, ally.method_6032(), 1e-3, "Savior: x 1.25 below 35% health");
        // The zombie beside the ally takes 25% of the boosted heal, doubled because it is undead.
        assertEquals(20 - heal * 1.25 * 0.25 * 2, zombie.method_6032(), 1e-3, "25% of the heal, x 2 on the undead");
    }

    @Test
    void archerPinsWithArrowsAndSnaresPinnedTargets() {
        ArcherSetConfig.get().pinning_shot_chance_percent = 100;
        class_3222 archer = wearer("Archer", "archer", 4);
        class_1642 zombie = zombieBeside(archer);
        // An arrow damage source with the archer as its attacker, built from the registry key
        // "arrow".
        var arrow = archer.method_48923().method_48796(class_5321.method_29179(class_7924.field_42534, new class_2960("arrow")), archer);

        zombie.method_5643(arrow, 2);
        assertTrue(zombie.method_6059(EffectRegistry.PINNED), "Pinning Shot");
        assertFalse(zombie.method_6059(EffectRegistry.HUNTERS_SNARE), "not on the hit that pins");
        zombie.method_5643(arrow, 2);
        // The second arrow, on an already pinned zombie, adds Hunter's Snare with amplifier 5.
        assertEquals(5, zombie.method_6112(EffectRegistry.HUNTERS_SNARE).method_5578(), "Hunter's Snare: a 30% slow");

        class_3222 bystander = wearer("Bystander", "archer", 0);
        // The snared zombie is moved next to a plain player; its 10 damage leaves 13, so 7 was
        // taken, 30% less.
        zombie.method_5814(bystander.method_23317() + 2, 64, 0);
        bystander.method_5643(zombie.method_48923().method_48812(zombie), 10);
        assertEquals(13, bystander.method_6032(), 1e-4, "a snared attacker deals 30% less, once");
    }

    @Test
    void rogueEvadesTheFirstHitAndShadowStepEmpowersHits() {
        class_3222 rogue = wearer("Rogue", "rogue", 4);
        class_1642 zombie = zombieBeside(rogue);
        // The first hit is refused and grants rogues:stealth; the second lands.
        assertFalse(rogue.method_5643(zombie.method_48923().method_48812(zombie), 5), "Evasion");
        assertNotNull(rogue.method_6112(class_7923.field_41174.method_10223(new class_2960("rogues", "stealth"))));
        assertTrue(rogue.method_5643(zombie.method_48923().method_48812(zombie), 5), "then a cooldown");

        cast(rogue, "rogues:shadow_step", rogue);
        // 10 x 1.4 = 14.
        assertEquals(14, hit(rogue, zombie, 10), 1e-4, "Lethal Combo: x 1.4");
    }

    @Test
    void monkFistsProcMartialArtistAndMeditateWhenThousandFistsRageEnds() {
        // A 100% chance makes the proc certain on the first fist hit.
        MonkSetConfig.get().martial_artist_proc_chance_percent = 100;
        class_3222 monk = wearer("Monk", "monk", 4);
        monk.method_6122(class_1268.field_5808, new class_1799(ItemRegistry.THOUSAND_FISTS));
        monk.method_6122(class_1268.field_5810, new class_1799(ItemRegistry.THOUSAND_FISTS));
        class_1642 zombie = zombieBeside(monk, 100);
        // The first attack with fists in both hands triggers Martial Artist; the measured hit
        // afterwards is 10 x 1.2 = 12.
        monk.method_7324(zombie);
        assertEquals(12, hit(monk, zombie, 10), 1e-4, "Martial Artist: x 1.2 after a fist hit");
        // Rage for 3 ticks; health is set to 10 so any heal can be seen.
        monk.method_6092(new class_1293(safro.archon.registry.EffectRegistry.RAGE, 3));
        monk.method_6033(10);
        game.tick(2);
        assertEquals(10, monk.method_6032(), 1e-4, "no heal while raging");
        game.tick(50);
        // With a maximum of 20 the expected value is 10 + 20 x 0.3 / 2 = 13, half of the 30%
        // meditation heal.
        assertEquals(10 + monk.method_6063() * 0.3 / 2, monk.method_6032(), 1e-3, "30% of max health over 100 ticks");
    }

    @Test
    void valkyrieStrikesEveryThirdHitAndThunderclapsStunnedTargets() {
        class_3222 valkyrie = wearer("Valkyrie", "valkyrie", 4);
        valkyrie.method_6122(class_1268.field_5808, new class_1799(new class_1792(new class_1792.class_1793())));
        power(valkyrie, SpellSchools.LIGHTNING.attribute, 10);
        class_1642 zombie = zombieBeside(valkyrie, 100);

        // The first two attacks leave the zombie unstunned; the third stuns it.
        valkyrie.method_7324(zombie);
        valkyrie.method_7324(zombie);
        assertFalse(zombie.method_6059(com.github.mim1q.minecells.registry.MineCellsStatusEffects.STUNNED));
        valkyrie.method_7324(zombie);
        assertTrue(zombie.method_6059(com.github.mim1q.minecells.registry.MineCellsStatusEffects.STUNNED), "Storm Strike");
        // The fourth attack, on a stunned target, gives the valkyrie Stormsurge.
        valkyrie.method_7324(zombie);
        assertTrue(valkyrie.method_6059(EffectRegistry.STORMSURGE), "Wrath of the Heavens on a stunned target");
    }

    @Test
    void paladinAuraShieldsAlliesNearby() {
        class_3222 paladin = wearer("Paladin", "paladin", 4);
        class_3222 ally = wearer("Squire", "paladin", 0);
        // The ally stands 1 block away and joins the paladin's party, which puts it inside the
        // aura.
        ally.method_5814(paladin.method_23317() + 1, 64, 0);
        party(paladin, ally);
        class_1642 zombie = zombieBeside(ally);
        ally.method_5643(zombie.method_48923().method_48812(zombie), 10);
        // 10 damage leaves 12, so 8 was taken: 20% less.
        assertEquals(12, ally.method_6032(), 1e-4, "Aura of Protection: 20% less");
        game.tick(10);
        // After 10 ticks the aura's amplifier is 0, counting one ally.
        assertEquals(0, paladin.method_6112(EffectRegistry.AURA_OF_PROTECTION).method_5578(), "one ally in the aura");
    }

    @Test
    void unholyDeathKnightPlaguesEnemiesAndHitsThemHarder() {
        class_3222 knight = wearer("Knight", "unholy_dk", 4);
        class_1642 zombie = zombieBeside(knight);
        // 60 ticks for the plague pulse to land on the zombie.
        game.tick(60);
        int stacks = 0;
        for (String plague : new String[] {"blood_plague", "frost_fever"}) {
            class_1293 effect = zombie.method_6112(class_7923.field_41174.method_10223(new class_2960("deathknights", plague)));
            // Amplifier plus one gives stacks; a missing plague adds none.
            if (effect != null) stacks += effect.method_5578() + 1;
        }
        // The two plagues together hold 3 stacks.
        assertEquals(3, stacks, "Epidemic: a pulse of 3 stacks");
        // 3 stacks x 5% = 15%, so 10 x 1.15 = 11.5.
        assertEquals(11.5, hit(knight, zombie, 10), 1e-4, "Plaguebearer: 5% a stack");
    }

    @Test
    void juggernautKeepsItsDeflection() {
        class_3222 juggernaut = wearer("Juggernaut", "juggernaut", 4);
        // An extra tick beyond the one in wearer before the deflection is read; amplifier 1 stands
        // for 20%.
        game.tick(1);
        class_1291 deflection = class_7923.field_41174.method_10223(new class_2960("mythicupgrades", "damage_deflection"));
        assertEquals(1, juggernaut.method_6112(deflection).method_5578(), "Tortoise Shell: 20%");
    }

    @Test
    void astralMageShiftsToTheOtherSchools() {
        class_3222 mage = wearer("Astral", "astral_mage", 4);
        power(mage, SpellSchools.FIRE.attribute, 10);
        power(mage, SpellSchools.FROST.attribute, 10);
        double fire = mage.method_26825(SpellSchools.FIRE.attribute), frost = mage.method_26825(SpellSchools.FROST.attribute);
        class_1642 zombie = zombieBeside(mage, 100);
        cast(mage, "wizards:fireball", zombie);
        // A fire cast gives the frost and arcane shifts and not the fire one.
        assertTrue(mage.method_6059(EffectRegistry.PRISMATIC_SHIFT_FROST) && mage.method_6059(EffectRegistry.PRISMATIC_SHIFT_ARCANE));
        assertFalse(mage.method_6059(EffectRegistry.PRISMATIC_SHIFT_FIRE));
        cast(mage, "wizards:frostbolt", zombie);
        // Fireball damage is fire x 0.8; the following frostbolt is frost x 0.8 x 1.2.
        assertEquals(100 - fire * 0.8 - frost * 0.8 * 1.2, zombie.method_6032(), 1e-3, "frost after fire: x 1.2");
    }

    @Test
    void frostMageFrostbitesAndFrostHitsFrostbittenHarder() {
        class_3222 mage = wearer("Frost", "frost_mage", 4);
        power(mage, SpellSchools.FROST.attribute, 5);
        double frost = mage.method_26825(SpellSchools.FROST.attribute) * 0.8;
        class_1642 zombie = zombieBeside(mage, 100);
        cast(mage, "wizards:frostbolt", zombie);
        // The first frostbolt applies Frostbitten with amplifier 6.
        assertEquals(6, zombie.method_6112(EffectRegistry.FROSTBITTEN).method_5578(), "Weakening Frost: a 35% slow");
        game.tick(10);
        cast(mage, "wizards:frostbolt", zombie);
        // The second bolt, 10 ticks later, hits the frostbitten zombie for frost x 1.5, after the
        // first did frost.
        assertEquals(100 - frost - frost * 1.5, zombie.method_6032(), 1e-3, "x (1 + 20% + 30%) on the frostbitten");
    }

    @Test
    void aFrostMageBoundToFrostmourneMarksInsteadOfFrostbiting() {
        class_3222 mage = wearer("Runeblade", "frost_mage", 2);
        // Only two pieces are worn here, along with Frostmourne bound to the mage.
        Soulbinding.bind(new class_1799(ItemRegistry.FROSTMOURNE), mage);
        class_1642 zombie = zombieBeside(mage, 100);
        cast(mage, "wizards:frostbolt", zombie);
        assertTrue(zombie.method_6059(EffectRegistry.FROSTBITE_MARK) && !zombie.method_6059(EffectRegistry.FROSTBITTEN));
    }

    @Test
    void arcaneMagePiercesAndMarksWithVolatileFlux() {
        class_3222 mage = wearer("Arcane", "arcane_mage", 4);
        power(mage, SpellSchools.ARCANE.attribute, 10);
        double bolt = mage.method_26825(SpellSchools.ARCANE.attribute) * 0.8;
        class_1642 zombie = zombieBeside(mage, 100);
        cast(mage, "wizards:arcane_bolt", zombie);
        // One tick before checking health and the Volatile Flux mark.
        game.tick(1);
        // Damage is bolt x 1.1, so with power 10: 8 x 1.1 = 8.8, leaving 91.2.
        assertEquals(100 - bolt * 1.1, zombie.method_6032(), 1e-3, "Piercing Mind: 20% penetration x 0.5");
        assertTrue(zombie.method_6059(EffectRegistry.VOLATILE_FLUX));
    }

    @Test
    void fireMageBurnsWhatItHits() {
        class_3222 mage = wearer("Fire", "fire_mage", 4);
        power(mage, SpellSchools.FIRE.attribute, 10);
        double fireball = mage.method_26825(SpellSchools.FIRE.attribute) * 0.8;
        class_1642 zombie = zombieBeside(mage, 100);
        cast(mage, "wizards:fireball", zombie);
        assertTrue(zombie.method_6059(EffectRegistry.BURN), "Scorching Heat");
        game.tick(20);
        // After 20 ticks, a quarter of the 4-second burn has landed: 30% of the hit divided by 4.
        // With power 10: 8 + 8 x 0.3 / 4 = 8.6, leaving 91.4.
        assertEquals(100 - fireball - fireball * 0.3 / 4, zombie.method_6032(), 1e-3, "30% of the hit over 4 s, a quarter a second");
    }
}
