/* Stand-in for Pufferfish's Skills' ClientFillStrokeColorsConfig: a text's fill and outline colours. */
package net.puffish.skillsmod.client.config.colors;

public record ClientFillStrokeColorsConfig(ClientColorConfig fill, ClientColorConfig stroke) {
}
