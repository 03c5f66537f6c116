/*
 * Shortens a plus-prefixed whole-number label such as "+1500" to "+1.50K". Text without the
 * prefix, with an unparsable number, or with a value below a thousand is returned as given.
 */
package com.miteria.drb_formatting.logic;

public final class AbsorptionTextFormatter {
	public static final String PREFIX = "+";

	private AbsorptionTextFormatter() {
	}

	public static String format(String text) {
		if (text == null || !text.startsWith(PREFIX))
			return text;

		try {
			long absorption = Long.parseLong(text.substring(PREFIX.length()));
			if (absorption < CompactNumberFormat.THOUSAND)
				return text;

			return PREFIX + CompactNumberFormat.format(absorption);
		} catch (NumberFormatException ignored) {
			return text;
		}
	}
}
