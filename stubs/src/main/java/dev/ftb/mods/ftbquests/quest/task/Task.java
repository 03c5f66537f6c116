/* Stand-in for FTB Quests' Task: one step of a quest, done at its max progress. */
package dev.ftb.mods.ftbquests.quest.task;

import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.QuestObjectBase;

public class Task extends QuestObjectBase {
    private final Quest quest;
    private final long maxProgress;

    public Task(long id, Quest quest, long maxProgress) {
        super(id);
        this.quest = quest;
        this.maxProgress = maxProgress;
    }

    public Quest getQuest() {
        return quest;
    }

    public long getMaxProgress() {
        return maxProgress;
    }
}
