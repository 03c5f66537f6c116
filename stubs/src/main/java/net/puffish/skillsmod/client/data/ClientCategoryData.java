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
        this.config = new ClientCategoryConfig(id, buf.readInt(), COLORS);
        this.currentLevel = buf.readInt();
        this.currentExperience = buf.readInt();
        this.requiredExperience = buf.readInt();
        this.earnedPoints = buf.readInt();
        this.spentPoints = buf.readInt();
    }

    public ClientCategoryConfig getConfig() { return config; }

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
