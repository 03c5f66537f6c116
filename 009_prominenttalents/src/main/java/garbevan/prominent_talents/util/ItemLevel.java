package garbevan.prominent_talents.util;

import garbevan.prominent_talents.mixin.puffish.SkillsClientModAccessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.puffish.skillsmod.client.SkillsClientMod;
import net.puffish.skillsmod.client.data.ClientCategoryData;

public class ItemLevel {
    private static final class_2960 PROM_CATEGORY = new class_2960("puffish_skills", "prom");

    /**
     * The last value of calculateClientLevel; UpdatePowerLevelMixin refreshes it every 200 client
     * ticks.
     */
    public static int CLIENTSIDE_LEVEL = 0;

    /**
     * The level of the local player's artifact: each bound artifact opens its own skill category,
     * so this is the highest level among the open categories other than the talent one, or 0.
     */
    @Environment(EnvType.CLIENT)
    public static int calculateClientLevel() {
        int level = 0;
        for (ClientCategoryData category : ((SkillsClientModAccessor) SkillsClientMod.getInstance()).prominent_talents$getScreenData().getCategories()) {
            if (!PROM_CATEGORY.equals(category.getConfig().id())) {
                level = Math.max(level, category.getCurrentLevel());
            }
        }
        return level;
    }
}
