/*
 * Decides whether a player can see a trade by checking its optional advancement and quest
 * requirements, and narrows a BakedTradeList to the trades that pass. Quest completion is
 * delegated to a static QuestChecker installed through setQuestChecker, and quest requirements
 * pass while none is installed. Every lookup that cannot be resolved (blank id, unparsable id, no
 * server, unknown advancement, no checker) counts as unlocked.
 */
package garbevan.prominentbase.data.trade;

import net.minecraft.class_161;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

public final class TradeGating {
    @Nullable
    private static QuestChecker questChecker;

    private TradeGating() {}

    public static void setQuestChecker(@Nullable QuestChecker checker) {
        questChecker = checker;
    }

    /**
     * Both requirements must pass, and because && short-circuits, the quest checker is not
     * consulted when the advancement check already fails.
     */
    public static boolean isUnlocked(TradeData trade, class_3222 player) {
        return isAdvancementUnlocked(trade, player) && isQuestUnlocked(trade, player);
    }

    private static boolean isAdvancementUnlocked(TradeData trade, class_3222 player) {
        String advancementId = trade.advancement();
        if (advancementId == null || advancementId.isBlank()) {
            return true;
        }
        class_2960 id = class_2960.method_12829(advancementId);
        if (id == null) {
            return true;
        }
        MinecraftServer server = player.method_5682();
        if (server == null) {
            return true;
        }
        class_161 advancement = server.method_3851().method_12896(id);
        if (advancement == null) {
            return true;
        }
        // The result is method_740 on the player's progress entry for the resolved advancement.
        return player.method_14236().method_12882(advancement).method_740();
    }

    private static boolean isQuestUnlocked(TradeData trade, class_3222 player) {
        String questId = trade.quest();
        if (questId == null || questId.isBlank()) {
            return true;
        }
        // The static field is read once into a local, so the null check and the call use the same
        // checker even if setQuestChecker runs in between.
        QuestChecker checker = questChecker;
        if (checker == null) {
            return true;
        }
        return checker.isCompleted(player, questId);
    }

    /**
     * A null list or player returns the list argument unchanged, including null; otherwise only
     * trades for which isUnlocked is true are kept.
     */
    public static BakedTradeList filterFor(BakedTradeList list, class_3222 player) {
        if (list == null || player == null) {
            return list;
        }
        return list.filtered(trade -> isUnlocked(trade, player));
    }

    @FunctionalInterface
    public interface QuestChecker {
        boolean isCompleted(class_3222 player, String questId);
    }
}
