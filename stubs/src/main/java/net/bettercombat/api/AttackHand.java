/* Stand-in for Better Combat's AttackHand: the attack a player is making, with the stack it is made with. */
package net.bettercombat.api;

import net.minecraft.class_1799;

public record AttackHand(class_1799 itemStack) {}
