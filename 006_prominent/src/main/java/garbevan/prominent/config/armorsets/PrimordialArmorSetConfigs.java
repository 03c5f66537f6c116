package garbevan.prominent.config.armorsets;

import garbevan.necronomicon.api.config.v1.NecConfigAPI;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** The thirteen armor-set config files and the helpers their tooltips and timers share. */
public final class PrimordialArmorSetConfigs {
    private static final int[] ROMAN_VALUES = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
    private static final String[] ROMAN_SYMBOLS = {"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};

    private PrimordialArmorSetConfigs() {
    }

    /** Reads each set's file, writing it with the defaults when it is missing. */
    public static void register() {
        NecConfigAPI.registerConfig(WarriorSetConfig.class);
        NecConfigAPI.registerConfig(PriestSetConfig.class);
        NecConfigAPI.registerConfig(ArcherSetConfig.class);
        NecConfigAPI.registerConfig(RogueSetConfig.class);
        NecConfigAPI.registerConfig(MonkSetConfig.class);
        NecConfigAPI.registerConfig(ValkyrieSetConfig.class);
        NecConfigAPI.registerConfig(PaladinSetConfig.class);
        NecConfigAPI.registerConfig(UnholyDkSetConfig.class);
        NecConfigAPI.registerConfig(JuggernautSetConfig.class);
        NecConfigAPI.registerConfig(AstralMageSetConfig.class);
        NecConfigAPI.registerConfig(FrostMageSetConfig.class);
        NecConfigAPI.registerConfig(ArcaneMageSetConfig.class);
        NecConfigAPI.registerConfig(FireSetConfig.class);
    }

    /** A number for a tooltip, at most two decimals and no trailing zeros: 25.0 shows as 25. */
    public static String fmt(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /** Seconds to server ticks, 20 a second, rounded: 1.5 gives 30. */
    public static int ticks(double seconds) {
        return (int) Math.round(seconds * 20.0);
    }

    /** A level as a roman numeral: 2 gives II. */
    public static String roman(int number) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < ROMAN_VALUES.length; i++) {
            while (number >= ROMAN_VALUES[i]) {
                out.append(ROMAN_SYMBOLS[i]);
                number -= ROMAN_VALUES[i];
            }
        }
        return out.toString();
    }
}
