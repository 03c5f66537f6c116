/*
 * Builds a fixed catalogue of named four-piece armor sets from chained settings builders and
 * records them in two lookup maps while the class initializes. Each public set constant is
 * produced by create. create wraps the settings in a ProminentArmorSet and indexes it by set name
 * and by each of its four piece items, so the maps fill in the order the constants appear.
 * registerAllArmorSets later walks the name map and hands every set's pieces to
 * AzIdentityRegistry. A separate helper, getRainbowColor, blends neighbouring entries of a
 * six-colour table according to the wall clock.
 */
package garbevan.prominentbase.armors;

import com.miteria.magic_resistance.MagicResistance;

import garbevan.prominentbase.armors.ProminentArmorSet.ArmorPieceSettings;
import garbevan.prominentbase.armors.ProminentArmorSet.ArmorSettings;

import java.util.HashMap;
import java.util.Map;

import mod.azure.azurelib.rewrite.animation.cache.AzIdentityRegistry;

import net.minecraft.class_1322;
import net.minecraft.class_1738;
import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_5253;

/**
 * All state here is static, and Java initializes static fields in textual order. The id constants
 * and both maps must therefore stay above the first set constant. Moving a set above ALL_SETS or
 * ITEM_TO_ARMOR_SET would make create dereference a null map during class initialization. Moving
 * one above an id it lists would pass a null id into the builder.
 */
public class ProminentArmorSets {
    // Spell Power
    private static final class_2960 SOUL_POWER_ID = new class_2960("spell_power", "soul");
    /**
     * Every id in this file is built from two strings. The first string is shared by the whole
     * group under its heading, and the second names the stat. The set constants refer to ids only
     * through these fields, so changing a string here changes every piece entry that lists that
     * field.
     */
    private static final class_2960 FIRE_POWER_ID = new class_2960("spell_power", "fire");
    private static final class_2960 FROST_POWER_ID = new class_2960("spell_power", "frost");
    private static final class_2960 ARCANE_POWER_ID = new class_2960("spell_power", "arcane");
    private static final class_2960 HEALING_POWER_ID = new class_2960("spell_power", "healing");
    private static final class_2960 LIGHTNING_POWER_ID = new class_2960("spell_power", "lightning");

    /**
     * Most sets put CRITICAL_DAMAGE_ID at 0.30 and CRITICAL_CHANCE_ID at 0.06 on the helmet alone;
     * eleven of the seventeen sets share that pair. FROST_MAGE and FIRE_MAGE instead spread a
     * critical stat over all four pieces.
     */
    private static final class_2960 SPELL_HASTE_ID = new class_2960("spell_power", "haste");
    private static final class_2960 CRITICAL_CHANCE_ID = new class_2960("spell_power", "critical_chance");
    private static final class_2960 CRITICAL_DAMAGE_ID = new class_2960("spell_power", "critical_damage");

    // Eternals
    private static final class_2960 BLOOD_POWER_ID = new class_2960("eternal_attributes", "blood");
    /**
     * Each of these two ids is read by exactly one set: BLOOD_POWER_ID by BLOOD_DK and
     * UNHOLY_POWER_ID by UNHOLY_DK.
     */
    private static final class_2960 UNHOLY_POWER_ID = new class_2960("eternal_attributes", "unholy");

    // Extra Spells
    private static final class_2960 REABSORPTION_ID = new class_2960("extraspellattributes", "reabsorption");

    // Soulmaster
    private static final class_2960 SOUL_FUSE_ID = new class_2960("soulmaster", "soul_fuse_modifier");

    // Ranged Weapon
    private static final class_2960 RANGED_HASTE_ID = new class_2960("ranged_weapon", "haste");
    /**
     * The ranged ids appear only in BARD and ARCHER. ARCHER's chestplate also holds the only entry
     * in the file that passes an explicit fourth argument to attribute.
     */
    private static final class_2960 RANGED_DAMAGE_ID = new class_2960("ranged_weapon", "damage");

    // Vanilla
    private static final class_2960 ATTACK_DAMAGE_ID = new class_2960("minecraft", "generic.attack_damage");
    /**
     * MOVEMENT_SPEED_ID is only ever attached at set level (ROGUE 0.05, BARD 0.075, VALKYRIE
     * 0.05), never to a single piece. ATTACK_SPEED_ID and ATTACK_DAMAGE_ID are only attached to
     * pieces.
     */
    private static final class_2960 ATTACK_SPEED_ID = new class_2960("minecraft", "generic.attack_speed");
    private static final class_2960 MOVEMENT_SPEED_ID = new class_2960("minecraft", "generic.movement_speed");

    /**
     * Keyed by the name given to ArmorSettings.create. create fills it, and registerAllArmorSets
     * iterates it. Because it is a HashMap, that iteration does not follow declaration order. A
     * second set with an existing name would replace the earlier entry; the seventeen names here
     * are all distinct.
     */
    public static final Map<String, ProminentArmorSet> ALL_SETS = new HashMap<>();
    /**
     * Reverse index from any one piece item to the set that owns it, with four puts per set.
     * HashMap.get returns null for an item that belongs to none of these sets, so callers must
     * handle a missing set.
     */
    public static final Map<class_1738, ProminentArmorSet> ITEM_TO_ARMOR_SET = new HashMap<>();
    
    /**
     * Calling this static method first forces class initialization, so all seventeen constants are
     * already built and stored in ALL_SETS when the loop starts. No flag records that registration
     * has run, so each call walks every set and registers its pieces again.
     */
    public static void registerAllArmorSets() {
        ALL_SETS.values().forEach(
            (set) -> {
                // The helmet goes in as the separate first argument and the other three pieces as
                // the array, in chestplate, leggings, boots order. Each set therefore reaches the
                // registry in a single call.
                AzIdentityRegistry.register(set.helmet, new class_1792[]{set.chestplate, set.leggings, set.boots});
            });        
    }
    
