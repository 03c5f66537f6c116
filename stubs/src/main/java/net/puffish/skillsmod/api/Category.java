/* Stand-in for Pufferfish's Skills' API Category: a skill tree and its skills. */
package net.puffish.skillsmod.api;

import net.minecraft.class_2960;
import net.puffish.skillsmod.SkillsMod;

import java.util.Optional;

public final class Category {
    private final class_2960 id;

    Category(class_2960 id) {
        this.id = id;
    }

    public class_2960 getId() {
        return id;
    }

    public Optional<Skill> getSkill(String skillId) {
        return SkillsMod.getInstance().getSkills(id).filter(skills -> skills.contains(skillId)).map(skills -> new Skill(this, skillId));
    }
}
