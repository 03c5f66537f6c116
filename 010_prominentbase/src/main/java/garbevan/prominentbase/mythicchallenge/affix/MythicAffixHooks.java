package garbevan.prominentbase.mythicchallenge.affix;

import java.util.function.BiConsumer;

import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.jetbrains.annotations.Nullable;

public final class MythicAffixHooks {
    /**
     * Spawns a cultist ambush around a player in a world; set by the prominent mod. Null means no
     * spawner, so callers must check before use.
     */
    public static @Nullable BiConsumer<class_3218, class_3222> cultistSpawner = null;

    private MythicAffixHooks() {
    }
}
