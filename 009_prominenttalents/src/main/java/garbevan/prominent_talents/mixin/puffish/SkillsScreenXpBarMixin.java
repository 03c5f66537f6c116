/*
 * Reworks the puffish skills screen through redirects and one tail injection. Inside
 * drawWindowWithCategory, hasExperience is forced false and the points number is recolored.
 * drawXpBar then runs at the method's end, checks the real hasExperience, and draws either the
 * talent bar from TalentTree's client getters or the artifact bar from ClientCategoryData, chosen
 * by whether the category id is PROM_CATEGORY. Across both window methods, header text in
 * HEADER_TEXT_COLOR gets a black outline. When the active category isn't PROM_CATEGORY, two header
 * keys are swapped for artifact wording.
 */
package garbevan.prominent_talents.mixin.puffish;

import garbevan.prominent_talents.util.TalentTree;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_5250;
import net.minecraft.class_5251;
import net.minecraft.class_5481;
import net.puffish.skillsmod.SkillsMod;
import net.puffish.skillsmod.client.config.colors.ClientColorConfig;
import net.puffish.skillsmod.client.config.colors.ClientColorsConfig;
import net.puffish.skillsmod.client.config.colors.ClientFillStrokeColorsConfig;
import net.puffish.skillsmod.client.data.ClientCategoryData;
import net.puffish.skillsmod.client.gui.SkillsScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Suppresses the puffish category drawer's XP bar and draws our own instead:
 * a Prominent-branded talent bar with a level plate and the next-point tooltip
 * for the talent category, or an artifact bar for every other category.
 */
@Mixin(SkillsScreen.class)
public abstract class SkillsScreenXpBarMixin extends class_437 {

    /**
     * When true, the bar sits 16 pixels in from the right edge at y 53; otherwise it is centred at
     * y 43.
     */
    @Shadow(remap = false) private boolean small;
    /**
     * Read only by isArtifactScreen; an empty value means no header renaming.
     */
    @Shadow(remap = false) private Optional<ClientCategoryData> optActiveCategoryData;

    /**
     * Only this id gets the talent bar and keeps the original header text; every other category
     * with experience is treated as an artifact.
     */
    private static final class_2960 PROM_CATEGORY = new class_2960("puffish_skills", "prom");
    /**
     * Both bars use two 5-pixel-high rows of this sheet: row 64 across the full width, then row 69
     * for the filled part drawn over it.
     */
    private static final class_2960 ICONS_TEXTURE = new class_2960("textures/gui/icons.png");
    private static final class_2960 LEVEL_PLATE_TEXTURE =
        new class_2960("prominent", "textures/icon/class/level_plate.png");

    private static final int LEVEL_COLOR = 0xffaa00;
    private static final int LOCKED_LEVEL_COLOR = 0xe04545;
    private static final int PLATE_SIZE = 14;
    /**
     * Applied both to the measured text width and to the drawing scale, so the centring matches
     * the shrunken glyphs.
     */
    private static final float LEVEL_TEXT_SCALE = 0.7f;
    private static final int BAR_WIDTH = 182;
    /**
     * Yellow fill with a black stroke, returned in place of whatever the colors config gives for
     * points.
     */
    private static final ClientFillStrokeColorsConfig POINTS_COLORS = new ClientFillStrokeColorsConfig(
        new ClientColorConfig(0xFFFFFF55),
        new ClientColorConfig(0xFF000000)
    );
    /**
     * Compared exactly against each header draw's colour; only a match gets outlined.
     */
    private static final int HEADER_TEXT_COLOR = 0xFF404040;
    private static final int OUTLINE_COLOR = 0xFF000000;
    /**
     * Serves as the denominator of the n/7 tooltip text and as the level from which the artifact
     * bar is drawn full.
     */
    private static final int MAX_ARTIFACT_LEVEL = 7;

    protected SkillsScreenXpBarMixin(class_2561 title) {
        super(title);
    }

    @Redirect(
            method = "drawWindowWithCategory(Lnet/minecraft/class_332;DDLnet/puffish/skillsmod/client/data/ClientCategoryData;)V",
            at = @At(value = "INVOKE", target = "Lnet/puffish/skillsmod/client/data/ClientCategoryData;hasExperience()Z"),
            remap = false
    )
    private boolean prominent_talents$suppressVanillaXpBar(ClientCategoryData categoryData) {
        // Every hasExperience call in drawWindowWithCategory sees false, so branches there that
        // depend on it are skipped. drawXpBar below makes its own, unredirected call.
        return false;
    }

