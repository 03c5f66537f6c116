/* Stand-in for FTB Quests' ServerQuestFile: the quests read from the quest file and each player's TeamData. */
package dev.ftb.mods.ftbquests.quest;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import dev.ftb.mods.ftbquests.quest.task.Task;
import net.minecraft.class_1297;
import org.jetbrains.annotations.Nullable;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Reads quests from one JSON file and keeps a TeamData per player UUID; FTB Quests itself reads
 * SNBT files from its quests folder and keys TeamData by FTB Teams team, so team members share
 * progress there but not here.
 */
public class ServerQuestFile {
    /** Set when the server starts; null before. */
    public static ServerQuestFile INSTANCE;

    private final Map<Long, Quest> quests = new HashMap<>();
    private final Map<Long, Task> tasks = new HashMap<>();
    private final Map<UUID, TeamData> teams = new HashMap<>();

    /** Reads the quest file; a missing file gives no quests. */
    public static ServerQuestFile load(Path file) {
        ServerQuestFile questFile = new ServerQuestFile();
        if (!Files.exists(file)) return questFile;
        try {
            JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
            Map<Quest, JsonObject> definitions = new HashMap<>();
            for (JsonElement element : json.getAsJsonArray("quests")) {
                JsonObject definition = element.getAsJsonObject();
                Quest quest = new Quest(QuestObjectBase.parseCodeString(definition.get("id").getAsString()));
                questFile.quests.put(quest.id, quest);
                definitions.put(quest, definition);
            }
            definitions.forEach((quest, definition) -> {
                if (definition.has("dependencies")) {
                    for (JsonElement dependency : definition.getAsJsonArray("dependencies")) {
                        quest.dependencies.add(questFile.quests.get(QuestObjectBase.parseCodeString(dependency.getAsString())));
                    }
                }
                if (definition.has("tasks")) {
                    for (JsonElement element : definition.getAsJsonArray("tasks")) {
                        JsonObject taskDefinition = element.getAsJsonObject();
                        long maxProgress = taskDefinition.has("max_progress") ? taskDefinition.get("max_progress").getAsLong() : 1L;
                        Task task = new Task(QuestObjectBase.parseCodeString(taskDefinition.get("id").getAsString()), quest, maxProgress);
                        quest.tasks.add(task);
                        questFile.tasks.put(task.id, task);
                    }
                }
            });
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return questFile;
    }

    @Nullable
    public Quest getQuest(long id) {
        return quests.get(id);
    }

    @Nullable
    public Task getTask(long id) {
        return tasks.get(id);
    }

    public TeamData getOrCreateTeamData(class_1297 player) {
        return teams.computeIfAbsent(player.method_5667(), id -> new TeamData());
    }
}
