/* Stand-in for Pufferfish's Skills' API Skill: one skill of a category and its state for a player. */
package net.puffish.skillsmod.api;

import net.minecraft.class_3222;
import net.puffish.skillsmod.SkillsMod;

public final class Skill {
    private final Category category;
    private final String id;

    Skill(Category category, String id) {
        this.category = category;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /** UNLOCKED once the player took it; LOCKED while the category is closed; AVAILABLE otherwise. */
    public State getState(class_3222 player) {
        SkillsMod skills = SkillsMod.getInstance();
        if (skills.isSkillUnlocked(player, category.getId(), id)) return State.UNLOCKED;
        return skills.isCategoryUnlocked(player, category.getId()).orElse(false) ? State.AVAILABLE : State.LOCKED;
    }

    public enum State {
        LOCKED,
        AVAILABLE,
        UNLOCKED
    }
}
