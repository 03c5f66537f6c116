/*
 * Stand-in for FTB Quests (mod ftbquests), server side: on server start the quest file is read from
 * config/ftbquests/quests/quests.json under the game folder:
 * {"quests": [{"id": "<hex>", "dependencies": ["<hex>"], "tasks": [{"id": "<hex>", "max_progress": 1}]}]}
 * Progress is kept per player (one-player teams) while the game runs.
 */
package dev.ftb.mods.ftbquests;

import dev.ftb.mods.ftbquests.quest.ServerQuestFile;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.loader.api.FabricLoader;

public class FTBQuests implements ModInitializer {
    @Override
    public void onInitialize() {
        ServerLifecycleEvents.SERVER_STARTING.register(server ->
                ServerQuestFile.INSTANCE = ServerQuestFile.load(FabricLoader.getInstance().getConfigDir()
                        .resolve("ftbquests/quests/quests.json")));
    }
}
