package garbevan.prominent.settings.client;

import garbevan.prominent.settings.config.ConfigManager;
import garbevan.prominent.settings.config.ProminentSettingsConfig;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Client entry point. The config is loaded here, before any screen opens; the options screen itself
 * is put in place of the vanilla one by the client mixin on setScreen.
 */
@Environment(EnvType.CLIENT)
public class ProminentSettingsClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        ConfigManager.loadConfig(ProminentSettingsConfig.class);
    }
}
