package garbevan.prominent.utils;

import net.minecraft.class_1738;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

/**
 * Which worlds belong to the Kingdom of Vaaz. Each Vaaz world may also exist as a "_build" copy
 * and, for the assault, as "_i_" instanced copies; all of them count as that world.
 */
public final class VaazDimensionUtils {
    private static final String NAMESPACE = "prominent";
    private static final String ASSAULT = "vaaz_assault";
    private static final String[] VAAZ_WORLDS = {"vaaz_past", "vaaz_present", ASSAULT};

    private VaazDimensionUtils() {
    }

    public static boolean isVaazAssaultDimension(class_2960 dimensionId) {
        return NAMESPACE.equals(dimensionId.method_12836()) && matches(dimensionId.method_12832(), ASSAULT);
    }

    public static boolean isVaazDimension(class_2960 dimensionId) {
        if (!NAMESPACE.equals(dimensionId.method_12836())) {
            return false;
        }
        for (String world : VAAZ_WORLDS) {
            if (matches(dimensionId.method_12832(), world)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSurvivalPlayerInVaaz(class_3222 player) {
        return isSurvivalPlayerInVaaz(player.field_13974.method_14257(), player.method_37908().method_27983().method_29177());
    }

    public static boolean isSurvivalPlayerInVaaz(class_1934 gameMode, class_2960 dimensionId) {
        return gameMode == class_1934.field_9215 && isVaazDimension(dimensionId);
    }

    /**
     * Vaaz outside the assault.
     */
    public static boolean isSurvivalPlayerInStandardVaaz(class_1934 gameMode, class_2960 dimensionId) {
        return isSurvivalPlayerInVaaz(gameMode, dimensionId) && !isVaazAssaultDimension(dimensionId);
    }

    public static boolean isSurvivalPlayerInVaazAssault(class_1934 gameMode, class_2960 dimensionId) {
        return gameMode == class_1934.field_9215 && isVaazAssaultDimension(dimensionId);
    }

    /**
     * The id config lists use for a world: an assault instance is named by the assault it copies,
     * so "prominent:vaaz_assault" in a config covers every instance.
     */
    public static String configDimensionId(class_2960 dimensionId) {
        if (NAMESPACE.equals(dimensionId.method_12836()) && dimensionId.method_12832().startsWith(ASSAULT + "_i_")) {
            return NAMESPACE + ":" + ASSAULT;
        }
        return dimensionId.toString();
    }

    /**
     * Armour is put on by using it in the air, which stays allowed in Vaaz.
     */
    public static boolean canUseArmorInAirInVaaz(class_1799 stack) {
        return stack != null && stack.method_7909() instanceof class_1738;
    }

    private static boolean matches(String path, String basePath) {
        return path.equals(basePath) || path.equals(basePath + "_build") || path.startsWith(basePath + "_i_");
    }
}
