/* Stand-in for Pufferfish's Skills' ClientCategoryData: the local player's state in one category, as synced. */
package net.puffish.skillsmod.client.data;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.puffish.skillsmod.client.config.ClientCategoryConfig;
import net.puffish.skillsmod.client.config.colors.ClientColorConfig;
import net.puffish.skillsmod.client.config.colors.ClientColorsConfig;
import net.puffish.skillsmod.client.config.colors.ClientFillStrokeColorsConfig;

public class ClientCategoryData {

    /** Pufferfish's default points colours: green with a black outline. */
    private static final ClientColorsConfig COLORS = new ClientColorsConfig(new ClientFillStrokeColorsConfig(
            new ClientColorConfig(0xFF80FF20), new ClientColorConfig(0xFF000000)));

    private final ClientCategoryConfig config;
    final boolean unlocked;
    private final boolean hasExperience;
    private final int currentLevel;
    private final int currentExperience;
    private final int requiredExperience;
    private final int earnedPoints;
    private final int spentPoints;

    /** Reads the puffish_skills:category packet in the order SkillsMod writes it. */
    public ClientCategoryData(class_2540 buf) {
        class_2960 id = buf.method_10810();
        this.unlocked = buf.readBoolean();
        this.hasExperience = buf.readBoolean();
        int spentPointsLimit = buf.readInt();
        this.currentLevel = buf.readInt();
        this.currentExperience = buf.readInt();
        this.requiredExperience = buf.readInt();
        this.earnedPoints = buf.readInt();
        this.spentPoints = buf.readInt();
        // Then each skill of the category and whether it is unlocked.
        java.util.Map<String, net.puffish.skillsmod.client.config.skill.ClientSkillConfig> skills = new java.util.LinkedHashMap<>();
        int skillCount = buf.method_10816();
        for (int i = 0; i < skillCount; i++) {
            String skillId = buf.method_19772();
            skills.put(skillId, new net.puffish.skillsmod.client.config.skill.ClientSkillConfig(skillId));
            if (buf.readBoolean()) unlockedSkills.add(skillId);
        }
        // Pufferfish's Skills takes a category's points colours from the category's configuration;
        // this stub always gives every category the same fixed green-and-black COLORS.
        this.config = new ClientCategoryConfig(id, spentPointsLimit, COLORS, java.util.Map.copyOf(skills));
    }

    public ClientCategoryConfig getConfig() { return config; }

    private final java.util.Set<String> unlockedSkills = new java.util.HashSet<>();

    /** UNLOCKED once taken; AVAILABLE in an open category; LOCKED otherwise. */
    public net.puffish.skillsmod.api.Skill.State getSkillState(net.puffish.skillsmod.client.config.skill.ClientSkillConfig skill) {
        if (unlockedSkills.contains(skill.id())) return net.puffish.skillsmod.api.Skill.State.UNLOCKED;
        return unlocked ? net.puffish.skillsmod.api.Skill.State.AVAILABLE : net.puffish.skillsmod.api.Skill.State.LOCKED;
    }

    public boolean hasExperience() { return hasExperience; }

    public int getCurrentLevel() { return currentLevel; }

    public int getCurrentExperience() { return currentExperience; }

    public int getRequiredExperience() { return requiredExperience; }

    /** The share of the current level done, 0 to 1. */
    public float getExperienceProgress() {
        return requiredExperience <= 0 ? 0 : Math.min(1, (float) currentExperience / requiredExperience);
    }

    public int getEarnedPoints() { return earnedPoints; }

    public int getPointsLeft() { return earnedPoints - spentPoints; }
}
