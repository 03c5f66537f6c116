/* Stand-in for Sodium's client mod: its options, read from config/sodium-options.json when first asked. */
package me.jellysquid.mods.sodium.client;

import me.jellysquid.mods.sodium.client.gui.SodiumGameOptions;

public class SodiumClientMod {

    private static SodiumGameOptions CONFIG;

    public static SodiumGameOptions options() {
        if (CONFIG == null) CONFIG = SodiumGameOptions.load();
        return CONFIG;
    }
}
