package garbevan.prominent.primordial;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * One armor set's bonuses. ArmorSetBonuses hands every hook to every set; each set tests the
 * wearer it cares about. The defaults leave the amount, the damage and the state unchanged.
 */
public interface ArmorSetBonus {
    ArmorSetDefinition definition();

    /** Once per server tick, after the tick counter has advanced. */
    default void tickServer(MinecraftServer server, long currentServerTick) {
    }

    /** Damage a player deals, before the victim's own reductions. */
    default float modifyOutgoingDamage(class_1657 attacker, class_1282 source, float amount, long currentServerTick) {
        return amount;
    }

    /** Damage the victim takes, after armor and resistances. */
    default float modifyIncomingDamage(class_1309 victim, class_1282 source, float amount, long currentServerTick) {
        return amount;
    }

    /** False cancels the hit. */
    default boolean allowDamage(class_1309 entity, class_1282 source, float amount, long currentServerTick) {
        return true;
    }

    /** The final amount a server player's hit deals. */
    default void onPlayerDealDamage(class_3222 attacker, class_1309 target, class_1282 source, float amount, long currentServerTick) {
    }

    /** A melee hit with the stack, after the attack landed. */
    default void postHit(class_1799 stack, class_1309 target, class_1657 attacker, long currentServerTick) {
    }
}
