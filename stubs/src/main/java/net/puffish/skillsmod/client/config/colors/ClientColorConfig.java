/* Stand-in for Pufferfish's Skills' ClientColorConfig: one ARGB colour. */
package net.puffish.skillsmod.client.config.colors;

public record ClientColorConfig(int argb) {
}
