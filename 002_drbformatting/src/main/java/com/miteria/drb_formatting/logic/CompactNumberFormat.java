/*
 * Turns a number into short text. NaN becomes "0", magnitudes below a thousand are cut to whole
 * numbers, and larger ones get two decimals plus a suffix for each power of a thousand. Values
 * past the last suffix fall back to scientific notation.
 */
package com.miteria.drb_formatting.logic;

import java.util.List;
import java.util.Locale;

public final class CompactNumberFormat {
	public static final double THOUSAND = 1_000D;
	public static final double CENTS_PER_UNIT = 100D;
	public static final long TIER_ROLLOVER_CENTS = 100_000L;
	public static final String DECIMAL_PATTERN = "%.2f";
	public static final String SCIENTIFIC_PATTERN = "%.2e";
	public static final List<String> SUFFIXES = List.of("K", "M", "B", "T", "Qa", "Qi");
	public static final String NAN_TEXT = "0";
	public static final String INFINITY_TEXT = "∞";
	public static final String NEGATIVE_SIGN = "-";

	private static final String EXPONENT_PLUS = "e+";
	private static final String EXPONENT = "e";

	private CompactNumberFormat() {
	}

	public static String format(double value) {
		if (Double.isNaN(value))
			return NAN_TEXT;
		if (Math.abs(value) < THOUSAND)
			return String.valueOf((long) value);

		String formatted = Double.isInfinite(value) ? INFINITY_TEXT : formatLarge(Math.abs(value));
		return value < 0 ? NEGATIVE_SIGN + formatted : formatted;
	}

	private static String formatLarge(double magnitude) {
		double scaled = magnitude / THOUSAND;
		// Example: 999999 scales to 999.999, whose cents round to 100000. It therefore moves on to
		// 0.999999 and prints "1.00M".
		for (String suffix : SUFFIXES) {
			// Move on to the next suffix once rounding would show 1000.00 or more
			if (Math.round(scaled * CENTS_PER_UNIT) < TIER_ROLLOVER_CENTS)
				return String.format(Locale.ROOT, DECIMAL_PATTERN, scaled) + suffix;

			scaled /= THOUSAND;
		}

		// For 1.5e21, the Qi tier still holds 1500, so the loop ends. Root-locale "%.2e" gives
		// "1.50e+21", which becomes "1.50e21".
		return String.format(Locale.ROOT, SCIENTIFIC_PATTERN, magnitude).replace(EXPONENT_PLUS, EXPONENT);
	}
}
