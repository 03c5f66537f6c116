package garbevan.prominent_talents.mixin.puffish;

import garbevan.prominent_talents.util.TalentTree;

import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.puffish.skillsmod.SkillsMod;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/**
 * Cuts experience gained in the talent category at the current campaign cap, through
 * {@link TalentTree#clampTotalExperienceForGain}, which also tells the player when a gain was cut.
 * TalentTree's own setExperience calls do not pass through here.
 */
@Mixin(SkillsMod.class)
public class ExperienceGainCapMixin {
    private static final class_2960 PROM_CATEGORY = new class_2960("puffish_skills", "prom");

    @ModifyArg(
            method = "addExperience(Lnet/minecraft/class_3222;Lnet/minecraft/class_2960;I)V",
            at = @At(value = "INVOKE", target = "Lnet/puffish/skillsmod/SkillsMod;setExperience(Lnet/minecraft/class_3222;Lnet/minecraft/class_2960;I)V"),
            index = 2,
            remap = false
    )
    private int prominent_talents$capGainedExperience(class_3222 player, class_2960 categoryId, int newTotalExperience) {
        if (!PROM_CATEGORY.equals(categoryId)) {
            return newTotalExperience;
        }
        return TalentTree.clampTotalExperienceForGain(player, newTotalExperience);
    }
}