    @Redirect(
            method = "drawWindowWithCategory(Lnet/minecraft/class_332;DDLnet/puffish/skillsmod/client/data/ClientCategoryData;)V",
            at = @At(value = "INVOKE", target = "Lnet/puffish/skillsmod/client/config/colors/ClientColorsConfig;points()Lnet/puffish/skillsmod/client/config/colors/ClientFillStrokeColorsConfig;"),
            remap = false
    )
    private ClientFillStrokeColorsConfig prominent_talents$yellowPointsNumber(ClientColorsConfig colorsConfig) {
        return POINTS_COLORS;
    }

    @Redirect(
            method = {
                    "drawWindow(Lnet/minecraft/class_332;DD)V",
                    "drawWindowWithCategory(Lnet/minecraft/class_332;DDLnet/puffish/skillsmod/client/data/ClientCategoryData;)V"
            },
            remap = false,
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_332;method_51439(Lnet/minecraft/class_327;Lnet/minecraft/class_2561;IIIZ)I", remap = true)
    )
    private int prominent_talents$outlineHeaderLabels(class_332 context, class_327 renderer, class_2561 text, int x, int y, int color, boolean shadow) {
        // Header labels are drawn in HEADER_TEXT_COLOR; only those get a black outline.
        if (color == HEADER_TEXT_COLOR) {
            // Four one-pixel offsets (left, right, up and down) in opaque black, all without
            // shadow, form the outline before the label itself is drawn.
            context.method_51439(renderer, text, x - 1, y, OUTLINE_COLOR, false);
            context.method_51439(renderer, text, x + 1, y, OUTLINE_COLOR, false);
            context.method_51439(renderer, text, x, y - 1, OUTLINE_COLOR, false);
            context.method_51439(renderer, text, x, y + 1, OUTLINE_COLOR, false);
        }
        // The label is drawn last with the caller's colour and shadow, and its return value is
        // what the caller receives.
        return context.method_51439(renderer, text, x, y, color, shadow);
    }

    @Redirect(
            method = {
                    "drawWindow(Lnet/minecraft/class_332;DD)V",
                    "drawWindowWithCategory(Lnet/minecraft/class_332;DDLnet/puffish/skillsmod/client/data/ClientCategoryData;)V"
            },
            remap = false,
            at = @At(value = "INVOKE", target = "Lnet/puffish/skillsmod/SkillsMod;createTranslatable(Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)Lnet/minecraft/class_5250;", remap = true)
    )
    private class_5250 prominent_talents$renameArtifactHeaders(String namespace, String path, Object[] args) {
        // Only the paths skills and points_left are replaced, and their args are dropped. Other
        // paths pass through unchanged, as do all paths on the talent category or when no category
        // is active.
        if (prominent_talents$isArtifactScreen()) {
            if ("skills".equals(path)) {
                return class_2561.method_43471("prominent_talents.talent_menu.artifact_upgrades");
            }
            if ("points_left".equals(path)) {
                return class_2561.method_43471("prominent_talents.talent_menu.artifact_points_left");
            }
        }
        return SkillsMod.createTranslatable(namespace, path, args);
    }

    @Inject(
            method = "drawWindowWithCategory(Lnet/minecraft/class_332;DDLnet/puffish/skillsmod/client/data/ClientCategoryData;)V",
            at = @At("TAIL"),
            remap = false
    )
    private void prominent_talents$drawXpBar(class_332 context, double mouseX, double mouseY, ClientCategoryData activeCategoryData, CallbackInfo ci) {
        // This call sits outside the redirected method body, so it reports the category's real
        // value; categories without experience get no bar.
        if (!activeCategoryData.hasExperience()) {
            return;
        }

        int x;
        int y;
        if (small) {
            // Example: with a width of 400, the small layout gives x = 400 - 16 - 182 = 202, and
            // the normal one gives x = (400 - 182) / 2 = 109.
            x = this.field_22789 - 8 - 8 - BAR_WIDTH;
            y = 53;
        } else {
            x = (this.field_22789 - BAR_WIDTH) / 2;
            y = 43;
        }

        if (PROM_CATEGORY.equals(activeCategoryData.getConfig().id())) {
            prominent_talents$drawTalentBar(context, mouseX, mouseY, activeCategoryData, x, y);
        } else {
            prominent_talents$drawArtifactBar(context, mouseX, mouseY, activeCategoryData, x, y);
        }
    }