    /**
     * Every set follows the same shape. First come set-wide values: text colour, enchantability
     * 10, toughness and base extra health. Optional set-level attributes follow. Last come four
     * pieces, each passing -1 to durability, then a protection value and a list of attribute
     * entries with their own id strings. Worked example: PRIEST's pieces list protection 6+8+7+6 =
     * 27 and healing power 0.40+0.5+0.45+0.35 = 1.70 in total.
     */
    public static final ProminentArmorSet PRIEST = create(ProminentArmorSet.ArmorSettings.create("priest")
            .textColor(0xF7F1BB)
            .enchantability(10)
            .toughness(3f)
            .baseExtraHealth(187)
            .helmet(ArmorPieceSettings.create()
                    .durability(-1)
                    .protection(6)
                    .attributePercent("71a26b64-1ce8-452d-bdbf-1195475e6111", HEALING_POWER_ID, 0.40)
                    .attributePercent("71a26b64-1ce8-452d-bdbf-1195475e6112", SPELL_HASTE_ID, 0.175)
                    .attributePercent("71a26b64-1ce8-452d-bdbf-1195475e6113", CRITICAL_DAMAGE_ID, 0.30)
                    .attributePercent("71a26b64-1ce8-452d-bdbf-1195475e6114", CRITICAL_CHANCE_ID, 0.06)
            )
            .chestplate(ArmorPieceSettings.create()
                    .durability(-1)
                    .protection(8)
                    .attributePercent("71a26b64-1ce8-452d-bdbf-1195475e6121", HEALING_POWER_ID, 0.5)
                    .attributePercent("71a26b64-1ce8-452d-bdbf-1195475e6122", SPELL_HASTE_ID, 0.1)
            )
            .leggings(ArmorPieceSettings.create()
                    .durability(-1)
                    .protection(7)
                    .attributePercent("71a26b64-1ce8-452d-bdbf-1195475e6131", HEALING_POWER_ID, 0.45)
                    .attributePercent("71a26b64-1ce8-452d-bdbf-1195475e6132", SPELL_HASTE_ID, 0.1)
            )
            .boots(ArmorPieceSettings.create()
                    .durability(-1)
                    .protection(6)
                    .attributePercent("71a26b64-1ce8-452d-bdbf-1195475e6141", HEALING_POWER_ID, 0.35)
                    .attributePercent("71a26b64-1ce8-452d-bdbf-1195475e6142", SPELL_HASTE_ID, 0.1)
            )
    );

    /**
     * Piece-level id strings follow one pattern throughout. A set's strings share a prefix and end
     * in two digits. The first digit names the piece (1 helmet, 2 chestplate, 3 leggings, 4
     * boots), and the second counts the entries on that piece. A new entry should continue this
     * numbering so that no string repeats. Magic resistance goes through attribute with a whole
     * number rather than attributePercent; here it lists 4+9+7+4 = 24, the same spread used by
     * BLOOD_DK, WARRIOR, FORGE_GUARD and VALKYRIE.
     */
    public static final ProminentArmorSet PALADIN = create(ProminentArmorSet.ArmorSettings.create("paladin")
            .textColor(0xFFD74B)
            .enchantability(10)
            .toughness(4f)
            .knockbackResistance(0.1f)
            .baseExtraHealth(258)
            .helmet(ArmorPieceSettings.create()
                    .durability(-1)
                    .protection(8)
                    .attribute("c4426861-40a2-49e9-8b6f-a3b883b95a11", MagicResistance.ATTRIBUTE, 4)
                    .attributePercent("c4426861-40a2-49e9-8b6f-a3b883b95a12", HEALING_POWER_ID, 0.3)
                    .attributePercent("c4426861-40a2-49e9-8b6f-a3b883b95a13", SPELL_HASTE_ID, 0.075)
                    .attributePercent("c4426861-40a2-49e9-8b6f-a3b883b95a14", CRITICAL_DAMAGE_ID, 0.30)
                    .attributePercent("c4426861-40a2-49e9-8b6f-a3b883b95a15", CRITICAL_CHANCE_ID, 0.06)
            )
            .chestplate(ArmorPieceSettings.create()
                    .durability(-1)
                    .protection(13)
                    .attribute("c4426861-40a2-49e9-8b6f-a3b883b95a21", MagicResistance.ATTRIBUTE, 9)
                    .attributePercent("c4426861-40a2-49e9-8b6f-a3b883b95a22", HEALING_POWER_ID, 0.4)
            )
            .leggings(ArmorPieceSettings.create()
                    .durability(-1)
                    .protection(11)
                    .attribute("c4426861-40a2-49e9-8b6f-a3b883b95a31", MagicResistance.ATTRIBUTE, 7)
                    .attributePercent("c4426861-40a2-49e9-8b6f-a3b883b95a32", HEALING_POWER_ID, 0.35)
            )
            .boots(ArmorPieceSettings.create()
                    .durability(-1)
                    .protection(8)
                    .attribute("c4426861-40a2-49e9-8b6f-a3b883b95a41", MagicResistance.ATTRIBUTE, 4)
                    .attributePercent("c4426861-40a2-49e9-8b6f-a3b883b95a42", HEALING_POWER_ID, 0.25)
            )
    );

    /**
     * Attack speed is 0.075 on every piece, 0.30 across all four. Protection sums to 7+12+10+7 =
     * 36, the same as UNHOLY_DK.
     */
    public static final ProminentArmorSet FROST_DK = create(ProminentArmorSet.ArmorSettings.create("frost_dk")
            .textColor(0x9EE4EA)
            .enchantability(10)
            .toughness(4f)
            .baseExtraHealth(272)
            .helmet(ArmorPieceSettings.create()
                    .durability(-1)
                    .protection(7)
                    .attributePercent("be9427d4-5e42-4f4b-9626-d1dda4b2f011", FROST_POWER_ID, 0.3)
                    .attributePercent("be9427d4-5e42-4f4b-9626-d1dda4b2f012", ATTACK_SPEED_ID, 0.075)
                    .attributePercent("be9427d4-5e42-4f4b-9626-d1dda4b2f013", SPELL_HASTE_ID, 0.075)
                    .attributePercent("be9427d4-5e42-4f4b-9626-d1dda4b2f014", CRITICAL_DAMAGE_ID, 0.30)
                    .attributePercent("be9427d4-5e42-4f4b-9626-d1dda4b2f015", CRITICAL_CHANCE_ID, 0.06)
            )
            .chestplate(ArmorPieceSettings.create()
                    .durability(-1)
                    .protection(12)
                    .attributePercent("be9427d4-5e42-4f4b-9626-d1dda4b2f021", FROST_POWER_ID, 0.4)
                    .attributePercent("be9427d4-5e42-4f4b-9626-d1dda4b2f022", ATTACK_SPEED_ID, 0.075)
            )
            .leggings(ArmorPieceSettings.create()
                    .durability(-1)
                    .protection(10)
                    .attributePercent("be9427d4-5e42-4f4b-9626-d1dda4b2f031", FROST_POWER_ID, 0.35)
                    .attributePercent("be9427d4-5e42-4f4b-9626-d1dda4b2f032", ATTACK_SPEED_ID, 0.075)
            )
            .boots(ArmorPieceSettings.create()
                    .durability(-1)
                    .protection(7)
                    .attributePercent("be9427d4-5e42-4f4b-9626-d1dda4b2f041", FROST_POWER_ID, 0.3)
                    .attributePercent("be9427d4-5e42-4f4b-9626-d1dda4b2f042", ATTACK_SPEED_ID, 0.075)
            )
    );

