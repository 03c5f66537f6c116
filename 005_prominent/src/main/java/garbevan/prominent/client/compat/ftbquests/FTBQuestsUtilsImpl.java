/*
 * Reads and sets quest and task progress in FTB Quests for the team data of a server player. Every
 * String overload turns the code string into a long id with parseCodeString and delegates to the
 * long version, and every yes-or-no query compares the result of getQuestState or getTaskState.
 * Lookups go through ServerQuestFile.INSTANCE and answer NOT_FOUND or false while it is null. Team
 * data is fetched only after a lookup has succeeded, which keeps data from meeting a null
 * INSTANCE.
 */
package garbevan.prominent.client.compat.ftbquests;

import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.QuestObjectBase;
import dev.ftb.mods.ftbquests.quest.ServerQuestFile;
import dev.ftb.mods.ftbquests.quest.TeamData;
import dev.ftb.mods.ftbquests.quest.task.Task;

import garbevan.prominent.utils.FTBQuestsUtils.ProgressState;

import net.minecraft.class_3222;

/**
 * FTB Quests side of FTBQuestsUtils; only loaded when FTB Quests is. String ids are the hex code
 * strings the quest book shows. Runs on the server.
 */
public final class FTBQuestsUtilsImpl {
    private FTBQuestsUtilsImpl() {
    }

    // ========================================================================
    // Quest Methods
    // ========================================================================

    public static ProgressState getQuestState(class_3222 player, long questId) {
        Quest quest = quest(questId);
        if (quest == null) {
            return ProgressState.NOT_FOUND;
        }
        TeamData data = data(player);
        // Completion is checked before the lock, so a finished quest reads COMPLETED even if
        // canStartTasks would now be false.
        if (data.isCompleted(quest)) {
            return ProgressState.COMPLETED;
        }
        if (!data.canStartTasks(quest)) {
            return ProgressState.LOCKED;
        }
        // Startable quests split on isStarted: started but unfinished gives IN_PROGRESS, otherwise
        // AVAILABLE.
        return data.isStarted(quest) ? ProgressState.IN_PROGRESS : ProgressState.AVAILABLE;
    }

    public static ProgressState getQuestState(class_3222 player, String questId) {
        return getQuestState(player, QuestObjectBase.parseCodeString(questId));
    }

    public static boolean isQuestCompleted(class_3222 player, long questId) {
        return getQuestState(player, questId) == ProgressState.COMPLETED;
    }

    public static boolean isQuestCompleted(class_3222 player, String questId) {
        return isQuestCompleted(player, QuestObjectBase.parseCodeString(questId));
    }

    public static boolean isQuestStarted(class_3222 player, long questId) {
        // Counts a finished quest as started; NOT_FOUND, LOCKED and AVAILABLE all give false.
        ProgressState state = getQuestState(player, questId);
        return state == ProgressState.IN_PROGRESS || state == ProgressState.COMPLETED;
    }

    public static boolean isQuestStarted(class_3222 player, String questId) {
        return isQuestStarted(player, QuestObjectBase.parseCodeString(questId));
    }

    public static boolean isQuestLocked(class_3222 player, long questId) {
        return getQuestState(player, questId) == ProgressState.LOCKED;
    }

    public static boolean isQuestLocked(class_3222 player, String questId) {
        return isQuestLocked(player, QuestObjectBase.parseCodeString(questId));
    }

    public static boolean isQuestVisible(class_3222 player, long questId) {
        // Visibility comes from the quest itself, apart from ProgressState; an unknown quest is
        // not visible.
        Quest quest = quest(questId);
        return quest != null && quest.isVisible(data(player));
    }

    public static boolean isQuestVisible(class_3222 player, String questId) {
        return isQuestVisible(player, QuestObjectBase.parseCodeString(questId));
    }

    /**
     * Completes every task of the quest; false for an unknown quest.
     */
    public static boolean completeQuest(class_3222 player, long questId) {
        Quest quest = quest(questId);
        if (quest == null) {
            return false;
        }
        TeamData data = data(player);
        // Every task is set to its maximum progress; a quest with no tasks changes nothing yet
        // still returns true.
        for (Task task : quest.getTasks()) {
            data.setProgress(task, task.getMaxProgress());
        }
        return true;
    }

    public static boolean completeQuest(class_3222 player, String questId) {
        return completeQuest(player, QuestObjectBase.parseCodeString(questId));
    }

    // ========================================================================
    // Task Methods
    // ========================================================================

    public static ProgressState getTaskState(class_3222 player, long taskId) {
        Task task = task(taskId);
        if (task == null) {
            return ProgressState.NOT_FOUND;
        }
        TeamData data = data(player);
        // With a max of 10, progress of 10 or more is COMPLETED, 3 is IN_PROGRESS and 0 is
        // AVAILABLE; the last two hold only when the task's quest can start tasks, and otherwise
        // the task is LOCKED.
        long progress = data.getProgress(task);
        if (progress >= task.getMaxProgress()) {
            return ProgressState.COMPLETED;
        }
        // The lock is judged on the task's quest, so every unfinished task of a locked quest reads
        // LOCKED.
        if (!data.canStartTasks(task.getQuest())) {
            return ProgressState.LOCKED;
        }
        return progress > 0L ? ProgressState.IN_PROGRESS : ProgressState.AVAILABLE;
    }

    public static ProgressState getTaskState(class_3222 player, String taskId) {
        return getTaskState(player, QuestObjectBase.parseCodeString(taskId));
    }

    public static boolean isTaskCompleted(class_3222 player, long taskId) {
        return getTaskState(player, taskId) == ProgressState.COMPLETED;
    }

    public static boolean isTaskCompleted(class_3222 player, String taskId) {
        return isTaskCompleted(player, QuestObjectBase.parseCodeString(taskId));
    }

    public static boolean isTaskInProgress(class_3222 player, long taskId) {
        return getTaskState(player, taskId) == ProgressState.IN_PROGRESS;
    }

    public static boolean isTaskInProgress(class_3222 player, String taskId) {
        return isTaskInProgress(player, QuestObjectBase.parseCodeString(taskId));
    }

    public static boolean isTaskLocked(class_3222 player, long taskId) {
        return getTaskState(player, taskId) == ProgressState.LOCKED;
    }

    public static boolean isTaskLocked(class_3222 player, String taskId) {
        return isTaskLocked(player, QuestObjectBase.parseCodeString(taskId));
    }

    /**
     * Sets the task to its full progress; false for an unknown task.
     */
    public static boolean completeTask(class_3222 player, long taskId) {
        Task task = task(taskId);
        if (task == null) {
            return false;
        }
        // Only this task changes; the other tasks of its quest keep their progress.
        data(player).setProgress(task, task.getMaxProgress());
        return true;
    }

    public static boolean completeTask(class_3222 player, String taskId) {
        return completeTask(player, QuestObjectBase.parseCodeString(taskId));
    }

    private static Quest quest(long id) {
        // Null while there is no server quest file, which turns into NOT_FOUND or false in the
        // callers above.
        return ServerQuestFile.INSTANCE == null ? null : ServerQuestFile.INSTANCE.getQuest(id);
    }

    private static Task task(long id) {
        return ServerQuestFile.INSTANCE == null ? null : ServerQuestFile.INSTANCE.getTask(id);
    }

    private static TeamData data(class_3222 player) {
        // No null check here: every caller reaches this only after quest or task has found a quest
        // file.
        return ServerQuestFile.INSTANCE.getOrCreateTeamData(player);
    }
}
