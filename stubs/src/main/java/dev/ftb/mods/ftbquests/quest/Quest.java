/* Stand-in for FTB Quests' Quest: its tasks and the quests it depends on. */
package dev.ftb.mods.ftbquests.quest;

import dev.ftb.mods.ftbquests.quest.task.Task;

import java.util.ArrayList;
import java.util.List;

public class Quest extends QuestObjectBase {
    final List<Quest> dependencies = new ArrayList<>();
    final List<Task> tasks = new ArrayList<>();

    Quest(long id) {
        super(id);
    }

    public List<Task> getTasks() {
        return tasks;
    }

    /** A quest shows in the book once its dependencies are done. */
    public boolean isVisible(TeamData data) {
        return data.canStartTasks(this);
    }
}
