/*
 * Defines a status-effect class and a damage hook that tags both sides of a fight with IN_COMBAT
 * for 300 ticks at amplifier 0, with both boolean flags false. A victim player is tagged only when
 * the damage source's method_5529 entity is a class_1309. Creative and spectator players are
 * skipped on either side.
 */
package garbevan.prominent.spells.misc;

import garbevan.prominent.registry.EffectRegistry;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.class_1291;
import net.minecraft.class_4081;
import net.minecraft.class_1293;
import net.minecraft.class_1309;
import net.minecraft.class_1657;

public class OnCombat extends class_1291 {

	public OnCombat() {
		super(class_4081.field_18273, 0x330066);
	}

    public static void register() {
		ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
			if (entity instanceof class_1657 player) {
				if (!player.method_7337() && !player.method_7325() && source.method_5529() instanceof class_1309) {
					player.method_6092(new class_1293(EffectRegistry.IN_COMBAT, 300, 0, false, false));
				}
			}
            
			if (source.method_5529() instanceof class_1657 attackingPlayer) {
                // The entity != attackingPlayer test stops a player who damages themselves from
                // also being tagged as the attacker.
                if (!attackingPlayer.method_7337() && !attackingPlayer.method_7325() && entity instanceof class_1309 && entity != attackingPlayer) {
					attackingPlayer.method_6092(new class_1293(EffectRegistry.IN_COMBAT, 300, 0, false, false));
				}
			}

			return true;
		});
	}
    
}
