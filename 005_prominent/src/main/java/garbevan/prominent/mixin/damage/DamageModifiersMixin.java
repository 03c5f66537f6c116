package garbevan.prominent.mixin.damage;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import garbevan.necronomicon.api.NecUtilsAPI;
import garbevan.prominent.item.artifacts.Ashedar;
import garbevan.prominent.utils.AmagulFightHelper;

import net.minecraft.class_1267;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_8111;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Priority 9, while PostMagicResistanceDamageMixin uses 11 on the same return value.
 */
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
    protected float prominent$modifyDamage(float original, class_1282 source, float amount) {
        // The multipliers compound. An empowered crystal hit scales by 1.25 * 1.15 = 1.4375, so 8
        // damage becomes 11.5.
        float modifiedDamage = original;
        if (source.method_5529() instanceof class_1657 src) {
            // Doubling needs both the damage tag and Ashedar.isUsingBoth on the attacking player.
            if (source.method_49708(class_8111.field_42320)
                    && (Ashedar.isUsingBoth(src))) {
                modifiedDamage *= 2;
            }
        }

        if ( AmagulFightHelper.isDamageFromAmagulCrystal(source) ) {
            modifiedDamage *= 1.25;

            if ( AmagulFightHelper.shouldEmpowerCrystalDamage(source) ) {
                modifiedDamage *= 1.15F;
            } 
        }

        // Only non-player class_1309 attackers are matched by entity id. A gauntlet hit is halved,
        // so 10 becomes 5.
        if (source.method_5529() instanceof class_1309 attacker && !(attacker instanceof class_1657) &&
            NecUtilsAPI.getEntityId(attacker).equals("bosses_of_mass_destruction:gauntlet")) {
            modifiedDamage *= 0.5;
        }

        return modifiedDamage;
    }

    @ModifyReturnValue(method = "method_6036(Lnet/minecraft/class_1282;F)F", at = @At("RETURN"))
    protected float prominent$applyDifficultyDamageModifiers(float original, class_1282 source, float amount) {
        // Players and non-class_1309 sources are left as is. The instanceof test alone already
        // rejects null.
        if (source.method_5529() == null || !(source.method_5529() instanceof class_1309) || source.method_5529() instanceof class_1657) return original;

        // Difficulty is read from the attacker's world, not the target's.
        class_1267 diff = source.method_5529().method_37908().method_8407();
        switch (diff) {
            case field_5805 -> {
                // In field_5805, one hit on a player is capped at 90% of that player's
                // method_6063(), so 20 gives at most 18.
                if (source.method_5526() instanceof class_1657 player && original >= player.method_6063() * 0.90f) {
                    return player.method_6063() * 0.90f;
                } else return original;
            }
        
            default -> {
                return original;
            }
        }
    }
}
