/* Stand-in for Archon's main class: registers what the mods here use. */
package safro.archon;

import net.fabricmc.api.ModInitializer;

public class Archon implements ModInitializer {
    @Override
    public void onInitialize() {
        safro.archon.registry.EffectRegistry.init();
    }
}
