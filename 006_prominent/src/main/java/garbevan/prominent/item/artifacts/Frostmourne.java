package garbevan.prominent.item.artifacts;

import garbevan.prominent.item.artifacts.core.Artifact;

import net.minecraft.class_1792;

/**
 * Frostmourne, the runeblade; the frost mage set's Runic Execution needs the hit made with it.
 */
public class Frostmourne extends Artifact {
    public Frostmourne(class_1792.class_1793 settings) {
        super(settings);
    }
}
