/*
 * Stand-in for Pufferfish's Skills' SkillsScreen: the window with the "Skills" header; on a category it
 * draws the category's level and experience bar (when it has experience) and the points left.
 */
package net.puffish.skillsmod.client.gui;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.puffish.skillsmod.SkillsMod;
import net.puffish.skillsmod.client.config.colors.ClientFillStrokeColorsConfig;
import net.puffish.skillsmod.client.data.ClientCategoryData;
import net.puffish.skillsmod.client.data.ClientSkillScreenData;

import java.util.Optional;

public class SkillsScreen extends class_437 {

    private static final class_2960 ICONS = new class_2960("textures/gui/icons.png");
    private static final int TEXT_COLOR = 0xFF404040;
    private static final int BAR_WIDTH = 182;

    private boolean small;
    private Optional<ClientCategoryData> optActiveCategoryData;

    public SkillsScreen(ClientSkillScreenData data, Optional<class_2960> categoryId) {
        super(SkillsMod.createTranslatable("text", "skills"));
        this.optActiveCategoryData = categoryId.flatMap(data::getCategory).or(() -> data.getCategories().stream().findFirst());
    }

    /** init: a narrow window gets the small layout */
    @Override
    protected void method_25426() {
        small = this.field_22789 < 450;
    }

    /** render */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // This stub draws only the header, the experience bar and the points left; Pufferfish's
        // Skills also draws the category's skills and the connections between them.
        if (optActiveCategoryData.isPresent()) {
            drawWindowWithCategory(context, mouseX, mouseY, optActiveCategoryData.get());
        } else {
            drawWindow(context, mouseX, mouseY);
        }
    }

    private void drawWindow(class_332 context, double mouseX, double mouseY) {
        context.method_51439(this.field_22793, SkillsMod.createTranslatable("text", "skills"), 8, 6, TEXT_COLOR, false);
    }

    private void drawWindowWithCategory(class_332 context, double mouseX, double mouseY, ClientCategoryData data) {
        context.method_51439(this.field_22793, SkillsMod.createTranslatable("text", "skills"), 8, 6, TEXT_COLOR, false);

        if (data.hasExperience()) {
            int x = small ? this.field_22789 - 16 - BAR_WIDTH : (this.field_22789 - BAR_WIDTH) / 2;
            int y = small ? 53 : 43;
            context.method_25302(ICONS, x, y, 0, 64, BAR_WIDTH, 5);
            context.method_25302(ICONS, x, y, 0, 69, (int) (data.getExperienceProgress() * BAR_WIDTH), 5);
            class_2561 level = class_2561.method_43470(String.valueOf(data.getCurrentLevel()));
            context.method_51439(this.field_22793, level, x + (BAR_WIDTH - this.field_22793.method_27525(level)) / 2, y - 6, 0xFF80FF20, false);
        }

        // The points left: a label, then the number drawn in the category's fill colour over its outline.
        class_2561 label = SkillsMod.createTranslatable("text", "points_left");
        class_2561 points = class_2561.method_43470(String.valueOf(data.getPointsLeft()));
        int pointsX = this.field_22789 - 8 - this.field_22793.method_27525(points);
        context.method_51439(this.field_22793, label, pointsX - 4 - this.field_22793.method_27525(label), 6, TEXT_COLOR, false);
        ClientFillStrokeColorsConfig colors = data.getConfig().colors().points();
        context.method_51439(this.field_22793, points, pointsX - 1, 6, colors.stroke().argb(), false);
        context.method_51439(this.field_22793, points, pointsX + 1, 6, colors.stroke().argb(), false);
        context.method_51439(this.field_22793, points, pointsX, 5, colors.stroke().argb(), false);
        context.method_51439(this.field_22793, points, pointsX, 7, colors.stroke().argb(), false);
        context.method_51439(this.field_22793, points, pointsX, 6, colors.fill().argb(), false);
    }
}
