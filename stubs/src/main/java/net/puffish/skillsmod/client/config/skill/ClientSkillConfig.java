/* Stand-in for Pufferfish's Skills' ClientSkillConfig: a skill of a category, as the client knows it. */
package net.puffish.skillsmod.client.config.skill;

public record ClientSkillConfig(String id) {
}