    /**
     * Base extra health is 460, against 272 for the two other sets whose names end in _dk. Blood
     * power sums to 0.40+0.50+0.45+0.35 = 1.70, and magic resistance uses the 4/9/7/4 spread.
     */
    public static final ProminentArmorSet BLOOD_DK = create(ProminentArmorSet.ArmorSettings.create("blood_dk")
            .textColor(0xEE632F)
            .enchantability(10)
            .toughness(4f)
            .baseExtraHealth(460)
            .helmet(ArmorPieceSettings.create()
                    .durability(-1)
                    .protection(8)
                    .attributePercent("2573540e-1252-4125-be47-f171c0df3f11", BLOOD_POWER_ID, 0.40)
                    .attribute("2573540e-1252-4125-be47-f171c0df3f12", MagicResistance.ATTRIBUTE, 4)
                    .attributePercent("2573540e-1252-4125-be47-f171c0df3f13", SPELL_HASTE_ID, 0.075)
                    .attributePercent("2573540e-1252-4125-be47-f171c0df3f14", CRITICAL_DAMAGE_ID, 0.30)
                    .attributePercent("2573540e-1252-4125-be47-f171c0df3f15", CRITICAL_CHANCE_ID, 0.06)
            )
            .chestplate(ArmorPieceSettings.create()
                    .durability(-1)
                    .protection(13)
                    .attributePercent("2573540e-1252-4125-be47-f171c0df3f21", BLOOD_POWER_ID, 0.50)
                    .attribute("2573540e-1252-4125-be47-f171c0df3f22", MagicResistance.ATTRIBUTE, 9)
            )
            .leggings(ArmorPieceSettings.create()
                    .durability(-1)
                    .protection(11)
                    .attributePercent("2573540e-1252-4125-be47-f171c0df3f31", BLOOD_POWER_ID, 0.45)
                    .attribute("2573540e-1252-4125-be47-f171c0df3f32", MagicResistance.ATTRIBUTE, 7)
            )
            .boots(ArmorPieceSettings.create()
                    .durability(-1)
                    .protection(8)
                    .attributePercent("2573540e-1252-4125-be47-f171c0df3f41", BLOOD_POWER_ID, 0.35)
                    .attribute("2573540e-1252-4125-be47-f171c0df3f42", MagicResistance.ATTRIBUTE, 4)
            )
    );

    /**
     * Attack damage is weighted toward the chestplate: 0.075+0.125+0.10+0.075 = 0.375 in total,
     * beside unholy power totalling 1.70.
     */
    public static final ProminentArmorSet UNHOLY_DK = create(ProminentArmorSet.ArmorSettings.create("unholy_dk")
            .textColor(0x5DE5BD)
            .enchantability(10)
            .toughness(4f)
            .baseExtraHealth(272)
            .helmet(ArmorPieceSettings.create()
                    .durability(-1)
                    .protection(7)
                    .attributePercent("78cbe8e0-5dff-4bdf-b134-923f2baf0b11", UNHOLY_POWER_ID, 0.40)
                    .attributePercent("78cbe8e0-5dff-4bdf-b134-923f2baf0b12", ATTACK_DAMAGE_ID, 0.075)
                    .attributePercent("78cbe8e0-5dff-4bdf-b134-923f2baf0b13", SPELL_HASTE_ID, 0.075)
                    .attributePercent("78cbe8e0-5dff-4bdf-b134-923f2baf0b14", CRITICAL_DAMAGE_ID, 0.30)
                    .attributePercent("78cbe8e0-5dff-4bdf-b134-923f2baf0b15", CRITICAL_CHANCE_ID, 0.06)
            )
            .chestplate(ArmorPieceSettings.create()
                    .durability(-1)
                    .protection(12)
                    .attributePercent("78cbe8e0-5dff-4bdf-b134-923f2baf0b21", UNHOLY_POWER_ID, 0.50)
                    .attributePercent("78cbe8e0-5dff-4bdf-b134-923f2baf0b22", ATTACK_DAMAGE_ID, 0.125)
            )
            .leggings(ArmorPieceSettings.create()
                    .durability(-1)
                    .protection(10)
                    .attributePercent("78cbe8e0-5dff-4bdf-b134-923f2baf0b31", UNHOLY_POWER_ID, 0.45)
                    .attributePercent("78cbe8e0-5dff-4bdf-b134-923f2baf0b32", ATTACK_DAMAGE_ID, 0.10)
            )
            .boots(ArmorPieceSettings.create()
                    .durability(-1)
                    .protection(7)
                    .attributePercent("78cbe8e0-5dff-4bdf-b134-923f2baf0b41", UNHOLY_POWER_ID, 0.35)
                    .attributePercent("78cbe8e0-5dff-4bdf-b134-923f2baf0b42", ATTACK_DAMAGE_ID, 0.075)
            )
    );

    /**
     * Each piece carries just two entries, attack damage and magic resistance. Attack damage sums
     * to 0.15+0.25+0.2+0.15 = 0.75. The knockback resistance of 0.1f matches PALADIN's.
     */
    public static final ProminentArmorSet WARRIOR = create(ProminentArmorSet.ArmorSettings.create("warrior")
            .textColor(0xFFDC65)
            .enchantability(10)
            .toughness(4f)
            .knockbackResistance(0.1f)
            .baseExtraHealth(314)
            .helmet(ArmorPieceSettings.create()
                    .durability(-1)
                    .protection(8)
                    .attributePercent("cceb8fec-18d3-4b53-a51f-9efbf6b92411", ATTACK_DAMAGE_ID, 0.15)
                    .attribute("cceb8fec-18d3-4b53-a51f-9efbf6b92412", MagicResistance.ATTRIBUTE, 4)
            )
            .chestplate(ArmorPieceSettings.create()
                    .durability(-1)
                    .protection(13)
                    .attributePercent("cceb8fec-18d3-4b53-a51f-9efbf6b92421", ATTACK_DAMAGE_ID, 0.25)
                    .attribute("cceb8fec-18d3-4b53-a51f-9efbf6b92422", MagicResistance.ATTRIBUTE, 9)
            )
            .leggings(ArmorPieceSettings.create()
                    .durability(-1)
                    .protection(11)
                    .attributePercent("cceb8fec-18d3-4b53-a51f-9efbf6b92431", ATTACK_DAMAGE_ID, 0.2)
                    .attribute("cceb8fec-18d3-4b53-a51f-9efbf6b92432", MagicResistance.ATTRIBUTE, 7)
            )
            .boots(ArmorPieceSettings.create()
                    .durability(-1)
                    .protection(8)
                    .attributePercent("cceb8fec-18d3-4b53-a51f-9efbf6b92441", ATTACK_DAMAGE_ID, 0.15)
                    .attribute("cceb8fec-18d3-4b53-a51f-9efbf6b92442", MagicResistance.ATTRIBUTE, 4)
            )
    );

