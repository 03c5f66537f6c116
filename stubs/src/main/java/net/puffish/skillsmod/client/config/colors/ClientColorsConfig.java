/* Stand-in for Pufferfish's Skills' ClientColorsConfig: a category's colours (the points number's). */
package net.puffish.skillsmod.client.config.colors;

public record ClientColorsConfig(ClientFillStrokeColorsConfig points) {
}
