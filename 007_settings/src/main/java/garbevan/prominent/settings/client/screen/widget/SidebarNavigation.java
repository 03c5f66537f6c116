/*
 * Draws and drives the left-hand category list of the options screen. The screen sets bounds,
 * padding and categories, then forwards render and mouse and key events here. Entry positions come
 * from topPadding, the fixed 24 px entry height and the pixel scrollOffset, which wheel and
 * scrollbar drags keep between 0 and maxScroll. A click on an entry or an Up or Down key calls
 * select, which stores the index and passes it to onSelect.
 */
package garbevan.prominent.settings.client.screen.widget;

import garbevan.prominent.settings.client.theme.ProminenceTheme;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntConsumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

import org.lwjgl.glfw.GLFW;

/**
 * The category list on the left of the options screen: one entry per page, with its icon, below a
 * header band. A click or the arrow keys select an entry and report its index; while a search is
 * active, entries without matches are dimmed. The list scrolls with the wheel, or by dragging its
 * scrollbar, when it is taller than the sidebar.
 */
@Environment(EnvType.CLIENT)
public class SidebarNavigation {
    /**
     * Returned by headerHeight; render draws the band's orange strip from 27 to 34 px. The list
     * itself starts at topPadding, which the caller sets.
     */
    private static final int HEADER_HEIGHT = 34;
    private static final int ENTRY_HEIGHT = 24;
    private static final int ICON_SIZE = 16;
    private static final int SCROLLBAR_WIDTH = 4;

    private record Category(class_2561 title, class_2960 icon) {}

    /**
     * An entry's position in this list is the index reported to onSelect and matched against
     * searchMatches.
     */
    private final List<Category> categories = new ArrayList<>();
    private int x, y, width, height;
    private int topPadding;
    private int activeIndex;
    /**
     * Pixels the list is shifted up. It is reset only by clearCategories, which leaves activeIndex
     * and searchMatches as they were.
     */
    private int scrollOffset;
    private boolean draggingScrollbar;
    /**
     * A no-op default lets select run before setOnSelect has been called.
     */
    private IntConsumer onSelect = index -> {};
    /** Null while no search is active. */
    private boolean[] searchMatches;

    public void setBounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void clearCategories() {
        categories.clear();
        scrollOffset = 0;
    }

    public void setOnSelect(IntConsumer onSelect) {
        this.onSelect = onSelect;
    }

