/*
 * Builds a "current / max" label with both numbers compacted, so 2500 and 10000 become "2.50K /
 * 10.00K".
 */
package com.miteria.drb_formatting.logic;

public final class BarTextFormatter {
	public static final String SEPARATOR = " / ";

	private BarTextFormatter() {
	}

	public static String formatRatio(float current, float max) {
		return CompactNumberFormat.format(current) + SEPARATOR + CompactNumberFormat.format(max);
	}
}
