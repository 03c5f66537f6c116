package garbevan.prominentbase.util;

import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.class_3222;

/**
 * Calls from this mod into the prominent mod, which fills these fields when it initializes.
 * Until then each keeps its default: no era, no Skellak trades, no disarm.
 */
public final class DelegatedUtils {
    public static Predicate<class_3222> IS_IN_HASTURIAN_ERA = player -> false;
    public static Predicate<class_3222> SKELLAK_TRADES_ALLOWED = player -> false;
    public static Consumer<class_3222> APPLY_DISARMED = player -> {
    };

    private DelegatedUtils() {
    }
}