    /**
     * This set holds the largest toughness (7f), knockback resistance (0.25f) and base extra
     * health (496) in the file. Its protection sums to 10+14+12+10 = 46. Its only attribute is
     * magic resistance, 4 on each piece, so 16 in total.
     */
    public static final ProminentArmorSet JUGGERNAUT = create(ProminentArmorSet.ArmorSettings.create("juggernaut")
            .textColor(0xEDB52B)
            .enchantability(10)
            .toughness(7f)
            .knockbackResistance(0.25f)
            .baseExtraHealth(496)
            .helmet(ArmorPieceSettings.create()
                    .durability(-1)
                    .protection(10)
                    .attribute("528c12dd-c4ed-4a5b-81ad-1ecd3af68f11", MagicResistance.ATTRIBUTE, 4)
            )
            .chestplate(ArmorPieceSettings.create()
                    .durability(-1)
                    .protection(14)
                    .attribute("528c12dd-c4ed-4a5b-81ad-1ecd3af68f21", MagicResistance.ATTRIBUTE, 4)
            )
            .leggings(ArmorPieceSettings.create()
                    .durability(-1)
                    .protection(12)
                    .attribute("528c12dd-c4ed-4a5b-81ad-1ecd3af68f31", MagicResistance.ATTRIBUTE, 4)
            )
            .boots(ArmorPieceSettings.create()
                    .durability(-1)
                    .protection(10)
                    .attribute("528c12dd-c4ed-4a5b-81ad-1ecd3af68f41", MagicResistance.ATTRIBUTE, 4)
            )
    );

    /**
     * SOUL_FUSE_ID is listed twice over. It appears once at set level with 0.15, and on the
     * helmet, chestplate and leggings with 0.075 each. The listed values therefore add to
     * 0.15+0.225 = 0.375; the boots carry none.
     */
    public static final ProminentArmorSet MONK = create(ProminentArmorSet.ArmorSettings.create("monk")
            .textColor(0x8EDA84)
            .enchantability(10)
            .toughness(4f)
            .baseExtraHealth(214)
            .attributePercent("631d1636-8831-4fe6-b541-a1497ec2a70", SOUL_FUSE_ID, 0.15)
            .helmet(ArmorPieceSettings.create()
                    .durability(-1)
                    .protection(7)
                    .attributePercent("30f89cc5-c55c-46c2-a581-7adf3b739011", SOUL_POWER_ID, 0.4)
                    .attributePercent("30f89cc5-c55c-46c2-a581-7adf3b739012", ATTACK_SPEED_ID, 0.075)
                    .attributePercent("30f89cc5-c55c-46c2-a581-7adf3b739013", ATTACK_DAMAGE_ID, 0.1)
                    .attributePercent("30f89cc5-c55c-46c2-a581-7adf3b739014", SOUL_FUSE_ID, 0.075)
                    .attributePercent("30f89cc5-c55c-46c2-a581-7adf3b739015", SPELL_HASTE_ID, 0.075)
                    .attributePercent("30f89cc5-c55c-46c2-a581-7adf3b739016", CRITICAL_DAMAGE_ID, 0.3)
                    .attributePercent("30f89cc5-c55c-46c2-a581-7adf3b739017", CRITICAL_CHANCE_ID, 0.06)
            )
            .chestplate(ArmorPieceSettings.create()
                    .durability(-1)
                    .protection(10)
                    .attributePercent("30f89cc5-c55c-46c2-a581-7adf3b739021", SOUL_POWER_ID, 0.5)
                    .attributePercent("30f89cc5-c55c-46c2-a581-7adf3b739022", ATTACK_SPEED_ID, 0.1)
                    .attributePercent("30f89cc5-c55c-46c2-a581-7adf3b739023", ATTACK_DAMAGE_ID, 0.15)
                    .attributePercent("30f89cc5-c55c-46c2-a581-7adf3b739024", SOUL_FUSE_ID, 0.075)
            )
            .leggings(ArmorPieceSettings.create()
                    .durability(-1)
                    .protection(9)
                    .attributePercent("30f89cc5-c55c-46c2-a581-7adf3b739031", SOUL_POWER_ID, 0.45)
                    .attributePercent("30f89cc5-c55c-46c2-a581-7adf3b739032", ATTACK_SPEED_ID, 0.1)
                    .attributePercent("30f89cc5-c55c-46c2-a581-7adf3b739033", ATTACK_DAMAGE_ID, 0.125)
                    .attributePercent("30f89cc5-c55c-46c2-a581-7adf3b739034", SOUL_FUSE_ID, 0.075)
            )
            .boots(ArmorPieceSettings.create()
                    .durability(-1)
                    .protection(7)
                    .attributePercent("30f89cc5-c55c-46c2-a581-7adf3b739041", SOUL_POWER_ID, 0.35)
                    .attributePercent("30f89cc5-c55c-46c2-a581-7adf3b739042", ATTACK_SPEED_ID, 0.075)
                    .attributePercent("30f89cc5-c55c-46c2-a581-7adf3b739043", ATTACK_DAMAGE_ID, 0.1)
            )
    );

