package garbevan.prominent.mixin.items;

import garbevan.prominent.utils.MinecellsUtils;

import net.minecraft.class_1657;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2338;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1657.class)
public abstract class PlayerDisarmedBypassMixin {

    /**
     * A DISARMED player is judged on the bypass blocks as if not disarmed; every other case keeps
     * the target's answer.
     */
    @Inject(method = "method_21701(Lnet/minecraft/class_1937;Lnet/minecraft/class_2338;Lnet/minecraft/class_1934;)Z", at = @At("HEAD"), cancellable = true)
    private void prominent$disarmedBypass(class_1937 world, class_2338 pos, class_1934 gameMode, CallbackInfoReturnable<Boolean> cir) {
        MinecellsUtils.handleDisarmedBypass((class_1657) (Object) this, world, pos, gameMode, cir);
    }
}
