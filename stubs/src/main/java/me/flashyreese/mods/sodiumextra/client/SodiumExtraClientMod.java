/* Stand-in for Sodium Extra's client mod: its options, read from config/sodium-extra-options.json when first asked. */
package me.flashyreese.mods.sodiumextra.client;

import me.flashyreese.mods.sodiumextra.client.gui.SodiumExtraGameOptions;

public class SodiumExtraClientMod {

    private static SodiumExtraGameOptions CONFIG;

    public static SodiumExtraGameOptions options() {
        if (CONFIG == null) CONFIG = SodiumExtraGameOptions.load();
        return CONFIG;
    }
}
