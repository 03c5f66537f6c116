/*
 * Caps damage dealt to players by class_1309 attackers that are not players when the attacker's
 * world difficulty is class_1267.field_5805. It does this by altering method_6036's return value.
 * The cap is 90 percent of the target player's method_6063. Any other difficulty, a player
 * attacker, or a source without a class_1309 attacker keeps the original amount.
 */
package garbevan.prominent.mixin.damage;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import net.minecraft.class_1267;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1657;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(value = class_1309.class, priority = 9)
public abstract class DamageModifiersMixin {
    @Shadow 
    protected float field_6253;

    @Shadow 
    private long field_6226;

    @Shadow 
    public abstract float method_6063();

    @Shadow 
    @Nullable 
    public abstract class_1309 method_6065();

    @Shadow
    public abstract float method_6032();

    @Shadow
    public abstract boolean method_5643(class_1282 source, float amount);

    @ModifyReturnValue(method = "method_6036(Lnet/minecraft/class_1282;F)F", at = @At("RETURN"))
    protected float prominent$applyDifficultyDamageModifiers(float original, class_1282 source, float amount) {
        // Player attackers, attackers that are not class_1309, and sources with no attacker all
        // get the original amount back.
        if (source.method_5529() == null || !(source.method_5529() instanceof class_1309) || source.method_5529() instanceof class_1657) return original;

        // The difficulty is read from the attacker's world, not the target's.
        class_1267 difficulty = source.method_5529().method_37908().method_8407();
        switch (difficulty) {
            case field_5805 -> {
                // Only a target that is a class_1657 is capped. For example, with method_6063 at
                // 20 the cap is 18, so 25 becomes 18 and exactly 18 stays 18, while 12 passes
                // unchanged.
                if ((Object) this instanceof class_1657 player && original >= player.method_6063() * 0.90f) {
                    return player.method_6063() * 0.90f;
                } else return original;
            }
        
            default -> {
                return original;
            }
        }
    }
}
