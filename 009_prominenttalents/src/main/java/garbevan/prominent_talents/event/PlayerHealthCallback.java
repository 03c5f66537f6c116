package garbevan.prominent_talents.event;

import garbevan.prominent_talents.util.TalentTree;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;

public class PlayerHealthCallback {
    /**
     * TalentTree sets the health modifier only when the level changes, and a respawned player
     * starts with fresh attributes, so the bonus is applied again to the new player at full health.
     */
    public static void register() {
        ServerPlayerEvents.AFTER_RESPAWN.register(
                (oldPlayer, newPlayer, alive) -> TalentTree.applyLevelHealthBoost(newPlayer, true));
    }
}
