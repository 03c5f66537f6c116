/* Stand-in for Pufferfish's Skills' API entry: categories by id. */
package net.puffish.skillsmod.api;

import net.minecraft.class_2960;
import net.puffish.skillsmod.SkillsMod;

import java.util.Optional;

public final class SkillsAPI {
    private SkillsAPI() {}

    public static Optional<Category> getCategory(class_2960 categoryId) {
        return SkillsMod.getInstance().getSkills(categoryId).map(skills -> new Category(categoryId));
    }
}
