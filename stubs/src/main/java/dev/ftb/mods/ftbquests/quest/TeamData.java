/* Stand-in for FTB Quests' TeamData: one player's progress; a quest is completed when all its tasks are. */
package dev.ftb.mods.ftbquests.quest;

import dev.ftb.mods.ftbquests.quest.task.Task;

import java.util.HashMap;
import java.util.Map;

public class TeamData {
    private final Map<Long, Long> progress = new HashMap<>();

    public long getProgress(Task task) {
        return progress.getOrDefault(task.id, 0L);
    }

    public void setProgress(Task task, long value) {
        progress.put(task.id, Math.max(0L, Math.min(value, task.getMaxProgress())));
    }

    public boolean isCompleted(Task task) {
        return getProgress(task) >= task.getMaxProgress();
    }

    public boolean isCompleted(Quest quest) {
        for (Task task : quest.tasks) {
            if (!isCompleted(task)) return false;
        }
        return true;
    }

    public boolean isStarted(Quest quest) {
        for (Task task : quest.tasks) {
            if (getProgress(task) > 0L) return true;
        }
        return false;
    }

    /** Tasks can progress once every dependency is completed. */
    public boolean canStartTasks(Quest quest) {
        for (Quest dependency : quest.dependencies) {
            if (!isCompleted(dependency)) return false;
        }
        return true;
    }
}
