/* Stand-in for Spell Engine's Particles: its particle types. */
package net.spell_engine.particle;

import net.minecraft.class_2394;

public final class Particles {
    private Particles() {}

    public static final ParticleEntry frost_hit = new ParticleEntry("frost_hit");

    public static final class ParticleEntry {
        public final class_2394 particleType;

        private ParticleEntry(String name) {
            // This type is never registered, unlike Spell Engine's particle types.
            this.particleType = new class_2394() {
                @Override
                public String toString() { return "spell_engine:" + name; }
            };
        }
    }
}