    /**
     * Movement speed 0.05 is attached to the set as a whole. The pieces favour attack speed,
     * 0.15+0.2+0.175+0.15 = 0.675, over attack damage, 0.05+0.1+0.075+0.05 = 0.275.
     */
    public static final ProminentArmorSet ROGUE = create(ProminentArmorSet.ArmorSettings.create("rogue")
            .textColor(0xD46951)
            .enchantability(10)
            .toughness(4f)
            .baseExtraHealth(214)
            .attributePercent("a2549e46-e8e0-47fb-85c5-e36b0057ad6", MOVEMENT_SPEED_ID, 0.05)
            .helmet(ArmorPieceSettings.create()
                    .durability(-1)
                    .protection(6)
                    .attributePercent("4c234586-a21d-4a5c-bc28-2950163e8311", ATTACK_SPEED_ID, 0.15)
                    .attributePercent("4c234586-a21d-4a5c-bc28-2950163e8312", ATTACK_DAMAGE_ID, 0.05)
            )
            .chestplate(ArmorPieceSettings.create()
                    .durability(-1)
                    .protection(10)
                    .attributePercent("4c234586-a21d-4a5c-bc28-2950163e8321", ATTACK_SPEED_ID, 0.2)
                    .attributePercent("4c234586-a21d-4a5c-bc28-2950163e8322", ATTACK_DAMAGE_ID, 0.1)
            )
            .leggings(ArmorPieceSettings.create()
                    .durability(-1)
                    .protection(9)
                    .attributePercent("4c234586-a21d-4a5c-bc28-2950163e8331", ATTACK_SPEED_ID, 0.175)
                    .attributePercent("4c234586-a21d-4a5c-bc28-2950163e8332", ATTACK_DAMAGE_ID, 0.075)
            )
            .boots(ArmorPieceSettings.create()
                    .durability(-1)
                    .protection(6)
                    .attributePercent("4c234586-a21d-4a5c-bc28-2950163e8341", ATTACK_SPEED_ID, 0.15)
                    .attributePercent("4c234586-a21d-4a5c-bc28-2950163e8342", ATTACK_DAMAGE_ID, 0.05)
            )
    );

    /**
     * Unlike the other mage sets, which use 6/8/7/6, every piece here has protection 6. Critical
     * damage is concentrated on the helmet: 0.42 plus 0.12 on each other piece gives 0.78.
     */
    public static final ProminentArmorSet FROST_MAGE = create(ProminentArmorSet.ArmorSettings.create("frost_mage")
            .textColor(0x53D2F3)
            .enchantability(10)
            .toughness(3f)
            .baseExtraHealth(184)
            .helmet(ArmorPieceSettings.create()
                    .durability(-1)
                    .protection(6)
                    .attributePercent("89178d8d-3e86-4017-9524-9baae86de911", FROST_POWER_ID, 0.4)
                    .attributePercent("89178d8d-3e86-4017-9524-9baae86de912", CRITICAL_DAMAGE_ID, 0.42)
                    .attributePercent("89178d8d-3e86-4017-9524-9baae86de913", SPELL_HASTE_ID, 0.075)
                    .attributePercent("89178d8d-3e86-4017-9524-9baae86de914", CRITICAL_CHANCE_ID, 0.06)
            )
            .chestplate(ArmorPieceSettings.create()
                    .durability(-1)
                    .protection(6)
                    .attributePercent("89178d8d-3e86-4017-9524-9baae86de921", FROST_POWER_ID, 0.50)
                    .attributePercent("89178d8d-3e86-4017-9524-9baae86de922", CRITICAL_DAMAGE_ID, 0.12)
            )
            .leggings(ArmorPieceSettings.create()
                    .durability(-1)
                    .protection(6)
                    .attributePercent("89178d8d-3e86-4017-9524-9baae86de931", FROST_POWER_ID, 0.45)
                    .attributePercent("89178d8d-3e86-4017-9524-9baae86de932", CRITICAL_DAMAGE_ID, 0.12)
            )
            .boots(ArmorPieceSettings.create()
                    .durability(-1)
                    .protection(6)
                    .attributePercent("89178d8d-3e86-4017-9524-9baae86de941", FROST_POWER_ID, 0.35)
                    .attributePercent("89178d8d-3e86-4017-9524-9baae86de942", CRITICAL_DAMAGE_ID, 0.12)
            )
    );

    /**
     * Spell haste is 0.125 on the helmet and 0.05 on the other three, 0.275 in total. Arcane power
     * follows the usual 0.4/0.5/0.45/0.35 spread.
     */
    public static final ProminentArmorSet ARCANE_MAGE = create(ProminentArmorSet.ArmorSettings.create("arcane_mage")
            .textColor(0xF46FF3)
            .enchantability(10)
            .toughness(3f)
            .baseExtraHealth(184)
            .helmet(ArmorPieceSettings.create()
                .durability(-1)
                .protection(6)
                .attributePercent("b822ac1d-e87b-486d-b799-59f85c71f611", ARCANE_POWER_ID, 0.4)
                .attributePercent("b822ac1d-e87b-486d-b799-59f85c71f612", SPELL_HASTE_ID, 0.125)
                .attributePercent("b822ac1d-e87b-486d-b799-59f85c71f613", CRITICAL_DAMAGE_ID, 0.30)
                .attributePercent("b822ac1d-e87b-486d-b799-59f85c71f614", CRITICAL_CHANCE_ID, 0.06)
        )
            .chestplate(ArmorPieceSettings.create()
                    .durability(-1)
                    .protection(8)
                    .attributePercent("b822ac1d-e87b-486d-b799-59f85c71f621", ARCANE_POWER_ID, 0.5)
                    .attributePercent("b822ac1d-e87b-486d-b799-59f85c71f622", SPELL_HASTE_ID, 0.05)
            )
            .leggings(ArmorPieceSettings.create()
                    .durability(-1)
                    .protection(7)
                    .attributePercent("b822ac1d-e87b-486d-b799-59f85c71f631", ARCANE_POWER_ID, 0.45)
                    .attributePercent("b822ac1d-e87b-486d-b799-59f85c71f632", SPELL_HASTE_ID, 0.05)
            )
            .boots(ArmorPieceSettings.create()
                    .durability(-1)
                    .protection(6)
                    .attributePercent("b822ac1d-e87b-486d-b799-59f85c71f641", ARCANE_POWER_ID, 0.35)
                    .attributePercent("b822ac1d-e87b-486d-b799-59f85c71f642", SPELL_HASTE_ID, 0.05)
            )
    );

