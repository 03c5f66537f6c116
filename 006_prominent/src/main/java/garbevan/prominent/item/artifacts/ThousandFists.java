package garbevan.prominent.item.artifacts;

import garbevan.prominent.item.artifacts.core.Artifact;

import net.minecraft.class_1792;
import net.minecraft.class_3222;

/**
 * Thousand Fists, the artifact fist weapons worn as a pair.
 */
public class ThousandFists extends Artifact {
    public ThousandFists(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * True while both hands hold Thousand Fists.
     */
    public static boolean hasValidLoadout(class_3222 player) {
        return player.method_6047().method_7909() instanceof ThousandFists
                && player.method_6079().method_7909() instanceof ThousandFists;
    }
}
