/*
 * Completes the mythic challenges quest for a winner, only once, and only if a prerequisite quest
 * is already complete.
 */
package garbevan.prominent.events.mythic_challenge;

import garbevan.prominent.utils.FTBQuestsUtils;

import net.minecraft.class_3222;

public final class MythicChallengesQuest {

    public static final String MYTHIC_CHALLENGES_QUEST_ID = "3030011D88FE9091";

    private MythicChallengesQuest() {
    }

    static void onChallengeWin(class_3222 player) {
        // A quest that is already completed is left alone, so later wins do nothing here.
        if (FTBQuestsUtils.isQuestCompleted(player, MYTHIC_CHALLENGES_QUEST_ID)) {
            return;
        }

        // Prerequisite quest must be completed first
        if (!FTBQuestsUtils.isQuestCompleted(player, "2070C70B2AB53F23")) {
            return;
        }

        FTBQuestsUtils.completeQuest(player, MYTHIC_CHALLENGES_QUEST_ID);
    }
}
