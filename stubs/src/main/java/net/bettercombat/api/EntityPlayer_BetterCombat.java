/* Stand-in for Better Combat's EntityPlayer_BetterCombat: the current attack of a player (null between attacks). */
package net.bettercombat.api;

import org.jetbrains.annotations.Nullable;

public interface EntityPlayer_BetterCombat {
    @Nullable
    AttackHand getCurrentAttack();
}