    @Unique
    private void prominent_talents$drawTalentBar(
            class_332 context,
            double mouseX,
            double mouseY,
            ClientCategoryData activeCategoryData,
            int x,
            int y
    ) {
        // All three values come from TalentTree's client-side getters and are read once per draw.
        boolean campaignLimited = TalentTree.isClientCampaignLimited();
        boolean atMaxLevel = TalentTree.isClientAtMaxLevel();
        int playerLevel = TalentTree.getClientLevel();

        context.method_25302(ICONS_TEXTURE, x, y, 0, 64, BAR_WIDTH, 5);
        // Locked or maxed bars are drawn full. Otherwise progress is scaled by 183 and capped, so
        // 0.5 gives 91, 0.999 gives 182, and 1.0 gives 183, capped to 182.
        int filled = (campaignLimited || atMaxLevel) ? BAR_WIDTH
                : Math.min(BAR_WIDTH, (int) (TalentTree.getClientProgressToNextLevel() * (BAR_WIDTH + 1)));
        if (filled > 0) {
            context.method_25302(ICONS_TEXTURE, x, y, 0, 69, filled, 5);
        }

        // The plate is centred on the bar: plateX = x + 91 - 7 = x + 84 and plateY = y + 2 - 7 = y
        // - 5, so it overhangs the 5-pixel bar above and below.
        int plateX = x + BAR_WIDTH / 2 - PLATE_SIZE / 2;
        int plateY = y + 2 - PLATE_SIZE / 2;
        context.method_25290(LEVEL_PLATE_TEXTURE, plateX, plateY, 0.0f, 0.0f, PLATE_SIZE, PLATE_SIZE, PLATE_SIZE, PLATE_SIZE);

        class_2561 levelText = class_2561.method_43470(String.valueOf(playerLevel)).method_27692(class_124.field_1067);
        float textWidth = this.field_22793.method_27525(levelText) * LEVEL_TEXT_SCALE;
        // The text is centred using its scaled width; textY works out to y + 0.05.
        float textX = x + BAR_WIDTH / 2.0f - textWidth / 2.0f;
        float textY = y + 2.5f - 2.45f;

        // The level is drawn at 0,0 after translating to textX, textY and scaling by 0.7, all
        // between method_22903 and method_22909.
        context.method_51448().method_22903();
        context.method_51448().method_46416(textX, textY, 0.0f);
        context.method_51448().method_22905(LEVEL_TEXT_SCALE, LEVEL_TEXT_SCALE, 1.0f);
        context.method_51439(this.field_22793, levelText, 0, 0, campaignLimited ? LOCKED_LEVEL_COLOR : LEVEL_COLOR, false);
        context.method_51448().method_22909();

        // Hover ranges are half-open, so x + BAR_WIDTH and y + 5 fall outside; hovering either the
        // bar or the plate shows the tooltip.
        boolean hoveringBar = mouseX >= x && mouseX < x + BAR_WIDTH && mouseY >= y && mouseY < y + 5;
        boolean hoveringPlate = mouseX >= plateX && mouseX < plateX + PLATE_SIZE
                && mouseY >= plateY && mouseY < plateY + PLATE_SIZE;
        if (hoveringBar || hoveringPlate) {
            this.method_47414(prominent_talents$buildTalentTooltip(activeCategoryData, playerLevel, campaignLimited, atMaxLevel));
        }
    }

    @Unique
    private void prominent_talents$drawArtifactBar(
            class_332 context,
            double mouseX,
            double mouseY,
            ClientCategoryData activeCategoryData,
            int x,
            int y
    ) {
        // Continuous bar with the outlined level number on top and power shown as a tooltip.
        int artifactLevel = activeCategoryData.getCurrentLevel();

        context.method_25302(ICONS_TEXTURE, x, y, 0, 64, BAR_WIDTH, 5);
        // The artifact fill uses the category's own experience progress with the same 183 scale
        // and cap, and is drawn full from MAX_ARTIFACT_LEVEL up.
        int filled = artifactLevel >= MAX_ARTIFACT_LEVEL ? BAR_WIDTH
                : Math.min(BAR_WIDTH, (int) (activeCategoryData.getExperienceProgress() * (BAR_WIDTH + 1)));
        if (filled > 0) {
            context.method_25302(ICONS_TEXTURE, x, y, 0, 69, filled, 5);
        }

        // Level 0 shows no number on the bar; the tooltip still appears on hover.
        if (artifactLevel > 0) {
            class_2561 levelText = class_2561.method_43470(String.valueOf(artifactLevel));
            int textWidth = this.field_22793.method_27525(levelText);
            // Integer centring: a 6-pixel-wide number gives textX = x + 88.
            int textX = x + (BAR_WIDTH - textWidth) / 2;
            int textY = y - 1;
            context.method_51439(this.field_22793, levelText, textX - 1, textY, OUTLINE_COLOR, false);
            context.method_51439(this.field_22793, levelText, textX + 1, textY, OUTLINE_COLOR, false);
            context.method_51439(this.field_22793, levelText, textX, textY - 1, OUTLINE_COLOR, false);
            context.method_51439(this.field_22793, levelText, textX, textY + 1, OUTLINE_COLOR, false);
            context.method_51439(this.field_22793, levelText, textX, textY, 0xFFFF55, false);
        }

        // Unlike the talent bar, only the bar itself is a hover target, as there is no plate.
        boolean hoveringBar = mouseX >= x && mouseX < x + BAR_WIDTH && mouseY >= y && mouseY < y + 5;
        if (hoveringBar) {
            this.method_47414(prominent_talents$buildArtifactTooltip(activeCategoryData, artifactLevel));
        }
    }

