/*
 * Tracks stack counts of an effect on an entity, reading its amplifier as stacks minus one and
 * reapplying it one step higher, capped, with a fresh duration.
 */
package garbevan.prominent.primordial;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1309;

/** Stacks are stored as the effect's amplifier plus one. */
public final class EffectStacks {
    private EffectStacks() {
    }

    public static int count(class_1309 entity, class_1291 effect) {
        class_1293 instance = entity.method_6112(effect);
        return instance == null ? 0 : instance.method_5578() + 1;
    }

    /**
     * With maxStacks 3 and two stacks, the amplifier becomes min(2, 2) = 2 and 3 is returned, and
     * later calls stay at 3. A maxStacks of zero or less still applies one stack.
     */
    public static int add(class_1309 target, class_1291 effect, int maxStacks, int durationTicks) {
        int maximumAmplifier = Math.max(0, maxStacks - 1);
        int amplifier = Math.min(maximumAmplifier, count(target, effect));

        target.method_6092(
            new class_1293(effect, durationTicks, amplifier, false, true, true)
        );
        return amplifier + 1;
    }
}
