package garbevan.prominent.utils;

import garbevan.prominent.client.compat.ftbquests.FTBQuestsUtilsImpl;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_3222;

/**
 * Compatibility wrapper for accessing FTB Quests progress.
 * Handles checking if the mod is loaded before delegating.
 */
public final class FTBQuestsUtils {

    private FTBQuestsUtils() {
        // Utility class
    }

    /**
     * NOT_FOUND is also the answer for every lookup when FTB Quests is absent, so callers cannot
     * tell an unknown id from a missing mod.
     */
    public enum ProgressState {
        NOT_FOUND,
        LOCKED,
        AVAILABLE,
        IN_PROGRESS,
        COMPLETED
    }

    /**
     * Every wrapper checks this first and calls FTBQuestsUtilsImpl only when FTB Quests is loaded.
     * It is checked on each call, not cached.
     */
    private static boolean isNotLoaded() {
        return !FabricLoader.getInstance().isModLoaded("ftbquests");
    }

    // ========================================================================
    // Quest Methods
    // ========================================================================

    public static ProgressState getQuestState(class_3222 player, long questId) {
        // The long and String overloads follow the same rule: an absent mod gives NOT_FOUND.
        return isNotLoaded() ? ProgressState.NOT_FOUND : FTBQuestsUtilsImpl.getQuestState(player, questId);
    }

    public static ProgressState getQuestState(class_3222 player, String questId) {
        return isNotLoaded() ? ProgressState.NOT_FOUND : FTBQuestsUtilsImpl.getQuestState(player, questId);
    }

    public static boolean isQuestCompleted(class_3222 player, long questId) {
        // With the mod absent, every boolean query answers false. Quests then read as never
        // completed, never started, never locked and never visible.
        return isNotLoaded() ? false : FTBQuestsUtilsImpl.isQuestCompleted(player, questId);
    }

    public static boolean isQuestCompleted(class_3222 player, String questId) {
        return isNotLoaded() ? false : FTBQuestsUtilsImpl.isQuestCompleted(player, questId);
    }

    public static boolean isQuestStarted(class_3222 player, long questId) {
        return isNotLoaded() ? false : FTBQuestsUtilsImpl.isQuestStarted(player, questId);
    }

    public static boolean isQuestStarted(class_3222 player, String questId) {
        return isNotLoaded() ? false : FTBQuestsUtilsImpl.isQuestStarted(player, questId);
    }

    public static boolean isQuestLocked(class_3222 player, long questId) {
        return isNotLoaded() ? false : FTBQuestsUtilsImpl.isQuestLocked(player, questId);
    }

    public static boolean isQuestLocked(class_3222 player, String questId) {
        return isNotLoaded() ? false : FTBQuestsUtilsImpl.isQuestLocked(player, questId);
    }

    public static boolean isQuestVisible(class_3222 player, long questId) {
        return isNotLoaded() ? false : FTBQuestsUtilsImpl.isQuestVisible(player, questId);
    }

    public static boolean isQuestVisible(class_3222 player, String questId) {
        return isNotLoaded() ? false : FTBQuestsUtilsImpl.isQuestVisible(player, questId);
    }

    /**
     * Returns false both when the mod is absent and when FTBQuestsUtilsImpl returns false, and
     * callers cannot tell the two apart.
     */
    public static boolean completeQuest(class_3222 player, long questId) {
        return isNotLoaded() ? false : FTBQuestsUtilsImpl.completeQuest(player, questId);
    }

    public static boolean completeQuest(class_3222 player, String questId) {
        return isNotLoaded() ? false : FTBQuestsUtilsImpl.completeQuest(player, questId);
    }

    // ========================================================================
    // Task Methods
    // ========================================================================

    public static ProgressState getTaskState(class_3222 player, long taskId) {
        // Same NOT_FOUND fallback as getQuestState.
        return isNotLoaded() ? ProgressState.NOT_FOUND : FTBQuestsUtilsImpl.getTaskState(player, taskId);
    }

    public static ProgressState getTaskState(class_3222 player, String taskId) {
        return isNotLoaded() ? ProgressState.NOT_FOUND : FTBQuestsUtilsImpl.getTaskState(player, taskId);
    }

    /**
     * Checks if a task is completed for the given player.
     *
     * @param player The server player to check
     * @param taskId The task ID (long)
     * @return true if the task is completed, false otherwise or if the mod is not loaded
     */
    public static boolean isTaskCompleted(class_3222 player, long taskId) {
        return isNotLoaded() ? false : FTBQuestsUtilsImpl.isTaskCompleted(player, taskId);
    }

    /**
     * Checks if a task is completed for the given player.
     *
     * @param player The server player to check
     * @param taskId The task ID (string format)
     * @return true if the task is completed, false otherwise or if the mod is not loaded
     */
    public static boolean isTaskCompleted(class_3222 player, String taskId) {
        return isNotLoaded() ? false : FTBQuestsUtilsImpl.isTaskCompleted(player, taskId);
    }

    /**
     * Checks if a task is in progress for the given player.
     *
     * @param player The server player to check
     * @param taskId The task ID (long)
     * @return true if the task is in progress, false otherwise
     */
    public static boolean isTaskInProgress(class_3222 player, long taskId) {
        return isNotLoaded() ? false : FTBQuestsUtilsImpl.isTaskInProgress(player, taskId);
    }

    /**
     * Checks if a task is in progress for the given player.
     *
     * @param player The server player to check
     * @param taskId The task ID (string format)
     * @return true if the task is in progress, false otherwise
     */
    public static boolean isTaskInProgress(class_3222 player, String taskId) {
        return isNotLoaded() ? false : FTBQuestsUtilsImpl.isTaskInProgress(player, taskId);
    }

    /**
     * Checks if a task is locked for the given player.
     *
     * @param player The server player to check
     * @param taskId The task ID (long)
     * @return true if the task is locked, false otherwise
     */
    public static boolean isTaskLocked(class_3222 player, long taskId) {
        return isNotLoaded() ? false : FTBQuestsUtilsImpl.isTaskLocked(player, taskId);
    }

    /**
     * Checks if a task is locked for the given player.
     *
     * @param player The server player to check
     * @param taskId The task ID (string format)
     * @return true if the task is locked, false otherwise
     */
    public static boolean isTaskLocked(class_3222 player, String taskId) {
        return isNotLoaded() ? false : FTBQuestsUtilsImpl.isTaskLocked(player, taskId);
    }

    /**
     * Force completes a task for a player.
     *
     * @param player The server player
     * @param taskId The task ID (long)
     * @return true if the task was completed, false otherwise
     */
    public static boolean completeTask(class_3222 player, long taskId) {
        // false covers both an absent mod and a task that FTBQuestsUtilsImpl did not complete.
        return isNotLoaded() ? false : FTBQuestsUtilsImpl.completeTask(player, taskId);
    }

    /**
     * Force completes a task for a player.
     *
     * @param player The server player
     * @param taskId The task ID (string format)
     */
    public static void completeTask(class_3222 player, String taskId) {
        // This String overload returns nothing, so callers cannot learn whether the task was
        // completed.
        if (!isNotLoaded()) {
            FTBQuestsUtilsImpl.completeTask(player, taskId);
        }
    }
}
