/*
 * Installs the challenge-win hook. For the winning player, it first tries to complete the mythic
 * challenges quest, then hands over the essence stack along with a chat message.
 */
package garbevan.prominent.events.mythic_challenge;

import garbevan.prominent.recovery.RelicRecoveryManager;
import garbevan.prominentbase.mythicchallenge.MythicChallengeHooks;

import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class MythicChallengeWinRewards {
    private MythicChallengeWinRewards() {
    }

    public static void register() {
        // This is a plain field assignment, so it replaces whatever listener the hook held before.
        MythicChallengeHooks.winListener = MythicChallengeWinRewards::onChallengeWin;
    }

    private static void onChallengeWin(class_3222 player, class_1799 essenceReward) {
        MythicChallengesQuest.onChallengeWin(player);
        grantEssence(player, essenceReward);
    }

    private static void grantEssence(class_3222 player, class_1799 essence) {
        // An empty essence stack gets neither the message nor a delivery.
        if (essence.method_7960()) {
            return;
        }

        // The message carries the stack's count and name, and it is sent before
        // RelicRecoveryManager.deliverOrRecover hands over the stack.
        player.method_7353(class_2561.method_43469(
                "message.prominent.mythic_challenge.essence_reward",
                essence.method_7947(),
                essence.method_7954()
        ).method_27692(class_124.field_1065), false);

        RelicRecoveryManager.deliverOrRecover(player, essence);
    }
}
