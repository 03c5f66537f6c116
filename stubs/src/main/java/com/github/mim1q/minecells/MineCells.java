/* Stand-in for Mine Cells' main class: registers what the mods here use. */
package com.github.mim1q.minecells;

import net.fabricmc.api.ModInitializer;

public class MineCells implements ModInitializer {
    @Override
    public void onInitialize() {
        com.github.mim1q.minecells.registry.MineCellsStatusEffects.init();
    }
}
