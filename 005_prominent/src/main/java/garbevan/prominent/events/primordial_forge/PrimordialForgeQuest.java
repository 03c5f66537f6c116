package garbevan.prominent.events.primordial_forge;

import net.minecraft.class_3222;

/**
 * The Primordial Forge quest. The quest book being opened is the one hook the client reports for it.
 */
public final class PrimordialForgeQuest {
    private PrimordialForgeQuest() {
    }

    /**
     * Called on the server thread when the player opens the quest book. No step of this quest is
     * tied to the book yet.
     */
    public static void onQuestBookOpened(class_3222 player) {
    }
}