    /**
     * Critical chance replaces the usual helmet pair. It is 0.09 on the helmet and 0.03 on each
     * other piece, 0.18 in total, while critical damage stays at 0.30 on the helmet only.
     */
    public static final ProminentArmorSet FIRE_MAGE = create(ProminentArmorSet.ArmorSettings.create("fire_mage")
            .textColor(0xED853B)
            .enchantability(10)
            .toughness(3f)
            .baseExtraHealth(184)
            .helmet(ArmorPieceSettings.create()
                    .durability(-1)
                    .protection(6)
                    .attributePercent("4ba05e8c-3990-4f84-bd7f-e4d6eac11d11", FIRE_POWER_ID, 0.4)
                    .attributePercent("4ba05e8c-3990-4f84-bd7f-e4d6eac11d12", CRITICAL_CHANCE_ID, 0.09)
                    .attributePercent("4ba05e8c-3990-4f84-bd7f-e4d6eac11d13", SPELL_HASTE_ID, 0.075)
                    .attributePercent("4ba05e8c-3990-4f84-bd7f-e4d6eac11d14", CRITICAL_DAMAGE_ID, 0.30)
            )
            .chestplate(ArmorPieceSettings.create()
                    .durability(-1)
                    .protection(8)
                    .attributePercent("4ba05e8c-3990-4f84-bd7f-e4d6eac11d21", FIRE_POWER_ID, 0.5)
                    .attributePercent("4ba05e8c-3990-4f84-bd7f-e4d6eac11d22", CRITICAL_CHANCE_ID, 0.03)
            )
            .leggings(ArmorPieceSettings.create()
                    .durability(-1)
                    .protection(7)
                    .attributePercent("4ba05e8c-3990-4f84-bd7f-e4d6eac11d31", FIRE_POWER_ID, 0.45)
                    .attributePercent("4ba05e8c-3990-4f84-bd7f-e4d6eac11d32", CRITICAL_CHANCE_ID, 0.03)
            )
            .boots(ArmorPieceSettings.create()
                    .durability(-1)
                    .protection(6)
                    .attributePercent("4ba05e8c-3990-4f84-bd7f-e4d6eac11d41", FIRE_POWER_ID, 0.35)
                    .attributePercent("4ba05e8c-3990-4f84-bd7f-e4d6eac11d42", CRITICAL_CHANCE_ID, 0.03)
            )
    );

    /**
     * Each piece gives arcane, frost and fire power the same value, so each school totals
     * 0.25+0.35+0.30+0.25 = 1.15. The set-level reabsorption of 10 uses attribute, not
     * attributePercent. This is the only text colour written with eight hex digits; every other
     * set uses six.
     */
    public static final ProminentArmorSet ASTRAL_MAGE = create(ProminentArmorSet.ArmorSettings.create("astral_mage")
            .textColor(0xFFFFFFFF)
            .enchantability(10)
            .toughness(3f)
            .baseExtraHealth(184)
            .attribute("7f60814a-0aa7-4f8f-bf57-820452ee27d", REABSORPTION_ID, 10)
            .helmet(ArmorPieceSettings.create()
                    .durability(-1)
                    .protection(6)
                    .attributePercent("bdc79eb9-32bc-449e-89fa-23e799042b11", ARCANE_POWER_ID, 0.25)
                    .attributePercent("bdc79eb9-32bc-449e-89fa-23e799042b12", FROST_POWER_ID, 0.25)
                    .attributePercent("bdc79eb9-32bc-449e-89fa-23e799042b13", FIRE_POWER_ID, 0.25)
                    .attributePercent("bdc79eb9-32bc-449e-89fa-23e799042b14", SPELL_HASTE_ID, 0.075)
                    .attributePercent("bdc79eb9-32bc-449e-89fa-23e799042b15", CRITICAL_DAMAGE_ID, 0.30)
                    .attributePercent("bdc79eb9-32bc-449e-89fa-23e799042b16", CRITICAL_CHANCE_ID, 0.06)
            )
            .chestplate(ArmorPieceSettings.create()
                    .durability(-1)
                    .protection(8)
                    .attributePercent("bdc79eb9-32bc-449e-89fa-23e799042b21", ARCANE_POWER_ID, 0.35)
                    .attributePercent("bdc79eb9-32bc-449e-89fa-23e799042b22", FROST_POWER_ID, 0.35)
                    .attributePercent("bdc79eb9-32bc-449e-89fa-23e799042b23", FIRE_POWER_ID, 0.35)
            )
            .leggings(ArmorPieceSettings.create()
                    .durability(-1)
                    .protection(7)
                    .attributePercent("bdc79eb9-32bc-449e-89fa-23e799042b31", ARCANE_POWER_ID, 0.30)
                    .attributePercent("bdc79eb9-32bc-449e-89fa-23e799042b32", FROST_POWER_ID, 0.30)
                    .attributePercent("bdc79eb9-32bc-449e-89fa-23e799042b33", FIRE_POWER_ID, 0.30)
            )
            .boots(ArmorPieceSettings.create()
                    .durability(-1)
                    .protection(6)
                    .attributePercent("bdc79eb9-32bc-449e-89fa-23e799042b41", ARCANE_POWER_ID, 0.25)
                    .attributePercent("bdc79eb9-32bc-449e-89fa-23e799042b42", FROST_POWER_ID, 0.25)
                    .attributePercent("bdc79eb9-32bc-449e-89fa-23e799042b43", FIRE_POWER_ID, 0.25)
            )
    );

    /**
     * All four pieces repeat the same five entries: arcane and healing power 0.3, magic resistance
     * 2, ranged haste 0.15 and ranged damage 0.075. Only the helmet adds spell haste and the
     * critical pair. Movement speed 0.075 is attached at set level.
     */
    public static final ProminentArmorSet BARD = create(ProminentArmorSet.ArmorSettings.create("bard")
            .textColor(0xDF1653)
            .enchantability(10)
            .toughness(3f)
            .baseExtraHealth(197)
            .attributePercent("ac0dbef3-6b57-4488-a19e-9de1347b9a9", MOVEMENT_SPEED_ID, 0.075)
            .helmet(ArmorPieceSettings.create()
                    .durability(-1)
                    .protection(6)
                    .attributePercent("77672c53-1f97-4e04-bf36-105574ce7211", ARCANE_POWER_ID, 0.3)
                    .attributePercent("77672c53-1f97-4e04-bf36-105574ce7212", HEALING_POWER_ID, 0.3)
                    .attribute("77672c53-1f97-4e04-bf36-105574ce7213", MagicResistance.ATTRIBUTE, 2)
                    .attributePercent("77672c53-1f97-4e04-bf36-105574ce7214", RANGED_HASTE_ID, 0.15)
                    .attributePercent("77672c53-1f97-4e04-bf36-105574ce7215", RANGED_DAMAGE_ID, 0.075)
                    .attributePercent("77672c53-1f97-4e04-bf36-105574ce7216", SPELL_HASTE_ID, 0.075)
                    .attributePercent("77672c53-1f97-4e04-bf36-105574ce7217", CRITICAL_DAMAGE_ID, 0.30)
                    .attributePercent("77672c53-1f97-4e04-bf36-105574ce7218", CRITICAL_CHANCE_ID, 0.06)
            )
            .chestplate(ArmorPieceSettings.create()
                    .durability(-1)
                    .protection(9)
                    .attributePercent("77672c53-1f97-4e04-bf36-105574ce7221", ARCANE_POWER_ID, 0.3)
                    .attributePercent("77672c53-1f97-4e04-bf36-105574ce7222", HEALING_POWER_ID, 0.3)
                    .attribute("77672c53-1f97-4e04-bf36-105574ce7223", MagicResistance.ATTRIBUTE, 2)
                    .attributePercent("77672c53-1f97-4e04-bf36-105574ce7224", RANGED_HASTE_ID, 0.15)
                    .attributePercent("77672c53-1f97-4e04-bf36-105574ce7225", RANGED_DAMAGE_ID, 0.075)
            )
            .leggings(ArmorPieceSettings.create()
                    .durability(-1)
                    .protection(7)
                    .attributePercent("77672c53-1f97-4e04-bf36-105574ce7231", ARCANE_POWER_ID, 0.3)
                    .attributePercent("77672c53-1f97-4e04-bf36-105574ce7232", HEALING_POWER_ID, 0.3)
                    .attribute("77672c53-1f97-4e04-bf36-105574ce7233", MagicResistance.ATTRIBUTE, 2)
                    .attributePercent("77672c53-1f97-4e04-bf36-105574ce7234", RANGED_HASTE_ID, 0.15)
                    .attributePercent("77672c53-1f97-4e04-bf36-105574ce7235", RANGED_DAMAGE_ID, 0.075)
            )
            .boots(ArmorPieceSettings.create()
                    .durability(-1)
                    .protection(6)
                    .attributePercent("77672c53-1f97-4e04-bf36-105574ce7241", ARCANE_POWER_ID, 0.3)
                    .attributePercent("77672c53-1f97-4e04-bf36-105574ce7242", HEALING_POWER_ID, 0.3)
                    .attribute("77672c53-1f97-4e04-bf36-105574ce7243", MagicResistance.ATTRIBUTE, 2)
                    .attributePercent("77672c53-1f97-4e04-bf36-105574ce7244", RANGED_HASTE_ID, 0.15)
                    .attributePercent("77672c53-1f97-4e04-bf36-105574ce7245", RANGED_DAMAGE_ID, 0.075)
            )
    );

