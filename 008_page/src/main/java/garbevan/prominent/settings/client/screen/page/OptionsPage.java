package garbevan.prominent.settings.client.screen.page;

import garbevan.prominent.settings.client.accessor.OptionInstanceAccessor;
import garbevan.prominent.settings.client.mixin.CycleButtonAccessor;
import garbevan.prominent.settings.client.screen.ClassicOptionsScreen;
import garbevan.prominent.settings.client.screen.widget.AnimatedSliderWidget;
import garbevan.prominent.settings.client.screen.widget.DropdownWidget;
import garbevan.prominent.settings.client.screen.widget.ValueRowWidget;
import garbevan.prominent.settings.client.theme.ProminenceTheme;
import garbevan.prominent.settings.config.ProminentSettingsConfig;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_357;
import net.minecraft.class_364;
import net.minecraft.class_437;
import net.minecraft.class_5676;
import net.minecraft.class_7172;

/**
 * Base class for all options screen pages. Each page manages its own widgets
 * and layout within the content viewport defined by the parent
 * {@link ClassicOptionsScreen}.
 *
 * <p>Widgets are registered with the screen only while this page is the
 * current page.
 *
 * <p>Provides built-in layout helpers ({@link #computeEffectiveLabelWidth},
 * {@link #addSectionHeader}) so subclasses can produce consistent left-aligned
 * label+value or label+widget rows without duplicating sizing logic.
 *
 * <p>Also provides search support via {@link #search} and {@link #onSearch}.
 */
@Environment(EnvType.CLIENT)
public abstract class OptionsPage {

    /* ------------------------------------------------------------------ */
    /* Layout constants — subclasses may reference these if needed        */
    /* ------------------------------------------------------------------ */

    /** Maximum width allowed for the left label column. */
    protected static final int MAX_LABEL_COLUMN_WIDTH = 200;
    /** Horizontal gap between the label column and the widget. */
    protected static final int WIDGET_GAP = 6;
    /** Standard row height for widgets (label + widget fit on one line). */
    protected static final int ROW_HEIGHT = 24;
    /** Vertical spacing for section headers. */
    protected static final int SECTION_HEADER_HEIGHT = 28;

    /* ------------------------------------------------------------------ */
    /* Fields                                                              */
    /* ------------------------------------------------------------------ */

    protected final class_2561 title;
    protected final ClassicOptionsScreen screen;
    protected final class_310 minecraft;
    protected final class_315 options;
    /**
     * All widgets managed by this page.
     */
    protected final List<class_339> widgets = new ArrayList<>();
    /**
     * Label text for each widget, indexed in the same order as {@link #widgets}.
     */
    protected final List<class_2561> widgetLabels = new ArrayList<>();
    /**
     * Set by a click or by cycleFocus, and cleared on mouse release.
     */
    protected class_339 focusedWidget;
    /**
     * Position and size of the visible widget viewport for this page.
     */
    protected int contentX;
    protected int contentY;
    protected int contentWidth;
    protected int contentHeight;
    /**
     * Shared label column width (pixels); 0 means each row measures its own label.
     */
    protected int effectiveLabelWidth;
    /**
     * Section header titles and their vertical positions.
     */
    protected final List<class_2561> sectionHeaders = new ArrayList<>();
    protected final List<Integer> sectionHeaderYs = new ArrayList<>();
    /**
     * Indices into {@link #widgets} for widgets belonging to each section.
     */
    protected final List<List<Integer>> sectionWidgetIndices = new ArrayList<>();
    /**
     * Tracks the current section index for automatic widget-to-section binding.
     */
    protected int currentSectionIndex = -1;
    /**
     * Current search query.
     */
    protected String searchQuery = "";
    /**
     * Per-widget visibility flags — false hides the widget; null means all are shown.
     */
    protected boolean[] widgetVisibility;
    /**
     * Per-section visibility flags — false hides the section header; null means all are shown.
     */
    protected boolean[] sectionVisibility;
    /**
     * Original layout snapshot, taken by {@link #captureOriginalLayout()} and
     * restored by {@link #restoreOriginalLayout()}.
     */
    protected int[] originalWidgetY;
    protected int[] originalSectionHeaderY;
    protected int originalTotalContentHeight;
    /**
     * Interleaved list of section headings and widget indices, in Y order, recorded
     * by {@link #captureOriginalLayout()}.
     */
    protected List<RowInfo> originalRowOrder = new ArrayList<>();

    @Environment(EnvType.CLIENT)
    protected static class RowInfo {
        @Environment(EnvType.CLIENT)
        enum Type {SECTION, OPTION}

        /**
         * index points into sectionHeaders for SECTION and into widgets for OPTION.
         */
        final Type type;
        final int index;

        RowInfo(Type type, int index) {
            this.type = type;
            this.index = index;
        }
    }

    /**
     * Vertical scroll state.
     */
    protected int scrollOffset;
    /**
     * Scrolling and the scrollbar apply only while this exceeds contentHeight.
     */
    protected int totalContentHeight;
    /**
     * True when the page's content can scroll within its viewport.
     */
    protected boolean scrollable;
    /**
     * Extra Y offset for the top of the scrollbar track. 0 means the track spans
     * the full content height.
     */
    protected int scrollbarYOffset = 0;

    /**
     * Scrollbar dragging state — all three are set together when a scrollbar drag starts
     */
    private boolean isDraggingScrollbar;
    /**
     * Mouse Y where the drag started
     */
    private double scrollbarDragStartMouseY;
    /**
     * scrollOffset value when the drag started
     */
    private int scrollbarDragStartOffset;

