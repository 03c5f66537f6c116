/* Stand-in for Death Knights' main class: registers what the mods here use. */
package garbevan.deathknights;

import net.fabricmc.api.ModInitializer;

public class DeathKnights implements ModInitializer {
    @Override
    public void onInitialize() {
        garbevan.deathknights.config.entries.spells.unholy.PlaguesConfig.init();
    }
}
