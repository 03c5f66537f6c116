package garbevan.prominentbase;

import garbevan.prominentbase.util.DelegatedUtils;

import net.minecraft.class_3222;

/**
 * The world's phases live in the prominent mod, which answers through DelegatedUtils.
 */
public final class ProminentPhases {
    private ProminentPhases() {
    }

    public static boolean isInHasturianEra(class_3222 player) {
        return DelegatedUtils.IS_IN_HASTURIAN_ERA.test(player);
    }
}
