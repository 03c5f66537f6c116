/* Stand-in for Pufferfish's Skills' ClientCategoryConfig: what the client knows of a category's setup. */
package net.puffish.skillsmod.client.config;

import net.minecraft.class_2960;
import net.puffish.skillsmod.client.config.colors.ClientColorsConfig;

/** spentPointsLimit is Integer.MAX_VALUE when the category has no limit. */
public record ClientCategoryConfig(class_2960 id, int spentPointsLimit, ClientColorsConfig colors,
                                   java.util.Map<String, net.puffish.skillsmod.client.config.skill.ClientSkillConfig> skills) {
}
