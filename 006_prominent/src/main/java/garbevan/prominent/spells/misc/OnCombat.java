package garbevan.prominent.spells.misc;

import garbevan.prominent.registry.EffectRegistry;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.entity.effect.StatusEffect;
import net.minecraft.entity.effect.StatusEffectCategory;
import net.minecraft.entity.effect.StatusEffectInstance;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;

/**
 * Status effect put on both sides of a player hit. The colour is the only other setting.
 */
public class OnCombat extends StatusEffect {

	public OnCombat() {
		super(StatusEffectCategory.field_18273, 0x330066);
	}

    public static void register() {
		// Runs on every server-side damage attempt. It always returns true, so it tags players but
		// never cancels damage.
		ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
			if (entity instanceof PlayerEntity player) {
				if (!player.method_7337() && !player.method_7325() && source.method_5529() instanceof LivingEntity) {
					// 300 ticks, which is 15 seconds at 20 ticks per second, at amplifier 0.
					player.method_6092(new StatusEffectInstance(EffectRegistry.IN_COMBAT, 300, 0, false, false));
				}
			}
            
            Entity attacker = source.method_5529();
			if (attacker instanceof PlayerEntity attackingPlayer) {
                // The attacker is tagged as well, except when a player damages themselves.
                if (!attackingPlayer.method_7337() && !attackingPlayer.method_7325() && entity instanceof LivingEntity && entity != attackingPlayer) {
					attackingPlayer.method_6092(new StatusEffectInstance(EffectRegistry.IN_COMBAT, 300, 0, false, false));
				}
			}

			return true;
		});
	}
    
}
