/* Stand-in for Mine Cells' player mixin: a DISARMED player may break no block. */
package com.github.mim1q.minecells.mixin;

import com.github.mim1q.minecells.registry.MineCellsStatusEffects;
import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import net.minecraft.class_1657;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(value = class_1657.class, priority = 500)
public abstract class PlayerEntityMixin {
    @ModifyReturnValue(method = "method_21701(Lnet/minecraft/class_1937;Lnet/minecraft/class_2338;Lnet/minecraft/class_1934;)Z", at = @At("RETURN"))
    private boolean minecells$disarmed(boolean restricted, class_1937 world, class_2338 pos, class_1934 gameMode) {
        return restricted || ((class_1657) (Object) this).method_6059(MineCellsStatusEffects.DISARMED);
    }
}
