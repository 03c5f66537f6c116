/* Stand-in for FTB Quests' client side: the open-book message opens the quest screen. */
package dev.ftb.mods.ftbquests.client;

import dev.ftb.mods.ftbquests.client.gui.quests.QuestScreen;
import dev.ftb.mods.ftbquests.net.OpenQuestBookMessage;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public class FTBQuestsClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        ClientPlayNetworking.registerGlobalReceiver(OpenQuestBookMessage.ID, (client, handler, buf, sender) -> {
            long id = buf.readLong();
            client.execute(() -> client.method_1507(new QuestScreen(id)));
        });
    }
}
