package garbevan.prominent.primordial;

import garbevan.prominent.primordial.set.ArcaneMageArmorSetBonus;
import garbevan.prominent.primordial.set.ArcherArmorSetBonus;
import garbevan.prominent.primordial.set.AstralMageArmorSetBonus;
import garbevan.prominent.primordial.set.FireArmorSetBonus;
import garbevan.prominent.primordial.set.FrostMageArmorSetBonus;
import garbevan.prominent.primordial.set.JuggernautArmorSetBonus;
import garbevan.prominent.primordial.set.MonkArmorSetBonus;
import garbevan.prominent.primordial.set.PaladinArmorSetBonus;
import garbevan.prominent.primordial.set.PriestArmorSetBonus;
import garbevan.prominent.primordial.set.RogueArmorSetBonus;
import garbevan.prominent.primordial.set.UnholyDkArmorSetBonus;
import garbevan.prominent.primordial.set.ValkyrieArmorSetBonus;
import garbevan.prominent.primordial.set.WarriorArmorSetBonus;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

/**
 * Builds the thirteen set bonuses and hands each game event to all of them, once. Each bonus
 * checks the pieces of the wearer it is about (attacker, victim, a nearby ally or an effect), so
 * no event is filtered here.
 */
public final class ArmorSetBonuses {
    private static final List<ArmorSetBonus> BONUSES = new ArrayList<>();
    /**
     * Server ticks counted since register(); hooks between ticks get the last value given to
     * tickServer.
     */
    private static long currentServerTick;

    private ArmorSetBonuses() {
    }

    /** The item tag prominent:path, holding one set's armor pieces. */
    public static class_6862<class_1792> itemTag(String path) {
        return class_6862.method_40092(class_7924.field_41197, new class_2960("prominent", path));
    }

    public static void register() {
        BONUSES.addAll(List.of(
                new WarriorArmorSetBonus(),
                new PriestArmorSetBonus(),
                new ArcherArmorSetBonus(),
                new RogueArmorSetBonus(),
                new MonkArmorSetBonus(),
                new ValkyrieArmorSetBonus(),
                new PaladinArmorSetBonus(),
                new UnholyDkArmorSetBonus(),
                new JuggernautArmorSetBonus(),
                new AstralMageArmorSetBonus(),
                new FrostMageArmorSetBonus(),
                new ArcaneMageArmorSetBonus(),
                new FireArmorSetBonus()));

        ServerTickEvents.END_SERVER_TICK.register(server -> {
            currentServerTick++;
            for (ArmorSetBonus bonus : BONUSES) {
                bonus.tickServer(server, currentServerTick);
            }
        });

        // The first bonus that refuses cancels the hit; the ones after it do not see it.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            for (ArmorSetBonus bonus : BONUSES) {
                if (!bonus.allowDamage(entity, source, amount, currentServerTick)) {
                    return false;
                }
            }
            return true;
        });
    }

    /**
     * Once per applied hit (IncomingDamageModifier): the attacking player's bonuses, then the
     * victim's side, then the final amount is reported for a server player's hit.
     */
    public static float modifyIncomingDamage(class_1309 victim, class_1282 source, float amount) {
        float result = amount;
        if (source.method_5529() instanceof class_1657 attacker) {
            for (ArmorSetBonus bonus : BONUSES) {
                result = bonus.modifyOutgoingDamage(attacker, source, result, currentServerTick);
            }
        }
        for (ArmorSetBonus bonus : BONUSES) {
            result = bonus.modifyIncomingDamage(victim, source, result, currentServerTick);
        }
        if (source.method_5529() instanceof class_3222 attacker) {
            for (ArmorSetBonus bonus : BONUSES) {
                bonus.onPlayerDealDamage(attacker, victim, source, result, currentServerTick);
            }
        }
        return result;
    }

    /** A player's melee hit with the stack (ItemStack.postHit). */
    public static void postHit(class_1799 stack, class_1309 target, class_1657 attacker) {
        for (ArmorSetBonus bonus : BONUSES) {
            bonus.postHit(stack, target, attacker, currentServerTick);
        }
    }
}
