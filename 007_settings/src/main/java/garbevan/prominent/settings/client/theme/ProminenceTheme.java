package garbevan.prominent.settings.client.theme;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * The Prominence look shared by the options screen: orange text on dark stone, with a darker
 * orange for lines and edges.
 */
@Environment(EnvType.CLIENT)
public final class ProminenceTheme {
    /** Titles, headers and the hovered or active entry. */
    public static final int ORANGE = 0xF9A31B;
    /** Divider lines and edges. */
    public static final int DARK_ORANGE = 0xBD4E07;
    /** Widget backing. */
    public static final int STONE = 0x2B2B30;

    private ProminenceTheme() {
    }

    /**
     * Drops a trailing "..." (or the single ellipsis character) from a title, as vanilla button
     * labels such as "Controls..." carry one that a page title does not need.
     */
    public static class_2561 stripEllipsis(class_2561 text) {
        String s = text.getString();
        String stripped = s.endsWith("...") ? s.substring(0, s.length() - 3)
                : s.endsWith("\u2026") ? s.substring(0, s.length() - 1) : s;
        if (stripped.equals(s)) return text;
        return class_2561.method_43470(stripped.stripTrailing()).method_10862(text.method_10866());
    }

    /**
     * Draws a section header: the title in orange, vertically centred in the band, with a dark
     * orange line along the band's bottom edge.
     */
    public static void drawSectionHeader(class_332 guiGraphics, class_327 font, class_2561 title,
                                         int x, int y, int width, int height) {
        guiGraphics.method_51439(font, title, x + 4, y + (height - 8) / 2, 0xFF000000 | ORANGE, true);
        guiGraphics.method_25294(x, y + height - 4, x + width, y + height - 3, 0xFF000000 | DARK_ORANGE);
    }
}
