/*
 * Supplies TradeGating with a quest check built on FTBQuestsUtils progress; until register runs,
 * TradeGating has no checker from this class. A found quest passes only when COMPLETED, while
 * NOT_FOUND passes too, and NOT_FOUND is also what FTBQuestsUtils returns when the quest mod is
 * not loaded.
 */
package garbevan.prominent.trade;

import garbevan.prominent.ProminentLoader;
import garbevan.prominent.utils.FTBQuestsUtils;
import garbevan.prominentbase.data.trade.TradeGating;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_3222;

/**
 * Checks trade quest requirements against the trading player's FTB Quests progress.
 */
public final class QuestTradeGate {
    /**
     * Concurrent set of ids already logged; add returns true only on first insert, so each unknown
     * id is warned about once while the class is loaded.
     */
    private static final Set<String> WARNED_IDS = ConcurrentHashMap.newKeySet();

    private QuestTradeGate() {
    }

    public static void register() {
        TradeGating.setQuestChecker(QuestTradeGate::isCompleted);
    }

    private static boolean isCompleted(class_3222 player, String questId) {
        FTBQuestsUtils.ProgressState state = FTBQuestsUtils.getQuestState(player, questId);
        if (state == FTBQuestsUtils.ProgressState.NOT_FOUND) {
            // Unknown quests fail open, warning once per id.
            if (WARNED_IDS.add(questId)) {
                ProminentLoader.LOGGER.warn(
                        "Trade requires unknown FTB quest '{}', treating it as unlocked", questId);
            }
            return true;
        }
        return state == FTBQuestsUtils.ProgressState.COMPLETED;
    }
}
