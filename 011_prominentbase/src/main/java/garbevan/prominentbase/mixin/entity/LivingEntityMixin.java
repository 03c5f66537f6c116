/*
 * Changes two code paths of class_1309. It wraps the method_6095 call inside method_5643. It also
 * replaces the whole of method_6012 with LivingEntityMixinDelegate.handleClearStatusEffects, which
 * sets a return value on every path of the cancellable callback.
 */
package garbevan.prominentbase.mixin.entity;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import garbevan.prominentbase.mixindelegates.entity.LivingEntityMixinDelegate;
import garbevan.prominentbase.mythicchallenge.MythicChallenge;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.class_8110;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Handles certain aspects of living entities (such as clearing status effects)
 */
@Mixin(class_1309.class)
public abstract class LivingEntityMixin extends class_1297 {
    /**
     * Damage type key prominent:tripped_and_fell, which is matched against each incoming damage
     * source.
     */
    @Unique
    private static final class_5321<class_8110> TRIPPED_AND_FELL_DAMAGE = class_5321.method_29179(class_7924.field_42534, new class_2960("prominent", "tripped_and_fell"));

    /**
     * This exists only to satisfy the superclass constructor, since mixin classes are never
     * instantiated themselves.
     */
    private LivingEntityMixin(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    @WrapOperation(method = "method_5643(Lnet/minecraft/class_1282;F)Z", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1309;method_6095(Lnet/minecraft/class_1282;)Z"))
    private boolean prominentbase$wrapTryUseTotem(class_1309 instance, class_1282 source, Operation<Boolean> original) {
        // A source that matches TRIPPED_AND_FELL_DAMAGE skips the wrapped call and counts as
        // false, so method_6095 never runs for it.
        boolean result = !source.method_49708(TRIPPED_AND_FELL_DAMAGE) && original.call(instance, source);

        if (result) return result;

        // This is reached only when the wrapped call gave false. In a challenge world with an
        // active challenge, the delegate returns true. Otherwise it returns false, which matches
        // the unchanged result.
        if (method_31747() && MythicChallenge.isChallengeWorld(method_37908())) {
            return LivingEntityMixinDelegate.interceptDeathInChallenge((class_1657)(Object)this);
        }

        return result;
    }

    @Inject(method = "method_6012()Z", at = @At("HEAD"), cancellable = true)
    private void prominentbase$clearStatusEffects(CallbackInfoReturnable<Boolean> cir) {
        LivingEntityMixinDelegate.handleClearStatusEffects((class_1309)(Object)this, cir);
    }
}
