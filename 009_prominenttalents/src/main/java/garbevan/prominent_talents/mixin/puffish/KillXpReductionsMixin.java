package garbevan.prominent_talents.mixin.puffish;

import garbevan.prominent_talents.config.XpReductionsConfig;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.puffish.skillsmod.experience.source.builtin.KillEntityExperienceSource;
import net.puffish.skillsmod.experience.source.builtin.SharedKillEntityExperienceSource;
import net.puffish.skillsmod.impl.calculation.CalculationImpl;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Applies the configurable per-mob kill-XP reductions to puffish-skills'
 * kill and shared-kill experience sources. The defeated entity is taken from
 * the data passed to {@link CalculationImpl#evaluate(Object)}; a matching
 * config entry either overrides or multiplies the returned value. Data that is
 * neither {@code KillEntityExperienceSource.Data} nor
 * {@code SharedKillEntityExperienceSource.Data} is left untouched.
 */
@Mixin(CalculationImpl.class)
public class KillXpReductionsMixin {

    /**
     * Runs at RETURN so the value puffish already computed can be read and replaced; remap is off
     * because the target is puffish code.
     */
    @Inject(method = "evaluate(Ljava/lang/Object;)D", at = @At("RETURN"), cancellable = true, remap = false)
    private void prominent_talents$applyXpReductions(Object data, CallbackInfoReturnable<Double> cir) {
        class_1309 entity;
        if (data instanceof KillEntityExperienceSource.Data kill) {
            entity = kill.entity();
        } else if (data instanceof SharedKillEntityExperienceSource.Data shared) {
            entity = shared.entity();
        } else {
            return;
        }

        // This id string is compared exactly with each entry's entity field, such as the default
        // "minecraft:warden".
        String entityId = class_1299.method_5890(entity.method_5864()).toString();
        XpReductionsConfig.Entry entry = XpReductionsConfig.find(entityId);
        if (entry == null) {
            return;
        }

        if (entry.base_xp_override) {
            // An override ignores the computed value; with the defaults every kill yields 200.0.
            cir.setReturnValue((double) entry.base_xp);
        } else {
            // Example: 40.0 computed XP times the default 0.05 gives 2.0.
            cir.setReturnValue(cir.getReturnValue() * entry.xp_mult);
        }
    }
}
