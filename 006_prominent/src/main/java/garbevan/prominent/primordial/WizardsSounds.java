/*
 * Plays a sound at a world position, looking up the path under the wizards namespace on every
 * call. The entity overload passes on that entity's world and position.
 */
package garbevan.prominent.primordial;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_7923;

/** Plays a Wizards sound event, falling back to the given sound when it is not registered. */
public final class WizardsSounds {
    private WizardsSounds() {
    }

    public static void play(class_1297 at, String path, class_3414 fallback, float volume, float pitch) {
        play(at.method_37908(), at.method_19538(), path, fallback, volume, pitch);
    }

    public static void play(class_1937 world, class_243 pos, String path, class_3414 fallback, float volume, float pitch) {
        // A path p resolves to wizards:p. When the registry returns null, the fallback sound is
        // played at the same position, volume and pitch.
        class_3414 event = class_7923.field_41172.method_10223(new class_2960("wizards", path));
        world.method_43128(
            null,
            pos.field_1352,
            pos.field_1351,
            pos.field_1350,
            event != null ? event : fallback,
            class_3419.field_15248,
            volume,
            pitch
        );
    }
}
