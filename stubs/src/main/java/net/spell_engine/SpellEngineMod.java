/* Stand-in for Spell Engine's main class: loads the server config from its file at start. */
package net.spell_engine;

import garbevan.necronomicon.api.config.v1.NecConfigAPI;
import net.fabricmc.api.ModInitializer;
import net.spell_engine.config.ServerConfig;

public class SpellEngineMod implements ModInitializer {

    /** Null until the mod has started. */
    public static ServerConfig config;

    @Override
    public void onInitialize() {
        NecConfigAPI.registerConfig(ServerConfig.class);
        config = ServerConfig.INSTANCE;
    }
}
