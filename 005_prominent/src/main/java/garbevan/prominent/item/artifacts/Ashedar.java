package garbevan.prominent.item.artifacts;

import garbevan.prominent.item.artifacts.core.Artifact;

import net.minecraft.class_1657;
import net.minecraft.class_1792;

/**
 * Ash'edar, the artifact blades wielded as a pair.
 */
public class Ashedar extends Artifact {
    /**
     * The blade's form; each form is its own item, so changing the held form swaps the item.
     */
    private final int type;

    public Ashedar(class_1792.class_1793 settings) {
        this(settings, 0);
    }

    public Ashedar(class_1792.class_1793 settings, int type) {
        super(settings);
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * True while both hands hold an Ash'edar.
     */
    public static boolean isUsingBoth(class_1657 player) {
        return player.method_6047().method_7909() instanceof Ashedar
                && player.method_6079().method_7909() instanceof Ashedar;
    }
}
