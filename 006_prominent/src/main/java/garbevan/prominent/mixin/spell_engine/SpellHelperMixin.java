/*
 * Wraps four points of Spell Engine's SpellHelper so the fire, arcane, astral, frost and priest
 * set bonuses can act on spells. performSpell can be cancelled at its head for a released spell.
 * Inside performImpact, the damage, heal and status-effect calls are wrapped. The entity spawn in
 * shootProjectile is wrapped as well. Each wrapper calls its original operation exactly once, with
 * hooks before it that may change the amount and hooks after it that react. This class holds no
 * state; any state lives in the set classes.
 */
package garbevan.prominent.mixin.spell_engine;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import garbevan.prominent.primordial.set.ArcaneMageArmorSetBonus;
import garbevan.prominent.primordial.set.AstralMageArmorSetBonus;
import garbevan.prominent.primordial.set.FireArmorSetBonus;
import garbevan.prominent.primordial.set.FrostMageArmorSetBonus;
import garbevan.prominent.primordial.set.PriestArmorSetBonus;

import com.github.mim1q.minecells.registry.MineCellsStatusEffects;

import java.util.List;

import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.spell_engine.api.spell.SpellInfo;
import net.spell_engine.entity.SpellProjectile;
import net.spell_engine.internals.SpellHelper;
import net.spell_engine.internals.casting.SpellCast;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Joins the set bonuses' spell hooks to Spell Engine's cast, impact, heal and projectile path. */
@Mixin(SpellHelper.class)
public abstract class SpellHelperMixin {

    /** A Starforge echo released during the fire set's suppression window is not cast. */
    @Inject(method = "performSpell", at = @At("HEAD"), cancellable = true)
    private static void prominent$suppressEcho(class_1937 world, class_1657 player, class_2960 spellId, List<class_1297> targets,
                                               SpellCast.Action action, CallbackInfo ci) {
        // Only the RELEASE action is tested, so other cast actions for the same spell always
        // proceed. The fire set decides from the player and spell id whether the echo is
        // suppressed.
        if (action == SpellCast.Action.RELEASE && FireArmorSetBonus.isStarforgeEchoSuppressed(player, spellId)) {
            // Cancelling at the head skips the whole spell, so no impact runs on any of its
            // targets.
            ci.cancel();
        }
    }

    /** Spell damage: the mage sets change the amount before it lands and react after. */
    @WrapOperation(method = "performImpact", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/class_1309;method_5643(Lnet/minecraft/class_1282;F)Z"))
    private static boolean prominent$spellDamage(class_1309 target, class_1282 source, float amount, Operation<Boolean> original,
                                                 @Local(argsOnly = true) class_1657 caster, @Local(argsOnly = true) SpellInfo spellInfo) {
        // A caster that is not a server player gets the original hit with the original amount, and
        // no set hook runs.
        if (!(caster instanceof class_3222 player)) {
            return original.call(target, source, amount);
        }
        // The three modifiers chain in a fixed order: arcane, then fire, then astral, each taking
        // the amount the previous one returned. For example, if arcane turns 10 into 12 and fire
        // turns 12 into 15, astral starts from 15.
        amount = ArcaneMageArmorSetBonus.modifySpellImpactDamage(player, spellInfo, amount);
        amount = FireArmorSetBonus.modifySpellImpactDamage(player, spellInfo, amount);
        amount = AstralMageArmorSetBonus.onSpellDamageImpact(player, target, spellInfo, amount);
        // The reactions below run whatever the damage call returned. The fire hook receives the
        // final modified amount, not the amount Spell Engine passed in.
        boolean damaged = original.call(target, source, amount);
        FrostMageArmorSetBonus.onSpellDamageImpact(player, target, spellInfo);
        ArcaneMageArmorSetBonus.onSpellDamageImpact(player, target, spellInfo);
        FireArmorSetBonus.onSpellDamageImpact(player, target, spellInfo, amount);
        // The original result is returned unchanged, so Spell Engine still sees whether the hit
        // landed.
        return damaged;
    }

    /** Spell heal: the priest set's Savior boosts it, then Resonating Punishment answers it. */
    @WrapOperation(method = "performImpact", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1309;method_6025(F)V"))
    private static void prominent$spellHeal(class_1309 target, float amount, Operation<Void> original,
                                            @Local(argsOnly = true) class_1657 caster) {
        // Unlike the damage wrapper, there is no server-player check here; the caster is handed to
        // the priest set as it is. The returned amount is what is actually healed.
        float healed = PriestArmorSetBonus.modifyAllySpellHeal(caster, target, amount);
        original.call(target, healed);
        // Resonating Punishment gets the boosted amount, and only after the heal has been applied.
        PriestArmorSetBonus.triggerResonatingPunishment(caster, target, healed);
    }

    /** Spell effects: Prominence's blind and Edar's stun start the Ash'edar set bonuses. */
    @WrapOperation(method = "performImpact", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/class_1309;method_6092(Lnet/minecraft/class_1293;)Z"))
    private static boolean prominent$spellEffect(class_1309 target, class_1293 effect, Operation<Boolean> original,
                                                 @Local(argsOnly = true) class_1657 caster) {
        // The effect is applied first and its result is returned unchanged. The hooks below run
        // whether or not the effect took hold.
        boolean applied = original.call(target, effect);
        if (caster instanceof class_3222 player) {
            // The effect's type is compared by identity against exactly two types; any other
            // effect triggers nothing.
            if (effect.method_5579() == class_1294.field_5919) {
                FireArmorSetBonus.onProminenceBlind(player, target);
            } else if (effect.method_5579() == MineCellsStatusEffects.STUNNED) {
                ArcaneMageArmorSetBonus.onEdarStun(player, target);
            }
        }
        return applied;
    }

    /** Spell projectiles: the arcane set may add pierce as they are launched. */
    @WrapOperation(method = "shootProjectile", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/class_1937;method_8649(Lnet/minecraft/class_1297;)Z"))
    private static boolean prominent$projectileLaunched(class_1937 world, class_1297 entity, Operation<Boolean> original,
                                                        @Local(argsOnly = true) class_1657 caster, @Local(argsOnly = true) SpellInfo spellInfo) {
        // Only SpellProjectile entities reach the arcane hook. It runs before the spawn, so any
        // pierce it adds is already set when the entity enters the world.
        if (entity instanceof SpellProjectile projectile) {
            ArcaneMageArmorSetBonus.onProjectileLaunched(projectile, caster, spellInfo.id());
        }
        // Every entity, projectile or not, is still spawned through the original call, and its
        // result is returned.
        return original.call(world, entity);
    }
}
