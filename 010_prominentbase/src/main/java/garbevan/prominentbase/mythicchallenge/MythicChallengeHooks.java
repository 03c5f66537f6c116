/*
 * Holds one optional static listener, null by default, that receives the winning player and the
 * essence stack for a mythic challenge win.
 */
package garbevan.prominentbase.mythicchallenge;

import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.jetbrains.annotations.Nullable;

public final class MythicChallengeHooks {
    public interface WinListener {
        void onChallengeWin(class_3222 player, class_1799 essenceReward);
    }

    public static @Nullable WinListener winListener = null;

    private MythicChallengeHooks() {
    }
}
