/*
 * Three callbacks go to class_nametags: a title lookup by translation key, a name decorator and a
 * name-line renderer. The decorator and the renderer both ask plateLevel, so the name is padded
 * exactly when a plate is drawn, and the plate sits in that padding at the name's left edge.
 */
package garbevan.prominent.client.nametag;

import com.miteria.class_nametags.api.ClassNametagsAPI;
import com.miteria.class_nametags.api.NameLineContext;

import garbevan.prominent.client.devbadge.ClientDevBadges;
import garbevan.prominent.config.NametagClientConfig;
import garbevan.prominentbase.client.render.LevelPlateRenderer;

import net.minecraft.class_1074;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_742;

/**
 * Registers Prominent's class titles, dev badges and level plate with
 * {@code class_nametags}; the level plate is gated by {@link NametagClientConfig}.
 */
public final class ProminentNametags {

    /**
     * Three spaces prepended to the name leave room for the plate drawn at the name's left edge.
     */
    private static final String PLATE_PADDING = "   ";

    private static final float PLATE_SIZE  = 10f;
    private static final int DIM_ALPHA = 32;

    private static final String TITLE_KEY_PREFIX = "prominent.class_title.";

    private ProminentNametags() {}

    public static void register() {
        ClassNametagsAPI.registerTitleProvider((id, book) -> {
            // An id a:b looks up prominent.class_title.a.b; with no translation for that key the
            // provider returns null.
            String key = TITLE_KEY_PREFIX + id.method_12836() + "." + id.method_12832();
            return class_1074.method_4663(key) ? class_2561.method_43471(key) : null;
        });

        ClassNametagsAPI.registerNameDecorator((player, name) -> {
            // The padded name, not the raw one, is what ClientDevBadges decorates for the player's
            // UUID.
            return ClientDevBadges.decorateNameBadgeAfter(
                    player.method_5667(), padForLevelPlate(player, name));
        });

        ClassNametagsAPI.registerNameLineRenderer(ProminentNametags::drawLevelPlate);
    }

    /**
     * Returns -1 when the class line is inactive or the config hides the plate; callers treat any
     * level at or below 0 as no plate, so a 0 from ClientPlayerLevels hides it too.
     */
    private static int plateLevel(class_742 player) {
        if (!ClassNametagsAPI.isClassLineActive() || !NametagClientConfig.get().show_level_plate) {
            return -1;
        }
        return ClientPlayerLevels.levelFor(player);
    }

    private static class_2561 padForLevelPlate(class_742 player, class_2561 inner) {
        return plateLevel(player) > 0
                ? class_2561.method_43470(PLATE_PADDING).method_10852(inner)
                : inner;
    }

    private static void drawLevelPlate(NameLineContext ctx) {
        int level = plateLevel(ctx.player());
        if (level <= 0) return;
        // When not sneaking the plate is drawn twice at one spot, first with text layer
        // field_33994 at DIM_ALPHA, then with field_33993 at full alpha; sneaking draws only the
        // field_33993 layer, dimmed to DIM_ALPHA.
        if (!ctx.sneaking()) {
            LevelPlateRenderer.draw(ctx.matrices(), ctx.vertexConsumers(), ctx.textRenderer(),
                    ctx.nameLeft(), -1f, PLATE_SIZE, level, ctx.light(),
                    class_327.class_6415.field_33994, DIM_ALPHA);
            LevelPlateRenderer.draw(ctx.matrices(), ctx.vertexConsumers(), ctx.textRenderer(),
                    ctx.nameLeft(), -1f, PLATE_SIZE, level, ctx.light(),
                    class_327.class_6415.field_33993, 255);
        } else {
            LevelPlateRenderer.draw(ctx.matrices(), ctx.vertexConsumers(), ctx.textRenderer(),
                    ctx.nameLeft(), -1f, PLATE_SIZE, level, ctx.light(),
                    class_327.class_6415.field_33993, DIM_ALPHA);
        }
    }
}
