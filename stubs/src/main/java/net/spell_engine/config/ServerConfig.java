/* Stand-in for Spell Engine's server config. */
package net.spell_engine.config;

public class ServerConfig {

    /** Whether a spell book held in the offhand counts as the equipped one. */
    public boolean spell_book_offhand = false;
}
