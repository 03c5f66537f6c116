/*
 * Builds the mod's status effects as static fields when the class loads, and register() adds each
 * one to the status-effect registry under the mod's namespace. Most are MarkerEffect instances
 * that only set a category and a shared colour; the rest have classes of their own. Six effects
 * get attribute modifiers inside register() from armour-set config values, each attached before
 * that effect is registered, while PINNED's modifier is fixed at class load. Every modifier has
 * its own UUID string, so different effects on one entity keep separate modifiers.
 */
package garbevan.prominent.registry;

import garbevan.prominent.ProminentLoader;
import garbevan.prominent.config.armorsets.ArcaneMageSetConfig;
import garbevan.prominent.config.armorsets.AstralMageSetConfig;
import garbevan.prominent.config.armorsets.FrostMageSetConfig;
import garbevan.prominent.config.armorsets.PaladinSetConfig;
import garbevan.prominent.config.armorsets.ValkyrieSetConfig;
import garbevan.prominent.spells.azhar.BreathOfAzhar;
import garbevan.prominent.spells.azhar.BrokenSoul;
import garbevan.prominent.spells.misc.OnCombat;
import garbevan.prominent.spells.misc.PercentSlow;

import net.minecraft.class_1291;
import net.minecraft.class_1322;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4081;
import net.minecraft.class_5134;
import net.minecraft.class_7923;
import net.spell_power.api.SpellPowerMechanics;
import net.spell_power.api.SpellSchools;

/**
 * The mod's status effects. The blackout and leap-speed effects carry nothing themselves: the
 * client overlay and the combat-leap check read whether they are present.
 */
public final class EffectRegistry {
    public static final class_1291 BROKEN_SOUL = new BrokenSoul();
    /**
     * These are distinct instances even where the category matches, so each gets its own registry
     * id and is told apart by identity when code checks for it.
     */
    public static final class_1291 NO_COMBAT_LEAP_SPEED = new MarkerEffect(class_4081.field_18271);
    public static final class_1291 SCREEN_BLACKOUT = new MarkerEffect(class_4081.field_18273);
    /**
     * It has the same category as SCREEN_BLACKOUT but is a separate effect, so the two can be
     * checked for independently.
     */
    public static final class_1291 INSTANT_SCREEN_BLACKOUT = new MarkerEffect(class_4081.field_18273);
    public static final class_1291 IN_COMBAT = new OnCombat();
    public static final class_1291 BREATH_OF_AZHAR = new BreathOfAzhar();

    // Primordial armor sets. The slows are PercentSlow levels; the effects below that carry a set's
    // percentage get their modifier in register(), once the set configs have been read.
    public static final class_1291 PINNED = new MarkerEffect(class_4081.field_18272)
            .method_5566(class_5134.field_23719, "5d3a3b4e-7f0e-4a53-9a2c-2f3f0a6c1b01", -1.0, class_1322.class_1323.field_6331);
    /**
     * PercentSlow gets a colour and its own modifier UUID; the slow it applies is decided in that
     * class.
     */
    public static final class_1291 HUNTERS_SNARE = new PercentSlow(0x6B4F2A, "5d3a3b4e-7f0e-4a53-9a2c-2f3f0a6c1b02");
    public static final class_1291 FROSTBITTEN = new PercentSlow(0x9FD8FF, "5d3a3b4e-7f0e-4a53-9a2c-2f3f0a6c1b03");
    public static final class_1291 CHILLING_WINDS = new PercentSlow(0xC8F0FF, "5d3a3b4e-7f0e-4a53-9a2c-2f3f0a6c1b04");
    public static final class_1291 FROSTBITE_MARK = new MarkerEffect(class_4081.field_18272);
    public static final class_1291 STORMSURGE = new MarkerEffect(class_4081.field_18271);
    public static final class_1291 AURA_OF_PROTECTION = new MarkerEffect(class_4081.field_18271);
    public static final class_1291 DIVINE_SHIELD = new MarkerEffect(class_4081.field_18271);
    public static final class_1291 PRISMATIC_SHIFT_FIRE = new MarkerEffect(class_4081.field_18271);
    public static final class_1291 PRISMATIC_SHIFT_FROST = new MarkerEffect(class_4081.field_18271);
    public static final class_1291 PRISMATIC_SHIFT_ARCANE = new MarkerEffect(class_4081.field_18271);
    public static final class_1291 PRISMATIC_FOCUS_FIRE = new MarkerEffect(class_4081.field_18271);
    public static final class_1291 PRISMATIC_FOCUS_FROST = new MarkerEffect(class_4081.field_18271);
    public static final class_1291 PRISMATIC_FOCUS_ARCANE = new MarkerEffect(class_4081.field_18271);
    public static final class_1291 ASTRAL_OVERLOAD = new MarkerEffect(class_4081.field_18271);
    public static final class_1291 SPELLWEAVER_GRACE = new MarkerEffect(class_4081.field_18271);
    public static final class_1291 ARCANE_BARRAGE = new MarkerEffect(class_4081.field_18271);
    public static final class_1291 VOLATILE_FLUX = new MarkerEffect(class_4081.field_18272);
    public static final class_1291 TWIN_RESONANCE = new MarkerEffect(class_4081.field_18271);
    public static final class_1291 ARCANE_BLADE = new MarkerEffect(class_4081.field_18271);
    public static final class_1291 BURN = new MarkerEffect(class_4081.field_18272);
    public static final class_1291 SOLAR_ECLIPSE = new MarkerEffect(class_4081.field_18271);