    /** Space kept above the first entry. */
    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }

    /** Height of the header band at the top of the sidebar. */
    public int headerHeight() {
        return HEADER_HEIGHT;
    }

    public void addCategory(class_2561 title, class_2960 icon) {
        categories.add(new Category(title, icon));
    }

    /** One flag per category, in the order they were added. */
    public void setSearchMatches(boolean[] matches) {
        this.searchMatches = matches;
    }

    public void clearSearchMatches() {
        this.searchMatches = null;
    }

    public void setActiveIndex(int index) {
        this.activeIndex = index;
    }

    private int listTop() {
        return y + topPadding;
    }

    /**
     * Example: 10 categories take 240 px; with height 200 and topPadding 34 the visible track is
     * 166 px, so maxScroll is 74. With 6 categories (144 px) it is 0 and nothing scrolls.
     */
    private int maxScroll() {
        return Math.max(0, categories.size() * ENTRY_HEIGHT - (height - topPadding));
    }

    /**
     * Example with y 0, topPadding 34, scrollOffset 20: mouseY 100 gives (100 - 34 + 20) / 24 = 3.
     * A point outside the list area, or below the last entry, gives -1.
     */
    private int entryAt(double mouseX, double mouseY) {
        if (mouseX < x || mouseX >= x + width || mouseY < listTop() || mouseY >= y + height) return -1;
        int index = (int) ((mouseY - listTop() + scrollOffset) / ENTRY_HEIGHT);
        return index < categories.size() ? index : -1;
    }

    /**
     * The rightmost 4 px of the list area, and only while the list can scroll; it overlaps the
     * entries, which is why mouseClicked tests it first.
     */
    private boolean onScrollbar(double mouseX, double mouseY) {
        return maxScroll() > 0 && mouseX >= x + width - SCROLLBAR_WIDTH && mouseX < x + width
                && mouseY >= listTop() && mouseY < y + height;
    }

    private void select(int index) {
        activeIndex = index;
        onSelect.accept(index);
    }

    public void render(class_332 guiGraphics, int mouseX, int mouseY, float delta) {
        class_327 font = class_310.method_1551().field_1772;
        guiGraphics.method_25294(x, y, x + width, y + height, 0xAA000000);
        // The header band ends in a dark orange strip 7 px tall.
        guiGraphics.method_25294(x, y + HEADER_HEIGHT - 7, x + width, y + HEADER_HEIGHT, 0xFF000000 | ProminenceTheme.DARK_ORANGE);
        int hovered = entryAt(mouseX, mouseY);
        for (int i = 0; i < categories.size(); i++) {
            int top = listTop() + i * ENTRY_HEIGHT - scrollOffset;
            // Skips entries lying wholly above or below the list area.
            if (top + ENTRY_HEIGHT <= listTop() || top >= y + height) continue;
            Category category = categories.get(i);
            if (i == activeIndex) {
                guiGraphics.method_25294(x, top, x + width, top + ENTRY_HEIGHT, 0x40000000 | ProminenceTheme.ORANGE);
                guiGraphics.method_25294(x, top, x + 2, top + ENTRY_HEIGHT, 0xFF000000 | ProminenceTheme.ORANGE);
            } else if (i == hovered) {
                guiGraphics.method_25294(x, top, x + width, top + ENTRY_HEIGHT, 0x20FFFFFF);
            }
            // Indices past the end of the matches array are never dimmed, and dimming wins over
            // the active entry's orange text.
            boolean dimmed = searchMatches != null && i < searchMatches.length && !searchMatches[i];
            int color = dimmed ? 0xFF555555 : i == activeIndex ? 0xFF000000 | ProminenceTheme.ORANGE : 0xFFFFFFFF;
            guiGraphics.method_25290(category.icon(), x + 6, top + (ENTRY_HEIGHT - ICON_SIZE) / 2, 0, 0, ICON_SIZE, ICON_SIZE, ICON_SIZE, ICON_SIZE);
            guiGraphics.method_51439(font, category.title(), x + 28, top + (ENTRY_HEIGHT - 8) / 2, color, true);
        }
        if (maxScroll() > 0) {
            int track = height - topPadding;
            // The thumb is track² / list height, at least 15 px. With the numbers above, 166 * 166
            // / 240 = 114, and at full scroll (74) thumbTop moves 52 px down, so the thumb ends at
            // the bottom of the sidebar.
            int thumb = Math.max(15, track * track / (categories.size() * ENTRY_HEIGHT));
            int thumbTop = listTop() + scrollOffset * (track - thumb) / maxScroll();
            guiGraphics.method_25294(x + width - SCROLLBAR_WIDTH, thumbTop, x + width, thumbTop + thumb, 0xE0000000 | ProminenceTheme.ORANGE);
        }
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (button != 0) return false;
        // A press on the scrollbar only starts a drag; the list does not move until the mouse
        // moves.
        if (onScrollbar(mouseX, mouseY)) {
            draggingScrollbar = true;
            return true;
        }
        int index = entryAt(mouseX, mouseY);
        if (index < 0) return false;
        select(index);
        return true;
    }

    /** Ends a scrollbar drag; true when one was in progress. */
    public boolean mouseReleased(int button) {
        if (button == 0 && draggingScrollbar) {
            draggingScrollbar = false;
            return true;
        }
        return false;
    }

    public boolean mouseDragged(double mouseX, double mouseY, int button) {
        if (!draggingScrollbar || button != 0) return false;
        // progress is the mouse's share of the track, scaled by maxScroll + track, which equals
        // the full list height, then clamped. Example: 41.5 px into a 166 px track gives 0.25 *
        // 240 = 60.
        double progress = (mouseY - listTop()) / (height - topPadding);
        scrollOffset = Math.max(0, Math.min(maxScroll(), (int) (progress * (maxScroll() + height - topPadding))));
        return true;
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double amount) {
        // Takes the wheel anywhere over the sidebar, header included. Each unit of amount moves 24
        // px, a positive amount scrolling up; the cast truncates, so 0.5 moves 12 px.
        if (maxScroll() == 0 || mouseX < x || mouseX >= x + width || mouseY < y || mouseY >= y + height) return false;
        scrollOffset = Math.max(0, Math.min(maxScroll(), scrollOffset - (int) (amount * ENTRY_HEIGHT)));
        return true;
    }

    /** Up and Down select the previous or next category. */
    public boolean keyPressed(int keyCode) {
        if (categories.isEmpty()) return false;
        // At the first or last entry the key is not consumed and returns false, so the caller can
        // use it elsewhere.
        if (keyCode == GLFW.GLFW_KEY_UP && activeIndex > 0) {
            select(activeIndex - 1);
            return true;
        }
        if (keyCode == GLFW.GLFW_KEY_DOWN && activeIndex < categories.size() - 1) {
            select(activeIndex + 1);
            return true;
        }
        return false;
    }
}
