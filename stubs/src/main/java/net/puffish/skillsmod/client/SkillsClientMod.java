/* Stand-in for Pufferfish's Skills' client: keeps the synced categories and opens the skills screen. */
package net.puffish.skillsmod.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.puffish.skillsmod.SkillsMod;
import net.puffish.skillsmod.client.data.ClientCategoryData;
import net.puffish.skillsmod.client.data.ClientSkillScreenData;
import net.puffish.skillsmod.client.gui.SkillsScreen;

import java.util.Optional;

public class SkillsClientMod {

    private static SkillsClientMod instance;

    private final ClientSkillScreenData screenData = new ClientSkillScreenData();

    public static synchronized SkillsClientMod getInstance() {
        if (instance == null) instance = new SkillsClientMod();
        return instance;
    }

    /** Pufferfish's client entry point: each category packet updates the screen data on the client thread. */
    public static class Init implements ClientModInitializer {
        @Override
        public void onInitializeClient() {
            ClientPlayNetworking.registerGlobalReceiver(SkillsMod.CATEGORY_PACKET, (client, handler, buf, sender) -> {
                ClientCategoryData data = new ClientCategoryData(buf);
                client.execute(() -> getInstance().screenData.putCategory(data));
            });
        }
    }

    /** Opens the skills screen on the given category, or the first open one. */
    public void openScreen(Optional<class_2960> categoryId) {
        class_310.method_1551().method_1507(new SkillsScreen(screenData, categoryId));
    }
}
