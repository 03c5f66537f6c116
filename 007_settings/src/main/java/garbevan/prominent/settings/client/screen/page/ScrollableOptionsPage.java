package garbevan.prominent.settings.client.screen.page;

import garbevan.prominent.settings.client.screen.ClassicOptionsScreen;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_7172;

/**
 * A page of labelled rows under section headers that scrolls inside the content area. A search
 * keeps only the rows whose label matches, and every row of a section whose header matches, and
 * closes the gaps; an empty search brings the original layout back.
 */
@Environment(EnvType.CLIENT)
public abstract class ScrollableOptionsPage extends OptionsPage {

    public ScrollableOptionsPage(class_2561 title, ClassicOptionsScreen screen) {
        super(title, screen);
    }

    /**
     * Adds a section header spanning the row width. Headers are drawn across the content width,
     * so the width only keeps the call in line with the row helpers.
     */
    protected int addSectionHeader(int y, int rowWidth, class_2561 title) {
        return addSectionHeader(y, title);
    }

    /** Clears the rows, headers and scroll before a page lays itself out again. */
    protected void resetLayout() {
        widgets.clear();
        widgetLabels.clear();
        sectionHeaders.clear();
        sectionHeaderYs.clear();
        scrollOffset = 0;
        scrollable = true;
    }

    /** Adds one labelled row per vanilla option, sizing the label column to their captions first. */
    protected int addLabeledOptionRows(int y, int rowWidth, List<class_7172<?>> rowOptions, List<class_2561> extraLabels) {
        List<class_2561> labels = new ArrayList<>(extraLabels);
        for (class_7172<?> option : rowOptions) labels.add(getOptionCaption(option));
        effectiveLabelWidth = computeEffectiveLabelWidth(labels);
        for (class_7172<?> option : rowOptions) y = addLabeledOptionRow(y, rowWidth, option);
        return y;
    }

    @Override
    public void render(class_332 guiGraphics, int mouseX, int mouseY, float delta) {
        guiGraphics.method_44379(contentX, contentY, contentX + contentWidth, contentY + contentHeight);
        renderWidgetLabels(guiGraphics, mouseX, mouseY);
        super.render(guiGraphics, mouseX, mouseY, delta);
        renderAdditionalContent(guiGraphics, mouseX, mouseY, delta);
        guiGraphics.method_44380();
        renderScrollbar(guiGraphics);
    }

    /** Drawn after the rows, inside the clipped content area. */
    protected void renderAdditionalContent(class_332 guiGraphics, int mouseX, int mouseY, float delta) {
    }

    @Override
    public void onSearch(String query) {
        if (query == null || query.isBlank()) {
            restoreOriginalLayout();
            return;
        }
        searchQuery = query;
        String lower = query.toLowerCase();
        widgetVisibility = new boolean[widgets.size()];
        sectionVisibility = new boolean[sectionHeaders.size()];
        for (int i = 0; i < widgets.size() && i < widgetLabels.size(); i++) {
            widgetVisibility[i] = widgetLabels.get(i).getString().toLowerCase().contains(lower);
        }
        for (int s = 0; s < sectionHeaders.size(); s++) {
            List<Integer> members = s < sectionWidgetIndices.size() ? sectionWidgetIndices.get(s) : List.of();
            if (sectionHeaders.get(s).getString().toLowerCase().contains(lower)) {
                sectionVisibility[s] = true;
                for (int index : members) {
                    if (index < widgetVisibility.length) widgetVisibility[index] = true;
                }
            } else {
                for (int index : members) {
                    if (index < widgetVisibility.length && widgetVisibility[index]) sectionVisibility[s] = true;
                }
            }
        }

        // Lay the kept rows out again from the top, in their original order.
        int y = contentY;
        for (RowInfo row : originalRowOrder) {
            if (row.type == RowInfo.Type.SECTION) {
                if (row.index < sectionVisibility.length && sectionVisibility[row.index]) {
                    sectionHeaderYs.set(row.index, y);
                    y += SECTION_HEADER_HEIGHT;
                }
            } else if (row.index < widgetVisibility.length && widgetVisibility[row.index]) {
                widgets.get(row.index).method_46419(y);
                y += ROW_HEIGHT;
            }
        }
        totalContentHeight = (y - contentY) + 8;
        scrollOffset = 0;
        updateWidgetsVisibility();
    }

    @Override
    public void clearSearch() {
        super.clearSearch();
        restoreOriginalLayout();
    }
}