    public OptionsPage(class_2561 title, ClassicOptionsScreen screen) {
        this.title = title;
        this.screen = screen;
        this.minecraft = class_310.method_1551();
        this.options = minecraft.field_1690;
    }

    /**
     * @return the title of this page.
     */
    public class_2561 getTitle() {
        return title;
    }

    /**
     * A flat list of all widgets owned by this page. Used for filtering
     * and visibility management.
     *
     * @return the page's widget list (may be empty if not yet built)
     */
    public List<class_339> getWidgets() {
        // This is the live list, so changes made by callers affect the page directly.
        return widgets;
    }

    /**
     * Sets the content viewport bounds for widget layout.
     */
    public void setContentBounds(int x, int y, int width, int height) {
        // Only the stored bounds change. Widgets already placed keep their positions.
        this.contentX = x;
        this.contentY = y;
        this.contentWidth = width;
        this.contentHeight = height;
    }

    /**
     * Populates {@link #widgets} with the page's UI elements.
     */
    public abstract void init();

    /* ------------------------------------------------------------------ */
    /* Rendering & input forwarding                                         */
    /* ------------------------------------------------------------------ */

    public void render(class_332 guiGraphics, int mouseX, int mouseY, float delta) {
        for (class_339 widget : widgets) {
            widget.method_25394(guiGraphics, mouseX, mouseY, delta);
        }
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // An open dropdown list can overlap other rows, so it gets the click first.
        DropdownWidget<?> expanded = expandedDropdown();
        if (expanded != null && expanded.method_25402(mouseX, mouseY, button)) {
            return true;
        }

        // The scrollbar is checked before widget hit-testing, so a click on the track never
        // reaches a widget underneath it.
        if (button == 0 && scrollable && totalContentHeight > contentHeight) {
            ScrollbarTrack track = scrollbarTrack();
            if (track.contains(mouseX, mouseY)) {
                // Clicked on the scrollbar track/thumb -> drag or jump
                if (track.thumbContains(mouseY)) {
                    isDraggingScrollbar = true;
                    scrollbarDragStartMouseY = mouseY;
                    scrollbarDragStartOffset = scrollOffset;
                } else {
                    // Clicked on the track: jump by one track height
                    int pageScroll = track.height();
                    setScrollOffset(mouseY < track.thumbY() ? scrollOffset - pageScroll : scrollOffset + pageScroll);
                }
                return true;
            }
        }

        // Only process clicks within the content viewport for scrollable pages
        if (scrollable &&
                (mouseX < contentX || mouseX > contentX + contentWidth
                        || mouseY < contentY || mouseY > contentY + contentHeight)) {
            return false;
        }
        // Clear any previously focused widget, then hit-test on the (possibly offset) widgets
        if (focusedWidget != null) {
            focusedWidget.method_25365(false);
        }
        focusedWidget = null;
        for (class_339 widget : widgets) {
            if (!isWidgetVisible(widget)) continue;
            if (widget.method_25402(mouseX, mouseY, button)) {
                focusedWidget = widget;
                widget.method_25365(true);
                screen.narrateCurrentPage();
                return true;
            }
        }
        return false;
    }

    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        // While dragging, every release is consumed, but only the left button ends the drag.
        if (isDraggingScrollbar) {
            if (button == 0) isDraggingScrollbar = false;
            return true;
        }
        if (focusedWidget != null) {
            // The release goes to the widget that accepted the press, and the reference is then
            // dropped.
            boolean result = focusedWidget.method_25406(mouseX, mouseY, button);
            focusedWidget = null;
            return result;
        }
        return false;
    }

    public boolean mouseDragged(double mouseX, double mouseY, int button, double dx, double dy) {
        if (isDraggingScrollbar) {
            if (button != 0) return false;
            double scrollPerPixel = scrollbarTrack().scrollPerPixel();
            // The offset is rebuilt from the drag start rather than summed from dx or dy, so
            // truncation never accumulates. A drag past either end is clamped by setScrollOffset.
            setScrollOffset(scrollbarDragStartOffset + (int) ((mouseY - scrollbarDragStartMouseY) * scrollPerPixel));
            return true;
        }
        // Only the X range is checked, so a drag can continue above or below the viewport.
        if (focusedWidget != null &&
                mouseX >= contentX && mouseX <= contentX + contentWidth) {
            return focusedWidget.method_25403(mouseX, mouseY, button, dx, dy);
        }
        return false;
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double amount) {
        // The open dropdown scrolls first, even when the pointer is outside the viewport.
        DropdownWidget<?> expanded = expandedDropdown();
        if (expanded != null && expanded.method_25401(mouseX, mouseY, amount)) {
            return true;
        }

        if (!scrollable) return false;
        if (mouseX < contentX || mouseX > contentX + contentWidth
                || mouseY < contentY || mouseY > contentY + contentHeight) {
            return false;
        }
        scrollBy(amount);
        return true;
    }

    /**
     * Forwards the event to every visible widget until one accepts it.
     * Shared by {@link #keyPressed}, {@link #keyReleased}, and {@link #charTyped},
     * which are otherwise identical except for the call target.
     */
    private boolean dispatchToVisibleWidgets(Predicate<class_339> handler) {
        // Visible widgets are tried in list order, and the first to accept stops the dispatch.
        for (class_339 widget : widgets) {
            if (!isWidgetVisible(widget)) continue;
            if (handler.test(widget)) return true;
        }
        return false;
    }

    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        return dispatchToVisibleWidgets(w -> w.method_25404(keyCode, scanCode, modifiers));
    }

    public boolean keyReleased(int keyCode, int scanCode, int modifiers) {
        return dispatchToVisibleWidgets(w -> w.method_16803(keyCode, scanCode, modifiers));
    }

    public boolean charTyped(char codePoint, int modifiers) {
        return dispatchToVisibleWidgets(w -> w.method_25400(codePoint, modifiers));
    }

    /* ------------------------------------------------------------------ */
    /* Subclass layout helpers                                              */
    /* ------------------------------------------------------------------ */

    /**
     * A widget is visible if its search flag is passing AND it's within the
     * scroll viewport (scrollable pages only).
     */
    protected boolean isWidgetVisible(class_339 widget) {
        int idx = widgets.indexOf(widget);

        // Widgets not in the list, or beyond the end of the flags array, are never hidden by
        // search.
        if (idx != -1 && widgetVisibility != null
                && idx < widgetVisibility.length
                && !widgetVisibility[idx]) {
            return false;
        }

        if (!scrollable) return true;
        int wy = widget.method_46427();
        // Partial overlap counts as visible, so a row cut by the viewport edge still receives
        // input.
        return wy + widget.method_25364() >= contentY && wy <= contentY + contentHeight;
    }

    /**
     * Clamps the new scroll position and shifts every widget and section header
     * by the change in scroll.
     */
    protected void setScrollOffset(int newScroll) {
        // Widget and header Y values are screen coordinates that already include the scroll. Each
        // call therefore shifts them by the change in offset only, never by the full offset. For
        // example, totalContentHeight 500 and contentHeight 200 give maxScroll 300, so a request
        // for 350 becomes 300 and everything moves up by 300 minus the old offset.
        int maxScroll = Math.max(0, totalContentHeight - contentHeight);
        int oldScroll = scrollOffset;
        scrollOffset = Math.max(0, Math.min(maxScroll, newScroll));
        int diff = scrollOffset - oldScroll;

        for (class_339 widget : widgets) {
            widget.method_46419(widget.method_46427() - diff);
        }

        sectionHeaderYs.replaceAll(headerY -> headerY - diff);

        // Visibility depends on the new positions, so it must be recomputed after the shift.
        updateWidgetsVisibility();
    }

    /**
     * Scroll amount scales with the {@code scrollSpeed} config value
     */
    protected void scrollBy(double amount) {
        double scrollSpeed = ProminentSettingsConfig.INSTANCE != null
                ? ProminentSettingsConfig.INSTANCE.scrollSpeed : 1.0;
        // A positive wheel amount scrolls toward the top. One notch at scrollSpeed 1.5 moves 18
        // px. The cast truncates, so an amount of 0.05 at speed 1 moves nothing.
        setScrollOffset(scrollOffset - (int) (amount * 12 * scrollSpeed));
    }

    /**
     * Compute the effective label column width (pixels). The column is sized to
     * fit the widest label across all specified labels, capped at
     * {@link #MAX_LABEL_COLUMN_WIDTH}.
     *
     * @param labels every label that will be rendered in this page
     * @return the chosen column width in pixels
     */
    protected int computeEffectiveLabelWidth(List<class_2561> labels) {
        int maxWidth = 0;
        for (class_2561 label : labels) {
            int w = minecraft.field_1772.method_27525(label);
            if (w > maxWidth) maxWidth = w;
        }
        // Adds 8 px of padding. For example, a widest label of 150 gives 158 and one of 210 is
        // capped to 200. An empty list gives 8.
        return Math.min(maxWidth + 8, MAX_LABEL_COLUMN_WIDTH);
    }

    /**
     * Register a section header label at the given Y position and return
     * the next Y position after the header (for continued layout).
     * The header is rendered by {@link #renderSectionHeaders} and obeys
     * scroll and search state.
     *
     * @param y     the Y coordinate where the header should be drawn
     * @param title the section title
     * @return the next Y position for layout continuation
     */
    protected int addSectionHeader(int y, class_2561 title) {
        sectionHeaders.add(title);
        sectionHeaderYs.add(y);
        // The index advances together with sectionWidgetIndices, so widgets registered after this
        // header bind to it. Widgets registered before the first header belong to no section.
        currentSectionIndex++;
        sectionWidgetIndices.add(new ArrayList<>());
        return y + SECTION_HEADER_HEIGHT;
    }

    /**
     * Where a row's widget sits horizontally: its left edge and width.
     * Internal to the {@code add*Row} helpers below.
     */
    @Environment(EnvType.CLIENT)
    private record RowSlot(int widgetX, int widgetWidth) {}

    /**
     * The label column's actual rendered width: the page's shared
     * {@link #effectiveLabelWidth} if set, otherwise this one label's
     * own width plus a small slack — plus a {@link #WIDGET_GAP}.
     *
     * @param labelText the row's label, used only as a fallback for measuring its size
     */
    private int labelColumnWidth(class_2561 labelText) {
        // For example, with no shared width, a 90 px label gives 94 + 6 = 100.
        int labelWidth = effectiveLabelWidth > 0
                ? effectiveLabelWidth
                : minecraft.field_1772.method_27525(labelText) + 4;
        return labelWidth + WIDGET_GAP;
    }

    /**
     * Places a row's widget just right of the label column, filling the rest of the row.
     *
     * @param rowWidth          requested row width, capped at {@code contentWidth - 16}
     * @param labelColumnWidth  from {@link #labelColumnWidth}, or 0 for no-label rows
     */
    private RowSlot rowSlot(int rowWidth, int labelColumnWidth) {
        // The row is capped 16 px short of the content width, leaving room for the scrollbar. For
        // example, contentX 10, contentWidth 300, rowWidth 400 and a 100 px label column give a
        // widget at x 110 that is 184 wide.
        int usableRowWidth = Math.min(rowWidth, contentWidth - 16);
        return new RowSlot(contentX + labelColumnWidth, usableRowWidth - labelColumnWidth);
    }

    /**
     * Registers {@code widget} as a {@link #widgets} entry paired with {@code labelText}
     * for rendering.
     *
     * @return the next Y position ({@code y} plus {@link #ROW_HEIGHT})
     */
    private int addRow(int y, class_339 widget, class_2561 labelText) {
        registerPageWidget(widget);
        // widgetLabels is paired with widgets by index in rendering, search and tooltips. A widget
        // registered through registerPageWidget without a label shifts that pairing for every
        // later row.
        widgetLabels.add(labelText);
        return y + ROW_HEIGHT;
    }

    /**
     * Adds a labeled-left-widget-right horizontal-fill slider row to the page's grid and
     * widgets list.
     *
     * @param y                 the Y coordinate for this row
     * @param rowWidth          total available width for the row
     * @param labelText         the slider label (rendered in the label column)
     * @param getter            reads the current value for initial setup
     * @param setter            writes the value
     * @param min               value at slider leftmost position
     * @param max               value at slider rightmost position
     * @param step              snap step size
     * @param messageProvider   formats the slider's display message
     * @param deferUntilRelease if {@code true} the value is committed when the mouse is released
     *                          instead of while dragging
     * @param onRelease         optional extra work when the mouse is released, may be {@code null}
     * @return the next Y position ({@code y} plus {@link #ROW_HEIGHT}), for layout continuation
     */
    protected int addSliderRow(int y, int rowWidth, class_2561 labelText,
                               OptionRowFactory.DoubleGetter getter,
                               OptionRowFactory.DoubleSetter setter,
                               double min, double max, double step,
                               Function<Double, class_2561> messageProvider,
                               boolean deferUntilRelease, Runnable onRelease) {
        RowSlot slot = rowSlot(rowWidth, labelColumnWidth(labelText));
        class_339 widget = OptionRowFactory.createSlider(
                slot.widgetX(), y, slot.widgetWidth(),
                getter, setter, min, max, step, messageProvider, deferUntilRelease, onRelease);
        return addRow(y, widget, labelText);
    }

    /**
     * Adds a labeled-left-widget-right horizontal-fill slider row that commits while
     * dragging and has no release callback.
     */
    protected int addSliderRow(int y, int rowWidth, class_2561 labelText,
                               OptionRowFactory.DoubleGetter getter,
                               OptionRowFactory.DoubleSetter setter,
                               double min, double max, double step,
                               Function<Double, class_2561> messageProvider) {
        return addSliderRow(y, rowWidth, labelText, getter, setter, min, max, step, messageProvider, false, null);
    }

    /**
     * Adds a labeled-left-widget-right horizontal-fill dropdown row
     *
     * @param y            the Y coordinate for this row
     * @param rowWidth     total available width for the row
     * @param labelText    the row label (left column)
     * @param getter       supplies the current value used to pre-select the matching entry in
     *                     {@code values}
     * @param setter       receives the newly selected value
     * @param values       the enumerated options to display in the dropdown
     * @param displayFunc  maps each value string to its display label
     * @return the next Y position ({@code y} + {@link #ROW_HEIGHT}), for layout continuation
     */
    protected int addCycleRow(int y, int rowWidth, class_2561 labelText,
                              OptionRowFactory.StringGetter getter,
                              OptionRowFactory.StringSetter setter,
                              String[] values,
                              Function<String, class_2561> displayFunc) {
        RowSlot slot = rowSlot(rowWidth, labelColumnWidth(labelText));
        // Resolve the current value case-insensitively. Anything not matching a
        // known value (including null) leaves nothing pre-selected.
        String current = getter.get();
        // The first case-insensitive match wins, and the stored value keeps the spelling from
        // values. List.of below rejects null entries in values.
        String initial = null;
        if (current != null) {
            for (String v : values) {
                if (v.equalsIgnoreCase(current)) {
                    initial = v;
                    break;
                }
            }
        }
        DropdownWidget<String> widget = new DropdownWidget<>(
                slot.widgetX(), y, slot.widgetWidth(), 20,
                List.of(values), initial, displayFunc, setter::set);
        OptionRowFactory.attachTooltipIfPresent(widget, labelText);
        return addRow(y, widget, labelText);
    }

    /**
     * Adds a labeled-left-widget-right horizontal-fill toggle row.
     *
     * @param y         the Y coordinate for this row
     * @param rowWidth  total available width for the row
     * @param labelText the row label (left column); also passed to the toggle
     * @param getter    supplies the current on/off state to render
     * @param setter    receives the newly toggled value
     * @return the next Y position ({@code y} + {@link #ROW_HEIGHT}), for layout continuation
     */
    protected int addToggleRow(int y, int rowWidth, class_2561 labelText,
                               OptionRowFactory.BoolGetter getter,
                               OptionRowFactory.BoolSetter setter) {
        RowSlot slot = rowSlot(rowWidth, labelColumnWidth(labelText));
        class_339 btn = OptionRowFactory.createToggle(
                slot.widgetX(), y, slot.widgetWidth(), labelText, getter, setter);
        return addRow(y, btn, labelText);
    }

    /**
     * Adds a left-label-with-button row for actions. Without a label the button
     * spans the whole row.
     *
     * @param y           the Y coordinate for this row
     * @param rowWidth    total available width for the row
     * @param labelText   the row label (left column), may be {@code null}
     * @param buttonText  the button label
     * @param action      the action to perform on button click
     * @return the next Y position ({@code y} + {@link #ROW_HEIGHT}), for layout continuation
     */
    protected int addActionRow(int y, int rowWidth, class_2561 labelText,
                               class_2561 buttonText, Runnable action) {
        // A null label or a label that renders as empty text gets no label column, so the button
        // spans the whole usable row.
        boolean hasLabel = labelText != null && !labelText.getString().isEmpty();
        RowSlot slot = rowSlot(rowWidth, hasLabel ? labelColumnWidth(labelText) : 0);
        class_339 btn = OptionRowFactory.createAction(slot.widgetX(), y, slot.widgetWidth(), buttonText, action);
        // Even without a label, an entry is stored so widgetLabels stays the same length as
        // widgets.
        return addRow(y, btn, labelText != null ? labelText : class_2561.method_43473());
    }

    /**
     * Adds an action row where the button shares the same text as the label.
     */
    protected int addActionRow(int y, int rowWidth, class_2561 labelText,
                               Runnable action) {
        return addActionRow(y, rowWidth, labelText, labelText, action);
    }

    /* ------------------------------------------------------------------ */
    /* Shared rendering helpers                                             */
    /* ------------------------------------------------------------------ */

    /**
     * Renders all visible section headers that lie within the content viewport.
     */
    protected void renderSectionHeaders(class_332 guiGraphics) {
        for (int i = 0; i < sectionHeaders.size(); i++) {
            // Headers beyond the end of sectionVisibility are shown.
            if (sectionVisibility != null && i < sectionVisibility.length && !sectionVisibility[i]) continue;
            int y = sectionHeaderYs.get(i);
            // Only render headers within the content viewport
            if (y + SECTION_HEADER_HEIGHT >= contentY && y <= contentY + contentHeight) {
                ProminenceTheme.drawSectionHeader(guiGraphics, minecraft.field_1772,
                        sectionHeaders.get(i), contentX, y, contentWidth - 16, SECTION_HEADER_HEIGHT);
            }
        }
    }

    /**
     * Returns the caption of a vanilla option instance via the
     * {@code OptionInstanceAccessor#prominent$getCaption()} accessor.
     *
     * @param option the vanilla option instance to extract the caption from
     * @return the caption
     */
    protected class_2561 getOptionCaption(class_7172<?> option) {
        return ((OptionInstanceAccessor) (Object) option).prominent$getCaption();
    }

    /**
     * Add a vanilla option instance's widget in a label+widget row layout.
     * Cycle buttons with 3+ values become dropdowns, sliders become
     * {@link AnimatedSliderWidget}s, and anything else is wrapped in a {@link ValueRowWidget}.
     *
     * @param y        Y position
     * @param rowWidth total row width
     * @param option   the vanilla option instance
     * @return next y position
     */
    protected int addLabeledOptionRow(int y, int rowWidth, class_7172<?> option) {
        class_2561 labelText = getOptionCaption(option);
        RowSlot slot = rowSlot(rowWidth, labelColumnWidth(labelText));

        // Let the vanilla instance create its own widget
        class_339 widget = option.method_18520(minecraft.field_1690, slot.widgetX(), y, slot.widgetWidth());

        // Replace cycle buttons with a DropdownWidget for 3+ options
        if (widget instanceof class_5676<?> cycleBtn) {
            class_339 dropdown = createDropdownFromCycle(cycleBtn, slot.widgetX(), y, slot.widgetWidth());
            // When it returns null, the original cycle button falls through and is wrapped in a
            // ValueRowWidget like any other widget.
            if (dropdown != null) return addRow(y, dropdown, labelText);
        }

        // The vanilla widget's message starts with the caption, which is
        // already shown in the left column, so strip it.
        String caption = labelText.getString();
        // The vanilla message begins with "caption: ". For example, a caption "FOV" strips "FOV:
        // ". An empty caption strips nothing.
        String prefix = caption.isEmpty() ? "" : caption + ": ";

        if (widget instanceof class_357 vanilla) {
            // Convert vanilla slider to animated slider
            AnimatedSliderWidget animated = AnimatedSliderWidget.wrap(vanilla);
            animated.setStripPrefix(prefix);
            widget = animated;
        } else {
            // Any other widget is wrapped in a ValueRowWidget
            widget = new ValueRowWidget(slot.widgetX(), y, slot.widgetWidth(), 20, widget, prefix);
        }

        return addRow(y, widget, labelText);
    }

    /**
     * Create a DropdownWidget from a vanilla cycle button by extracting its
     * values, stringifier, and onValueChange callback via accessor interfaces.
     * Returns null if the cycle button has fewer than 3 values.
     */
    @SuppressWarnings("unchecked")
    private <T> class_339 createDropdownFromCycle(class_5676<T> cycleBtn, int x, int y, int width) {
        CycleButtonAccessor<T> accessor = (CycleButtonAccessor<T>) cycleBtn;
        List<T> values = accessor.prominent$getValues().method_32626();
        // Cycles with one or two values return null, so addLabeledOptionRow keeps the original
        // button.
        if (values.size() < 3) return null; // only replace 3+ option cycles

        Function<T, class_2561> stringify = accessor.prominent$getValueStringifier();
        class_5676.class_5678<T> onChange = accessor.prominent$getOnValueChange();
        class_7172.class_7277<T> tooltips = accessor.prominent$getTooltipSupplier();

        // The callback needs the dropdown, but the dropdown does not exist until its constructor
        // returns. The holder array lets the lambda reach it later, and the null check covers a
        // callback fired during construction.
        DropdownWidget<T>[] holder = new DropdownWidget[1];

        DropdownWidget<T> dropdown = new DropdownWidget<>(x, y, width, 20,
                values, cycleBtn.method_32603(), stringify, (value) -> {
            // The change is still reported against the cycle button that the dropdown replaces, so
            // the option's own change handler runs unchanged.
            onChange.onValueChange(cycleBtn, value);
            if (tooltips != null && holder[0] != null) {
                holder[0].method_47400(tooltips.apply(value));
            }
        });
        holder[0] = dropdown;
        if (tooltips != null) {
            // Sets the tooltip for the initial value. After that, each selection refreshes it
            // inside the callback.
            dropdown.method_47400(tooltips.apply(cycleBtn.method_32603()));
        }
        return dropdown;
    }

    /**
     * Renders widget labels in the reserved label column to the LEFT of each
     * widget. Labels are NOT rendered inside buttons.
     */
    protected void renderWidgetLabels(class_332 guiGraphics) {
        // Integer.MIN_VALUE can never be inside a row, so no row is highlighted.
        renderWidgetLabels(guiGraphics, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    /**
     * Renders widget labels with row hover highlighting.
     */
    protected void renderWidgetLabels(class_332 guiGraphics, int mouseX, int mouseY) {
        for (int i = 0; i < widgets.size() && i < widgetLabels.size(); i++) {
            // Flags missing for trailing widgets mean those widgets are shown.
            if (widgetVisibility != null && i < widgetVisibility.length && !widgetVisibility[i]) continue;
            class_339 widget = widgets.get(i);
            if (!widget.field_22764) continue;
            class_2561 label = widgetLabels.get(i);
            int displayY = widget.method_46427();
            if (displayY + widget.method_25364() < contentY || displayY > contentY + contentHeight) continue;

            // The hover region spans the label column and the widget itself. The highlight extends
            // 1 px above and below the row and 2 px past the widget.
            boolean hoverRow = mouseY >= displayY && mouseY < displayY + widget.method_25364()
                    && mouseX >= contentX && mouseX < widget.method_46426() + widget.method_25368();
            if (hoverRow) {
                guiGraphics.method_25294(contentX, displayY - 1, widget.method_46426() + widget.method_25368() + 2,
                        displayY + widget.method_25364() + 1, 0x16FFFFFF);
            }
            // Centres the 8 px text line in the row. For example, a 20 px widget puts the text 6
            // px below its top.
            guiGraphics.method_51439(minecraft.field_1772, label, contentX + 4,
                    displayY + (widget.method_25364() - 8) / 2, 0xFFFFFF, false);
        }
    }

    /* ------------------------------------------------------------------ */
    /* Search                                                              */
    /* ------------------------------------------------------------------ */

    /**
     * Checks if this page has any section or option matching the query.
     */
    public boolean search(String query) {
        // A blank or null query matches every page. Otherwise it is a case-insensitive substring
        // test on headers and labels. This never changes visibility or searchQuery.
        if (query == null || query.isBlank()) return true;
        String lower = query.toLowerCase();
        for (class_2561 header : sectionHeaders) {
            if (header.getString().toLowerCase().contains(lower)) return true;
        }
        for (class_2561 label : widgetLabels) {
            if (label.getString().toLowerCase().contains(lower)) return true;
        }
        return false;
    }

    /**
     * Hook for pages to react to a new search query. The default does nothing.
     */
    public void onSearch(String query) {
    }

    public void clearSearch() {
        // Only the stored query is reset; positions and visibility flags are left as they are.
        searchQuery = "";
    }

    /**
     * Closes any expanded dropdown/overlay.
     */
    public void releaseFocus() {
        for (class_339 widget : widgets) {
            if (widget instanceof DropdownWidget<?> dropdown) dropdown.close();
        }
    }

    /**
     * Returns the dropdown currently expanded (if any) so its open list can be
     * rendered on top of everything
     */
    protected DropdownWidget<?> expandedDropdown() {
        for (class_339 widget : widgets) {
            // Hidden dropdowns are skipped. If several are open, the first in list order wins.
            if (widget instanceof DropdownWidget<?> dropdown && dropdown.field_22764 && dropdown.isExpanded()) return dropdown;
        }
        return null;
    }

    /**
     * Whether this page is currently capturing all user input. Defaults to false.
     */
    public boolean capturesInput() {
        return false;
    }

    /**
     * Sets each widget's {@code visible} flag from {@link #isWidgetVisible}.
     */
    public void updateWidgetsVisibility() {
        for (class_339 widget : widgets) {
            widget.field_22764 = isWidgetVisible(widget);
        }
    }

    /**
     * Snapshots the layout built by {@link #init()} and applies widget visibility.
     */
    public void postInit() {
        // The snapshot must come first, so it records the layout as init built it.
        captureOriginalLayout();
        updateWidgetsVisibility();
    }

    /**
     * Records a clean layout snapshot: every widget's current Y position, section positions,
     * and the interleaved row order, so the layout can be restored later.
     */
    protected void captureOriginalLayout() {
        originalWidgetY = new int[widgets.size()];
        for (int i = 0; i < widgets.size(); i++) {
            originalWidgetY[i] = widgets.get(i).method_46427();
        }
        originalSectionHeaderY = new int[sectionHeaderYs.size()];
        for (int i = 0; i < sectionHeaderYs.size(); i++) {
            originalSectionHeaderY[i] = sectionHeaderYs.get(i);
        }
        originalTotalContentHeight = totalContentHeight;

        originalRowOrder.clear();
        // Merges headers and widgets into one Y-ordered list. This assumes each list was
        // registered top to bottom. On equal Y the section comes first, so a header precedes the
        // row placed at its own Y.
        int si = 0, wi = 0;
        while (si < sectionHeaders.size() || wi < widgets.size()) {
            int secY = si < sectionHeaders.size() ? originalSectionHeaderY[si] : Integer.MAX_VALUE;
            int widY = wi < widgets.size() ? originalWidgetY[wi] : Integer.MAX_VALUE;
            if (secY <= widY && si < sectionHeaders.size()) {
                originalRowOrder.add(new RowInfo(RowInfo.Type.SECTION, si));
                si++;
            } else {
                originalRowOrder.add(new RowInfo(RowInfo.Type.OPTION, wi));
                wi++;
            }
        }
    }

    /**
     * Restores every widget and section to its original clean layout, clears the
     * visibility filters and resets scroll to the top.
     */
    protected void restoreOriginalLayout() {
        if (originalWidgetY != null) {
            // The Math.min bound tolerates lists that changed size after the snapshot.
            for (int i = 0; i < Math.min(originalWidgetY.length, widgets.size()); i++) {
                class_339 widget = widgets.get(i);
                widget.method_46419(originalWidgetY[i]);
                widget.field_22764 = true;
            }
        }
        if (originalSectionHeaderY != null) {
            for (int i = 0; i < Math.min(originalSectionHeaderY.length, sectionHeaderYs.size()); i++) {
                sectionHeaderYs.set(i, originalSectionHeaderY[i]);
            }
        }
        totalContentHeight = originalTotalContentHeight;
        widgetVisibility = null;
        sectionVisibility = null;
        scrollOffset = 0;
        // This recomputes the visible flags that were just forced to true, now against the
        // restored positions.
        updateWidgetsVisibility();
    }

    /**
     * Ticks the page's animated sliders.
     */
    public void tick() {
        for (class_339 w : widgets) {
            if (w instanceof AnimatedSliderWidget slider) slider.tick();
        }
    }

    /**
     * Checks whether the given listener (widget) is managed by this page.
     */
    public boolean ownsWidget(class_364 listener) {
        // Only widgets currently in this page's list count.
        return listener instanceof class_339 widget && widgets.contains(widget);
    }

    /**
     * Registers a widget with this page AND, if this page is current, the screen's widget system.
     * <p>
     * Every widget created in {@link #init()} should be passed through this method
     * (or through {@code addSliderRow}, {@code addCycleRow}, etc. which delegate to it).
     * It keeps the page's {@link #widgets} list and the screen's children in sync.
     */
    protected void registerPageWidget(class_339 widget) {
        widgets.add(widget);
        // Bind to the current section
        if (currentSectionIndex >= 0 && currentSectionIndex < sectionWidgetIndices.size()) {
            sectionWidgetIndices.get(currentSectionIndex).add(widgets.size() - 1);
        }
        // Also register with the screen widget system (so events/focus route correctly)
        if (this == screen.getCurrentPage()) {
            screen.addPageWidget(widget);
        }
    }

    /**
     * Cycle keyboard focus to the next (or previous) visible widget in list order,
     * wrapping around and skipping hidden ones.
     *
     * @param forward true for next widget, false for previous
     * @return true if a widget received focus
     */
    public boolean cycleFocus(boolean forward) {
        if (widgets.isEmpty()) return false;

        int current = focusedWidget != null ? widgets.indexOf(focusedWidget) : forward ? -1 : widgets.size();
        int size = widgets.size();
        for (int i = 1; i <= size; i++) {
            // The loop wraps around and can come back to the current widget itself. For example,
            // with 5 widgets and the last one focused, forward goes to index 0. With nothing
            // focused, forward starts at 0 and backward at the last widget.
            int idx = forward ? (current + i) % size : (current - i + size) % size;
            class_339 w = widgets.get(idx);
            if (!isWidgetVisible(w)) continue;
            if (focusedWidget != null) focusedWidget.method_25365(false);
            focusedWidget = w;
            w.method_25365(true);
            return true;
        }
        return false;
    }

    /**
     * Removes every widget that this page contributed to the screen's widget system
     * and resets the page's layout and search state.
     */
    public void removed() {
        // Widgets are detached from the screen before the list is cleared, while they can still be
        // found.
        for (class_339 w : widgets) {
            screen.removePageWidget(w);
        }
        widgets.clear();
        widgetLabels.clear();
        sectionHeaders.clear();
        sectionHeaderYs.clear();
        sectionWidgetIndices.clear();
        originalRowOrder.clear();
        currentSectionIndex = -1;
        searchQuery = "";
        widgetVisibility = null;
        sectionVisibility = null;
    }

    /**
     * Renders an expanded dropdown list, or else the tooltip of the widget whose
     * label is hovered.
     */
    public void renderOverlay(class_332 guiGraphics, int mouseX, int mouseY, float delta) {
        // An open list belongs to the top of the z-order, or it won't be seen
        DropdownWidget<?> expandedDropdown = expandedDropdown();
        if (expandedDropdown != null) {
            guiGraphics.method_51450().method_22993();
            expandedDropdown.renderOverlay(guiGraphics, mouseX, mouseY, delta);
            guiGraphics.method_51450().method_22993();
            return;
        }
        // Tooltips are shown only when the pointer is inside the viewport and over a row's label
        // column, left of its widget.
        if (mouseX < contentX || mouseX > contentX + contentWidth
                || mouseY < contentY || mouseY > contentY + contentHeight) return;

        for (int i = 0; i < widgets.size() && i < widgetLabels.size(); i++) {
            class_339 widget = widgets.get(i);
            if (!isWidgetVisible(widget)) continue;

            int wy = widget.method_46427();
            int wx = widget.method_46426();
            int wh = widget.method_25364();
            boolean hoverLabel = mouseX >= contentX && mouseX < wx && mouseY >= wy && mouseY < wy + wh;
            if (hoverLabel && widget.method_51254() != null) {
                guiGraphics.method_51447(minecraft.field_1772,
                        widget.method_51254().method_47405(minecraft),
                        mouseX, mouseY);
                return;
            }
        }
    }

    /* ------------------------------------------------------------------ */
    /* Drag-and-drop support                                                 */
    /* ------------------------------------------------------------------ */

    /**
     * Hook for pages that accept file drops.
     *
     * <p>The default implementation is a no-op. Override to handle dropped files.
     *
     * @param paths the list of filesystem paths that were dropped
     */
    public void filesDropped(List<Path> paths) {
        // Default: ignore
    }

    /**
     * Returns a screen that should be opened instead when this page is entered.
     *
     * @return the target screen, or null if no redirect is needed
     */
    public class_437 defaultRedirectTarget() {
        return null;
    }

    /* ------------------------------------------------------------------ */
    /* Scrollbar rendering                                                  */
    /* ------------------------------------------------------------------ */

    /**
     * Draws the scrollbar track and thumb when the content overflows the viewport.
     */
    protected void renderScrollbar(class_332 guiGraphics) {
        if (!scrollable || totalContentHeight <= contentHeight) return;
        final int trackAlpha = 0x30;
        final int thumbAlpha = 0xE0;

        ScrollbarTrack track = scrollbarTrack();
        int right = track.x() + track.width();
        int thumbBottom = track.thumbY() + track.thumbHeight();
        // The alpha goes in the top byte. For example, 0x30 gives 0x30131319.
        guiGraphics.method_25294(track.x(), track.y(), right, track.y() + track.height(), (trackAlpha << 24) | 0x131319);
        guiGraphics.method_25294(track.x(), track.thumbY(), right, thumbBottom, (thumbAlpha << 24) | ProminenceTheme.DARK_ORANGE);
        // Inset by 1 px inside the outer thumb rectangle, so the outer colour shows as a border.
        guiGraphics.method_25294(track.x() + 1, track.thumbY() + 1, right - 1, thumbBottom - 1, (thumbAlpha << 24) | ProminenceTheme.ORANGE);
    }

    /**
     * Geometry of the scrollbar (both rendering and input use this).
     * <p>
     * See {@link #renderScrollbar} / {@link #mouseClicked}
     */
    @Environment(EnvType.CLIENT)
    private record ScrollbarTrack(int x, int y, int width, int height,
                                  int thumbY, int thumbHeight, int maxScroll) {

        boolean contains(double mouseX, double mouseY) {
            // The ranges are half-open, so the right and bottom edges fall outside.
            return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
        }

        boolean thumbContains(double mouseY) {
            return mouseY >= thumbY && mouseY < thumbY + thumbHeight;
        }

        /**
         * Scroll pixels per mouse pixel
         */
        double scrollPerPixel() {
            int freeHeight = height - thumbHeight;
            // Inverse of the thumb mapping in scrollbarTrack. For example, maxScroll 600 over 150
            // free pixels is 4 scroll pixels per mouse pixel. It returns 0 when the thumb fills
            // the track, so dragging then does nothing.
            return freeHeight > 0 && maxScroll > 0 ? (double) maxScroll / freeHeight : 0;
        }
    }

    private ScrollbarTrack scrollbarTrack() {
        // The track is 4 px wide and sits 2 px in from the viewport's right edge. For example,
        // contentX 10 and contentWidth 300 place it at x 304 to 308.
        final int width = 4;
        final int y = contentY + scrollbarYOffset;
        // A positive scrollbarYOffset moves the track top down and shortens it by the same amount.
        final int height = contentHeight - scrollbarYOffset;
        final int x = contentX + contentWidth - width - 2;
        final int maxScroll = Math.max(0, totalContentHeight - contentHeight);
        // Thumb height is the viewport's share of the content, applied to the track, with a floor
        // of 15 px so it stays grabbable. For example, a 200 px track with contentHeight 200 and
        // totalContentHeight 800 gives 50. Every caller reaches here only when content overflows,
        // so totalContentHeight is larger than contentHeight.
        final int thumbHeight = Math.max(15, (int) (height * (double) contentHeight / totalContentHeight));
        // Maps scrollOffset linearly onto the track's free height. For example, scrollOffset 300
        // of maxScroll 600 on a 200 px track with a 50 px thumb puts the thumb 75 px down.
        int thumbOffset = maxScroll > 0 ? (int) (scrollOffset * (double) (height - thumbHeight) / maxScroll) : 0;
        int thumbY = y + thumbOffset;
        return new ScrollbarTrack(x, y, width, height, thumbY, thumbHeight, maxScroll);
    }
}