    private EffectRegistry() {
    }

    /**
     * This must run once the armour-set configs can be loaded, since the get() calls below read
     * them. The amounts are then fixed in the modifiers, so a later config change does not reach
     * these effects.
     */
    public static void register() {
        register("broken_soul", BROKEN_SOUL);
        register("no_combat_leap_speed", NO_COMBAT_LEAP_SPEED);
        register("screen_blackout", SCREEN_BLACKOUT);
        register("instant_screen_blackout", INSTANT_SCREEN_BLACKOUT);
        register("in_combat", IN_COMBAT);
        register("breath_of_azhar", BREATH_OF_AZHAR);

        // Each level adds one step: a mark, a Grace stack, an ally in the aura.
        FROSTBITE_MARK.method_5566(class_5134.field_23719, "5d3a3b4e-7f0e-4a53-9a2c-2f3f0a6c1b05",
                -FrostMageSetConfig.get().frostbite_mark_slow_percent_per_mark / 100.0, class_1322.class_1323.field_6331);
        // Percent config values are divided by 100 here. For example, a bonus of 20 becomes 0.2,
        // which field_6331 applies as ×1.2 per level, and a frostbite mark of 10 per mark gives
        // -0.3 at the third level, leaving ×0.7 speed.
        STORMSURGE.method_5566(SpellSchools.LIGHTNING.attribute, "5d3a3b4e-7f0e-4a53-9a2c-2f3f0a6c1b06",
                ValkyrieSetConfig.get().stormsurge_bonus_percent / 100.0, class_1322.class_1323.field_6331);
        AURA_OF_PROTECTION.method_5566(SpellSchools.HEALING.attribute, "5d3a3b4e-7f0e-4a53-9a2c-2f3f0a6c1b07",
                PaladinSetConfig.get().aura_holy_power_percent_per_ally / 100.0, class_1322.class_1323.field_6331);
        ASTRAL_OVERLOAD.method_5566(class_5134.field_23719, "5d3a3b4e-7f0e-4a53-9a2c-2f3f0a6c1b08",
                AstralMageSetConfig.get().astral_overload_speed_percent / 100.0, class_1322.class_1323.field_6331);
        // Unlike the four above, the Spellweaver and Barrage values are used as they stand with
        // field_6328, which adds the amount instead of scaling; a config of 5 adds 5 per stack.
        SPELLWEAVER_GRACE.method_5566(SpellPowerMechanics.HASTE.attribute, "5d3a3b4e-7f0e-4a53-9a2c-2f3f0a6c1b09",
                ArcaneMageSetConfig.get().spellweaver_haste_percent_per_stack, class_1322.class_1323.field_6328);
        ARCANE_BARRAGE.method_5566(SpellPowerMechanics.CRITICAL_DAMAGE.attribute, "5d3a3b4e-7f0e-4a53-9a2c-2f3f0a6c1b0a",
                ArcaneMageSetConfig.get().arcane_barrage_critical_damage_percent, class_1322.class_1323.field_6328);
        // Registration follows the modifier calls above, so each effect enters the registry
        // already carrying its modifier.
        register("pinned", PINNED);
        register("hunters_snare", HUNTERS_SNARE);
        register("frostbitten", FROSTBITTEN);
        register("chilling_winds", CHILLING_WINDS);
        register("frostbite_mark", FROSTBITE_MARK);
        register("stormsurge", STORMSURGE);
        register("aura_of_protection", AURA_OF_PROTECTION);
        register("divine_shield", DIVINE_SHIELD);
        register("prismatic_shift_fire", PRISMATIC_SHIFT_FIRE);
        register("prismatic_shift_frost", PRISMATIC_SHIFT_FROST);
        register("prismatic_shift_arcane", PRISMATIC_SHIFT_ARCANE);
        register("prismatic_focus_fire", PRISMATIC_FOCUS_FIRE);
        register("prismatic_focus_frost", PRISMATIC_FOCUS_FROST);
        register("prismatic_focus_arcane", PRISMATIC_FOCUS_ARCANE);
        register("astral_overload", ASTRAL_OVERLOAD);
        register("spellweaver_grace", SPELLWEAVER_GRACE);
        register("arcane_barrage", ARCANE_BARRAGE);
        register("volatile_flux", VOLATILE_FLUX);
        register("twin_resonance", TWIN_RESONANCE);
        register("arcane_blade", ARCANE_BLADE);
        register("burn", BURN);
        register("solar_eclipse", SOLAR_ECLIPSE);
    }

    private static void register(String path, class_1291 effect) {
        class_2378.method_10230(class_7923.field_41174, new class_2960(ProminentLoader.MODID, path), effect);
    }

    /**
     * Every marker shares the colour 0x330066 and differs only in category; it adds no behaviour,
     * so code that cares about it checks whether it is present.
     */
    private static final class MarkerEffect extends class_1291 {
        private MarkerEffect(class_4081 category) {
            super(category, 0x330066);
        }
    }
}
