package garbevan.prominent.events.primordial_forge;

import net.minecraft.class_3222;

public final class PrimordialForgeReturnQuest {
    private PrimordialForgeReturnQuest() {
    }

    /**
     * Ends the waiting time of the player's return quest. No file says what the return quest
     * waits for, so no timer is kept and there is nothing to end.
     */
    public static void skipTimer(class_3222 player) {
    }
}
