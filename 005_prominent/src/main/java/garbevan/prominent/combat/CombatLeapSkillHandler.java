/*
 * Server side of the prom skill link with combat_leap: when that mod is loaded, its ALLOW_LEAP
 * event gets a listener that refuses leaps for players who have unlocked one skill in the prom
 * category. It can also apply the NO_COMBAT_LEAP_SPEED effect, which the client predicate checks
 * alongside the same skill.
 */
package garbevan.prominent.combat;

import com.miteria.combat_leap.CombatLeapEvents;

import garbevan.prominent.registry.EffectRegistry;

import java.util.Optional;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1293;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.puffish.skillsmod.api.Category;
import net.puffish.skillsmod.api.Skill;
import net.puffish.skillsmod.api.SkillsAPI;

public final class CombatLeapSkillHandler {

    public static final class_2960 PROM_CATEGORY_ID = new class_2960("puffish_skills", "prom");

    /**
     * 80 ticks is four seconds at 20 ticks per second.
     */
    private static final int NO_COMBAT_LEAP_SPEED_DURATION_TICKS = 80;

    private CombatLeapSkillHandler() {}

    public static void register() {
        if (FabricLoader.getInstance().isModLoaded("combat_leap")) {
            CombatLeapEvents.ALLOW_LEAP.register((player, stack, animationId) -> !hasNoCombatLeapSkill(player));
        }
    }

    public static boolean hasNoCombatLeapSkill(class_3222 player) {
        if (player == null) {
            return false;
        }
        Optional<Category> category = SkillsAPI.getCategory(PROM_CATEGORY_ID);
        if (category.isEmpty()) {
            return false;
        }
        Optional<Skill> skill = category.get().getSkill("agvajd6sywztz23q");
        // A missing category or skill, or any state other than UNLOCKED, lets the leap proceed.
        return skill.isPresent() && skill.get().getState(player) == Skill.State.UNLOCKED;
    }

    public static void applyNoCombatLeapSpeedBuff(class_3222 player) {
        if (player == null) {
            return;
        }
        // Amplifier 0, with the ambient, particle and icon flags all false.
        player.method_6092(new class_1293(EffectRegistry.NO_COMBAT_LEAP_SPEED, NO_COMBAT_LEAP_SPEED_DURATION_TICKS, 0, false, false, false));
    }
}
