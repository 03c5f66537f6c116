package garbevan.prominent.events.skellaks_reward;

import net.minecraft.class_3222;

/**
 * Skellak's reward quest. The quest book being opened is the one hook the client reports for it.
 */
public final class SkellaksRewardQuest {
    private SkellaksRewardQuest() {
    }

    /**
     * Called on the server thread when the player opens the quest book. No step of this quest is
     * tied to the book yet.
     */
    public static void onQuestBookOpened(class_3222 player) {
    }
}
