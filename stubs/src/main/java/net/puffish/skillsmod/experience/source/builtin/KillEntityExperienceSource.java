/* Stand-in for Pufferfish's Skills' kill_entity experience source: a kill by the player gives experience. */
package net.puffish.skillsmod.experience.source.builtin;

import net.minecraft.class_1309;
import net.minecraft.class_3222;

public final class KillEntityExperienceSource {

    private KillEntityExperienceSource() {}

    /** What the source's calculation is evaluated with. */
    public record Data(class_3222 player, class_1309 entity) {
    }
}
