/*
 * Looks up a status effect by id on the first get call and keeps the outcome for every later call
 * on the same instance.
 */
package garbevan.prominent.primordial;

import garbevan.prominent.ProminentLoader;

import net.minecraft.class_1291;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

/** Lazily resolves a status effect that may be absent from the registry. */
public final class OptionalEffect {
    private final class_2960 id;

    @Nullable private class_1291 effect;
    private boolean resolved;

    public OptionalEffect(class_2960 id) {
        this.id = id;
    }

    @Nullable
    public class_1291 get() {
        if (resolved) {
            return effect;
        }

        // Set before the lookup so that a missing id is cached as null too, which means the
        // registry is queried and the warning is logged only once.
        resolved = true;
        effect = class_7923.field_41174.method_17966(id).orElse(null);
        if (effect == null) {
            ProminentLoader.LOGGER.warn("Missing status effect {}", id);
        }
        return effect;
    }
}
