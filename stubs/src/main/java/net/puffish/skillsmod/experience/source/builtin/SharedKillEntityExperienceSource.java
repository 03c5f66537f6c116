/* Stand-in for Pufferfish's Skills' shared_kill_entity experience source (its data only; no category here uses it). */
package net.puffish.skillsmod.experience.source.builtin;

import net.minecraft.class_1309;
import net.minecraft.class_3222;

public final class SharedKillEntityExperienceSource {

    private SharedKillEntityExperienceSource() {}

    /** What the source's calculation is evaluated with. */
    public record Data(class_3222 player, class_1309 entity) {
    }
}
