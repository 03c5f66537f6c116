/*
 * Registers a client-side predicate with the combat_leap client API that is true when the local
 * player has the NO_COMBAT_LEAP_SPEED effect or has unlocked one specific skill in the prom skills
 * category. The skill check reads the skills mod's client screen data through an accessor mixin
 * and walks from category to skill config to skill state, answering false at each missing step or
 * on any thrown error.
 */
package garbevan.prominent.client.compat;

import com.miteria.combat_leap.api.CombatLeapClientAPI;

import garbevan.prominent.combat.CombatLeapSkillHandler;
import garbevan.prominent.mixin.client.SkillsClientModAccessor;
import garbevan.prominent.registry.EffectRegistry;

import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_746;
import net.puffish.skillsmod.api.Skill;
import net.puffish.skillsmod.client.SkillsClientMod;
import net.puffish.skillsmod.client.config.skill.ClientSkillConfig;
import net.puffish.skillsmod.client.data.ClientCategoryData;
import net.puffish.skillsmod.client.data.ClientSkillScreenData;

@Environment(EnvType.CLIENT)
public final class CombatLeapClientCompat {
    private CombatLeapClientCompat() {}

    public static void register() {
        CombatLeapClientAPI.registerBypassPredicate(CombatLeapClientCompat::hasFeetControlTalent);
    }

    public static boolean hasFeetControlTalent(class_746 player) {
        if (player == null) {
            return false;
        }
        // The effect alone is enough, so the skills client state is only read when the player
        // lacks it.
        if (player.method_6059(EffectRegistry.NO_COMBAT_LEAP_SPEED)) {
            return true;
        }
        try {
            SkillsClientMod clientMod = SkillsClientMod.getInstance();
            if (clientMod == null) {
                return false;
            }
            // The screen data is reached through the SkillsClientModAccessor mixin; a null result
            // counts as not having the talent.
            ClientSkillScreenData screenData = ((SkillsClientModAccessor) clientMod).prominent$getScreenData();
            if (screenData == null) {
                return false;
            }
            Optional<ClientCategoryData> categoryOpt = screenData.getCategory(CombatLeapSkillHandler.PROM_CATEGORY_ID);
            if (categoryOpt.isEmpty()) {
                return false;
            }
            ClientCategoryData categoryData = categoryOpt.get();
            // Uses the same category id and skill id as
            // CombatLeapSkillHandler.hasNoCombatLeapSkill on the server, so both sides test the
            // same skill.
            ClientSkillConfig skillConfig = categoryData.getConfig().skills().get("agvajd6sywztz23q");
            if (skillConfig == null) {
                return false;
            }
            return categoryData.getSkillState(skillConfig) == Skill.State.UNLOCKED;
        } catch (Throwable ignored) {
            // Any failure while reading the skills client state counts as not having the talent.
            return false;
        }
    }
}