    /**
     * The chestplate sets ranged haste through attribute with an explicit fourth argument and a
     * value of 0.75. Every other piece uses attributePercent with 0.2. The chestplate's ranged
     * damage is 0.50, against 0.1 on the other pieces. These builder calls list baseExtraHealth
     * before enchantability, unlike the other sets.
     */
    public static final ProminentArmorSet ARCHER = create(ProminentArmorSet.ArmorSettings.create("archer")
            .textColor(0x9B875C)
            .baseExtraHealth(192)
            .enchantability(10)
            .toughness(3f)
            .helmet(ArmorPieceSettings.create()
                    .durability(-1)
                    .protection(6)
                    .attributePercent("2559e3b6-0c2c-418f-aa5f-e3ae2fcd8611", RANGED_HASTE_ID, 0.2)
                    .attributePercent("2559e3b6-0c2c-418f-aa5f-e3ae2fcd8612", RANGED_DAMAGE_ID, 0.1)
            )
            .chestplate(ArmorPieceSettings.create()
                    .durability(-1)
                    .protection(10)
                    .attribute("2559e3b6-0c2c-418f-aa5f-e3ae2fcd8621", RANGED_HASTE_ID, 0.75, class_1322.class_1323.field_6331)
                    .attributePercent("2559e3b6-0c2c-418f-aa5f-e3ae2fcd8622", RANGED_DAMAGE_ID, 0.50)
            )
            .leggings(ArmorPieceSettings.create()
                    .durability(-1)
                    .protection(9)
                    .attributePercent("2559e3b6-0c2c-418f-aa5f-e3ae2fcd8631", RANGED_HASTE_ID, 0.2)
                    .attributePercent("2559e3b6-0c2c-418f-aa5f-e3ae2fcd8632", RANGED_DAMAGE_ID, 0.1)
            )
            .boots(ArmorPieceSettings.create()
                    .durability(-1)
                    .protection(6)
                    .attributePercent("2559e3b6-0c2c-418f-aa5f-e3ae2fcd8641", RANGED_HASTE_ID, 0.2)
                    .attributePercent("2559e3b6-0c2c-418f-aa5f-e3ae2fcd8642", RANGED_DAMAGE_ID, 0.1)
            )
    );

    /**
     * Set-level reabsorption is 25, beside ASTRAL_MAGE's 10, and both go through plain attribute.
     * Attack damage is a flat 0.15 per piece, 0.60 in total. Fire power sums to 0.3+0.4+0.35+0.3 =
     * 1.35.
     */
    public static final ProminentArmorSet FORGE_GUARD = create(ProminentArmorSet.ArmorSettings.create("forge_guard")
            .textColor(0xE09619)
            .enchantability(10)
            .toughness(4f)
            .baseExtraHealth(433)
            .attribute("fe3d752f-13b2-4f39-97ab-79517c38ae9", REABSORPTION_ID, 25)
            .helmet(ArmorPieceSettings.create()
                    .durability(-1)
                    .protection(8)
                    .attributePercent("63904ccd-ab36-46cb-8e6d-874c35a70d11", FIRE_POWER_ID, 0.3)
                    .attributePercent("63904ccd-ab36-46cb-8e6d-874c35a70d12", ATTACK_DAMAGE_ID, 0.15)
                    .attribute("63904ccd-ab36-46cb-8e6d-874c35a70d13", MagicResistance.ATTRIBUTE, 4)
                    .attributePercent("63904ccd-ab36-46cb-8e6d-874c35a70d14", SPELL_HASTE_ID, 0.075)
                    .attributePercent("63904ccd-ab36-46cb-8e6d-874c35a70d15", CRITICAL_DAMAGE_ID, 0.30)
                    .attributePercent("63904ccd-ab36-46cb-8e6d-874c35a70d16", CRITICAL_CHANCE_ID, 0.06)
            )
            .chestplate(ArmorPieceSettings.create()
                    .durability(-1)
                    .protection(13)
                    .attributePercent("63904ccd-ab36-46cb-8e6d-874c35a70d21", FIRE_POWER_ID, 0.4)
                    .attributePercent("63904ccd-ab36-46cb-8e6d-874c35a70d22", ATTACK_DAMAGE_ID, 0.15)
                    .attribute("63904ccd-ab36-46cb-8e6d-874c35a70d23", MagicResistance.ATTRIBUTE, 9)
            )
            .leggings(ArmorPieceSettings.create()
                    .durability(-1)
                    .protection(11)
                    .attributePercent("63904ccd-ab36-46cb-8e6d-874c35a70d31", FIRE_POWER_ID, 0.35)
                    .attributePercent("63904ccd-ab36-46cb-8e6d-874c35a70d32", ATTACK_DAMAGE_ID, 0.15)
                    .attribute("63904ccd-ab36-46cb-8e6d-874c35a70d33", MagicResistance.ATTRIBUTE, 7)
            )
            .boots(ArmorPieceSettings.create()
                    .durability(-1)
                    .protection(8)
                    .attributePercent("63904ccd-ab36-46cb-8e6d-874c35a70d41", FIRE_POWER_ID, 0.3)
                    .attributePercent("63904ccd-ab36-46cb-8e6d-874c35a70d42", ATTACK_DAMAGE_ID, 0.15)
                    .attribute("63904ccd-ab36-46cb-8e6d-874c35a70d43", MagicResistance.ATTRIBUTE, 4)
            )
    );

