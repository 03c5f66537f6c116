/* Stand-in for Spell Engine's server config, read from config/spell_engine/server.json5. */
package net.spell_engine.config;

import garbevan.necronomicon.api.config.v1.NecConfigAPI;
import garbevan.necronomicon.config.NecConfig;

public class ServerConfig {

    @NecConfig
    public static ServerConfig INSTANCE;

    public static String getFile() {
        return NecConfigAPI.getFile("spell_engine/server.json5");
    }

    /** Whether a spell book held in the offhand counts as the equipped one. */
    public boolean spell_book_offhand = false;
}