    @Unique
    private List<class_5481> prominent_talents$buildTalentTooltip(
            ClientCategoryData activeCategoryData,
            int playerLevel,
            boolean campaignLimited,
            boolean atMaxLevel
    ) {
        class_2583 grayStyle = class_2583.field_24360.method_10977(class_124.field_1080);
        class_2583 orangeStyle = class_2583.field_24360.method_27703(class_5251.method_27717(LEVEL_COLOR));

        List<class_5481> lines = new ArrayList<>();
        lines.add(class_2561.method_43469("prominent_talents.talent_menu.current_level",
                class_2561.method_43470(String.valueOf(playerLevel)).method_10862(orangeStyle))
                .method_10862(grayStyle).method_30937());

        // Integer.MAX_VALUE is treated as no limit and shows only the earned count; any other
        // limit shows earned/limit, such as 12/40.
        int pointsSpentLimit = activeCategoryData.getConfig().spentPointsLimit();
        String pointsSpent = pointsSpentLimit == Integer.MAX_VALUE
                ? String.valueOf(activeCategoryData.getEarnedPoints())
                : activeCategoryData.getEarnedPoints() + "/" + pointsSpentLimit;
        lines.add(class_2561.method_43469("prominent_talents.talent_menu.current_points",
                class_2561.method_43470(pointsSpent).method_10862(orangeStyle))
                .method_10862(grayStyle).method_30937());

        // The third line separates the counts from the status line below.
        lines.add(class_2561.method_43473().method_30937());

        // Campaign lock takes priority over max level, which takes priority over the next-point
        // hint.
        if (campaignLimited) {
            lines.add(class_2561.method_43471("prominent_talents.talent_menu.locked")
                    .method_27692(class_124.field_1061).method_30937());
        } else if (atMaxLevel) {
            lines.add(class_2561.method_43471("prominent_talents.talent_menu.max_level")
                    .method_10862(orangeStyle).method_30937());
        } else {
            int nextLevel = playerLevel + 1;
            // The hint assumes points on level 3 and each odd level after. At level 0 the next is
            // 1, so 3 is shown. At level 4 the next is 5, an odd level, so the point-next-level
            // line appears. At level 5 the next is 6, so 7 is shown.
            int nextPointLevel = nextLevel < 3 ? 3 : (nextLevel % 2 == 1 ? nextLevel : nextLevel + 1);
            if (nextPointLevel == nextLevel) {
                lines.add(class_2561.method_43471("prominent_talents.talent_menu.point_next_level")
                        .method_10862(orangeStyle).method_30937());
            } else {
                lines.add(class_2561.method_43469("prominent_talents.talent_menu.point_on_level",
                        class_2561.method_43470(String.valueOf(nextPointLevel)).method_10862(orangeStyle))
                        .method_10862(orangeStyle).method_30937());
            }
        }
        return lines;
    }

    @Unique
    private List<class_5481> prominent_talents$buildArtifactTooltip(
            ClientCategoryData activeCategoryData,
            int artifactLevel
    ) {
        class_2583 grayStyle = class_2583.field_24360.method_10977(class_124.field_1080);
        class_2583 orangeStyle = class_2583.field_24360.method_27703(class_5251.method_27717(LEVEL_COLOR));

        List<class_5481> lines = new ArrayList<>();

        // The level is shown over the fixed maximum, such as 3/7; a level of 8 would show as 8/7.
        lines.add(class_2561.method_43469("prominent_talents.talent_menu.artifact_level",
                class_2561.method_43470(artifactLevel + "/" + MAX_ARTIFACT_LEVEL).method_10862(orangeStyle))
                .method_10862(grayStyle).method_30937());

        // At or above the maximum, only the max-level line follows; otherwise current and required
        // experience are shown as current/required.
        if (artifactLevel >= MAX_ARTIFACT_LEVEL) {
            lines.add(class_2561.method_43471("prominent_talents.talent_menu.max_level")
                    .method_10862(orangeStyle).method_30937());
        } else {
            long currentExp = activeCategoryData.getCurrentExperience();
            long requiredExp = activeCategoryData.getRequiredExperience();
            lines.add(class_2561.method_43469("prominent_talents.talent_menu.artifact_power",
                    class_2561.method_43470(currentExp + "/" + requiredExp).method_10862(orangeStyle))
                    .method_10862(grayStyle).method_30937());
        }
        return lines;
    }

    @Unique
    private boolean prominent_talents$isArtifactScreen() {
        // True only when a category is active and its id differs from PROM_CATEGORY; with none
        // active, the result is false.
        return this.optActiveCategoryData
                .map(category -> !PROM_CATEGORY.equals(category.getConfig().id()))
                .orElse(false);
    }
}