    /**
     * Only this set reads LIGHTNING_POWER_ID, totalling 0.4+0.5+0.45+0.35 = 1.70. Attack damage
     * sums to 0.15+0.2+0.175+0.125 = 0.65.
     */
    public static final ProminentArmorSet VALKYRIE = create(ProminentArmorSet.ArmorSettings.create("valkyrie")
            .textColor(0xFFFC8D)
            .enchantability(10)
            .toughness(4f)
            .baseExtraHealth(264)
            .attributePercent("d82aa232-4e10-4830-be48-57378f096be", MOVEMENT_SPEED_ID, 0.05)
            .helmet(ArmorPieceSettings.create()
                    .durability(-1)
                    .protection(8)
                    .attributePercent("553ecf59-041d-442f-84cf-e16eb3a0e011", LIGHTNING_POWER_ID, 0.4)
                    .attributePercent("553ecf59-041d-442f-84cf-e16eb3a0e012", ATTACK_DAMAGE_ID, 0.15)
                    .attribute("553ecf59-041d-442f-84cf-e16eb3a0e013", MagicResistance.ATTRIBUTE, 4)
                    .attributePercent("553ecf59-041d-442f-84cf-e16eb3a0e014", SPELL_HASTE_ID, 0.075)
                    .attributePercent("553ecf59-041d-442f-84cf-e16eb3a0e015", CRITICAL_DAMAGE_ID, 0.30)
                    .attributePercent("553ecf59-041d-442f-84cf-e16eb3a0e016", CRITICAL_CHANCE_ID, 0.06)
            )
            .chestplate(ArmorPieceSettings.create()
                    .durability(-1)
                    .protection(13)
                    .attributePercent("553ecf59-041d-442f-84cf-e16eb3a0e021", LIGHTNING_POWER_ID, 0.5)
                    .attributePercent("553ecf59-041d-442f-84cf-e16eb3a0e022", ATTACK_DAMAGE_ID, 0.2)
                    .attribute("553ecf59-041d-442f-84cf-e16eb3a0e023", MagicResistance.ATTRIBUTE, 9)
            )
            .leggings(ArmorPieceSettings.create()
                    .durability(-1)
                    .protection(11)
                    .attributePercent("553ecf59-041d-442f-84cf-e16eb3a0e031", LIGHTNING_POWER_ID, 0.45)
                    .attributePercent("553ecf59-041d-442f-84cf-e16eb3a0e032", ATTACK_DAMAGE_ID, 0.175)
                    .attribute("553ecf59-041d-442f-84cf-e16eb3a0e033", MagicResistance.ATTRIBUTE, 7)
            )
            .boots(ArmorPieceSettings.create()
                    .durability(-1)
                    .protection(8)
                    .attributePercent("553ecf59-041d-442f-84cf-e16eb3a0e041", LIGHTNING_POWER_ID, 0.35)
                    .attributePercent("553ecf59-041d-442f-84cf-e16eb3a0e042", ATTACK_DAMAGE_ID, 0.125)
                    .attribute("553ecf59-041d-442f-84cf-e16eb3a0e043", MagicResistance.ATTRIBUTE, 4)
            )
    );

    /**
     * Runs once per constant during static initialization, in declaration order. It returns the
     * very instance it stored, so each public field, its ALL_SETS value and its four
     * ITEM_TO_ARMOR_SET values are one object.
     */
    private static ProminentArmorSet create(ArmorSettings settings) {
        // The four piece items read below come from this constructor, so the maps can only be
        // filled after it has returned.
        ProminentArmorSet set = new ProminentArmorSet(settings);

        // A repeated name would overwrite the earlier set here without any error, and that earlier
        // set would then be skipped by registerAllArmorSets.
        ALL_SETS.put(settings.name, set);
        // If two sets ever shared a piece instance, the set created later would win that key.
        ITEM_TO_ARMOR_SET.put(set.helmet, set);
        ITEM_TO_ARMOR_SET.put(set.chestplate, set);
        ITEM_TO_ARMOR_SET.put(set.leggings, set);
        ITEM_TO_ARMOR_SET.put(set.boots, set);

        return set;
    }
    
    /**
     * The six colours are listed in cycle order, and the last one blends back into the first. Both
     * index computations below derive from rainbow.length, so entries can be added or removed
     * without changing the method.
     */
    private static int[] rainbow = new int[] { 0x8DF2FA, 0x9D9CF2, 0xF46CF7, 0xFFB09F, 0xFFE07A, 0x8DF2B1 };

    /**
     * timeScale is the length, in milliseconds of the wall clock, of one full pass through the
     * table. It must be at least 1: a value below 1 casts to a divisor of 0, and the long
     * remainder then throws ArithmeticException.
     */
    public static int getRainbowColor(float timeScale) {
    	// Worked example with timeScale 3000. At a clock value whose remainder by 3000 is 1250,
    	// time = 1250 / 3000 ≈ 0.417. A fractional timeScale such as 3000.5 takes its remainder by
    	// 3000 but divides by 3000.5, so time still stays below 1.
    	float time = (System.currentTimeMillis() % (int)timeScale) / timeScale;

    	// With the example time 0.417, scaled time is 2.5 and before is 2, the third colour.
    	// Because time is below 1, before stays within 0 to 5.
    	int before = (int)(time * rainbow.length);
    	// Adding 1 before the modulo wraps the last index back to the first. In the example, after
    	// is 3. At time 0.967, scaled time is 5.8, so before is 5 and after is (int)6.8 % 6 = 0.
    	int after = (int)(time * rainbow.length + 1) % (rainbow.length);

        // fract is derived from the same scaled time as the two indexes and serves as the blend
        // weight between rainbow[before] and rainbow[after].
        float fract = class_3532.method_22450(time * rainbow.length);

        // The result comes straight from method_48780, which receives the weight first and then
        // the earlier and later neighbouring colours.
        return class_5253.class_5254.method_48780(fract, rainbow[before], rainbow[after]);
    }
}
