package garbevan.prominent.tutorial;

import garbevan.prominent.network.ProminentNetworking;
import garbevan.prominent.utils.PersistentPlayerData;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_2487;
import net.minecraft.class_3222;

/**
 * A player's tutorial phase, kept in the player's persistent data; 0 means no tutorial. Phase 1
 * waits for the quest book to be opened; phase 2 is the weapon rack, where the player picks a
 * weapon (/rackweapon).
 */
public final class PlayerTutorial {
    private static final String PHASE_KEY = "prominent_tutorial_phase";
    private static final int QUEST_BOOK_PHASE = 1;
    private static final int WEAPON_RACK_PHASE = 2;

    private PlayerTutorial() {
    }

    public static void register() {
        // A player who left at the weapon rack is shown the selection again.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            if (isInPhase(handler.method_32311(), WEAPON_RACK_PHASE)) {
                ProminentNetworking.sendOpenTutorialWeaponSelection(handler);
            }
        });
    }

    public static int getPhase(class_3222 player) {
        return PersistentPlayerData.get(player).method_10550(PHASE_KEY);
    }

    /**
     * Moves the player to a phase; 0 ends the tutorial. Entering the weapon rack phase opens the
     * weapon selection on the client.
     */
    public static void setPhase(class_3222 player, int phase) {
        class_2487 data = PersistentPlayerData.get(player);
        data.method_10569(PHASE_KEY, phase);
        PersistentPlayerData.set(player, data);
        if (phase == WEAPON_RACK_PHASE) {
            ProminentNetworking.sendOpenTutorialWeaponSelection(player.field_13987);
        }
    }

    public static boolean isInPhase(class_3222 player, int phase) {
        return getPhase(player) == phase;
    }

    public static boolean isActive(class_3222 player) {
        return getPhase(player) > 0;
    }

    public static void onQuestBookOpened(class_3222 player) {
        if (isInPhase(player, QUEST_BOOK_PHASE)) {
            setPhase(player, WEAPON_RACK_PHASE);
        }
    }
}
