/*
 * Builds the "Others" options page as one scrolling column of section headers and setting rows.
 * init clears the list state it shares with ScrollableOptionsPage. It then measures every label
 * that could appear so all rows share one label column, and stacks rows downward, with each helper
 * returning the next y. The corruption, cursor and Essential rows appear only when their compat
 * checks pass, and the label list tests the same conditions. Difficulty is shown from
 * localDifficulty, which init seeds and cycleDifficulty advances, so the button text changes at
 * once on click.
 */
package garbevan.prominent.settings.client.screen.page;

import garbevan.prominent.settings.client.compat.EldritchEndCompat;
import garbevan.prominent.settings.client.compat.EssentialCompat;
import garbevan.prominent.settings.client.compat.ProminentCursorCompat;
import garbevan.prominent.settings.client.screen.ClassicOptionsScreen;
import garbevan.prominent.settings.client.screen.widget.StoneButton;
import garbevan.prominent.settings.config.ConfigManager;
import garbevan.prominent.settings.config.ProminentSettingsConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1132;
import net.minecraft.class_1267;
import net.minecraft.class_1664;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;

/**
 * "Others" tab. Holds gameplay (difficulty), interface, skin customisation, and the optional
 * cursor and Essential sections when those mods are present.
 */
@Environment(EnvType.CLIENT)
public class OthersPage extends ScrollableOptionsPage {

    /**
     * Kept as a field so cycleDifficulty can relabel it after a click; it is assigned only in
     * addDifficultyRow, so clicks depend on init having run.
     */
    private class_4185 difficultyButton;
    /**
     * Copy of the overlay state, read once per init, so the toggle's getter reads this field
     * rather than the compat layer.
     */
    private boolean corruptionEnabled;

    /** Tracks local difficulty for single-player without waiting for client sync */
    private class_1267 localDifficulty;

    public OthersPage(class_2561 title, ClassicOptionsScreen screen) {
        super(title, screen);
    }

    @Override
    public void init() {
        // Initialize local difficulty from the client level if available
        if (minecraft.field_1687 != null && minecraft.field_1724 != null) {
            // Seeded only when both the level and the player exist; otherwise localDifficulty
            // keeps its previous value, null at first, and the button shows a dash.
            localDifficulty = minecraft.field_1687.method_8407();
        }

        // Rebuilds everything from scratch, so calling init again does not stack duplicate
        // widgets, labels or headers.
        widgets.clear();
        widgetLabels.clear();
        sectionHeaders.clear();
        sectionHeaderYs.clear();
        scrollOffset = 0;
        scrollable = true;

        // Collect all labels
        List<class_2561> allLabels = new ArrayList<>();
        // Each label here matches a row built below, under the same conditions, so the shared
        // label width covers every caption on the page.
        allLabels.add(getOptionCaption(options.method_41808()));
        allLabels.add(class_2561.method_43471("options.difficulty"));
        allLabels.add(class_2561.method_43471("options.prominent_settings.menu_transitions"));
        allLabels.add(class_2561.method_43471("options.prominent_settings.dimension_transitions"));
        allLabels.add(class_2561.method_43471("options.prominent_settings.scroll_speed"));
        // One label per skin part, matching the toggle loop further down.
        for (class_1664 part : class_1664.values()) {
            allLabels.add(part.method_7428());
        }
        allLabels.add(getOptionCaption(options.method_42552()));
        if (EldritchEndCompat.isAvailable()) {
            allLabels.add(class_2561.method_43471("options.prominent_settings.corruption_vision"));
        }
        if (ProminentCursorCompat.isLoaded()) {
            allLabels.add(class_2561.method_43471("options.prominent_settings.enable_prominence_cursor"));
            allLabels.add(class_2561.method_43471("options.prominent_settings.cursor_highlighting"));
            allLabels.add(class_2561.method_43471("options.prominent_settings.cursor_opacity"));
            allLabels.add(class_2561.method_43471("options.prominent_settings.cursor_scale"));
        }
        if (EssentialCompat.isLoaded()) {
            allLabels.add(class_2561.method_43471("options.essential.open_settings"));
        }
        effectiveLabelWidth = computeEffectiveLabelWidth(allLabels);

        int y = contentY;
        // Rows are 4 narrower than the content area; every helper receives this width and splits
        // it between label and widget.
        int rowWidth = contentWidth - 4;

        // === Gameplay Section ===
        y = addSectionHeader(y, rowWidth, class_2561.method_43471("options.prominent_settings.section.gameplay"));

        y = addLabeledOptionRow(y, rowWidth, options.method_41808());

        // Difficulty cycle button (only usable with an integrated server)
        y = addDifficultyRow(y, rowWidth);

        // Corruption vision toggle (only when Eldritch End is loaded)
        if (EldritchEndCompat.isAvailable()) {
            y = addCorruptionRow(y, rowWidth);
        }

        // === Interface Section ===
        y = addSectionHeader(y, rowWidth, class_2561.method_43471("options.prominent_settings.section.interface"));

        // Config-backed setters write the INSTANCE field and then save the whole config class
        // right away, so each click persists.
        y = addToggleRow(y, rowWidth,
                class_2561.method_43471("options.prominent_settings.menu_transitions"),
                () -> ProminentSettingsConfig.INSTANCE.menuTransitions,
                v -> {
                    ProminentSettingsConfig.INSTANCE.menuTransitions = v;
                    ConfigManager.saveConfig(ProminentSettingsConfig.class);
                });

        // A null stored value is shown as first_time. Clicks cycle first_time, always, disabled,
        // and the label key appends the stored string, e.g.
        // "options.prominent_settings.dimension_transitions.always".
        y = addCycleRow(y, rowWidth,
                class_2561.method_43471("options.prominent_settings.dimension_transitions"),
                () -> ProminentSettingsConfig.INSTANCE.dimensionTransitions != null
                        ? ProminentSettingsConfig.INSTANCE.dimensionTransitions
                        : ProminentSettingsConfig.DIMENSION_TRANSITION_FIRST_TIME,
                v -> {
                    ProminentSettingsConfig.INSTANCE.dimensionTransitions = v;
                    ConfigManager.saveConfig(ProminentSettingsConfig.class);
                },
                new String[]{
                        ProminentSettingsConfig.DIMENSION_TRANSITION_FIRST_TIME,
                        ProminentSettingsConfig.DIMENSION_TRANSITION_ALWAYS,
                        ProminentSettingsConfig.DIMENSION_TRANSITION_DISABLED
                },
                v -> class_2561.method_43471("options.prominent_settings.dimension_transitions." + v));

        // Range 0.1 to 3.0 in 0.05 steps. Locale.ROOT keeps a dot separator, so 1.5 reads "1.50x"
        // in every locale.
        y = addSliderRow(y, rowWidth,
                class_2561.method_43471("options.prominent_settings.scroll_speed"),
                () -> ProminentSettingsConfig.INSTANCE.scrollSpeed,
                val -> {
                    ProminentSettingsConfig.INSTANCE.scrollSpeed = val;
                    ConfigManager.saveConfig(ProminentSettingsConfig.class);
                },
                0.1, 3.0, 0.05,
                val -> class_2561.method_43470(String.format(Locale.ROOT, "%.2fx", val)));

        // === Skin Customisation Section ===
        y = addSectionHeader(y, rowWidth, class_2561.method_43471("options.skinCustomisation.title"));

        // Each lambda captures its own part. These toggles write straight to the game options, not
        // to this mod's config, and nothing here saves them.
        for (class_1664 part : class_1664.values()) {
            y = addToggleRow(y, rowWidth,
                    part.method_7428(),
                    () -> options.method_32594(part),
                    v -> options.method_1631(part, v));
        }

        y = addLabeledOptionRow(y, rowWidth, options.method_42552());

        // === Prominence Cursor Section ===
        if (ProminentCursorCompat.isLoaded()) {
            y = addSectionHeader(y, rowWidth, class_2561.method_43471("options.prominent_settings.section.cursor"));

            y = addToggleRow(y, rowWidth,
                    class_2561.method_43471("options.prominent_settings.enable_prominence_cursor"),
                    ProminentCursorCompat::isEnabled,
                    ProminentCursorCompat::setEnabled);

            y = addToggleRow(y, rowWidth,
                    class_2561.method_43471("options.prominent_settings.cursor_highlighting"),
                    ProminentCursorCompat::isHighlighting,
                    ProminentCursorCompat::setHighlighting);

            // The compat layer stores opacity as a float, so values are widened for the slider and
            // narrowed back on set; 0.25 is labelled "25%".
            y = addSliderRow(y, rowWidth,
                    class_2561.method_43471("options.prominent_settings.cursor_opacity"),
                    () -> (double) ProminentCursorCompat.getOpacity(),
                    val -> ProminentCursorCompat.setOpacity((float) val),
                    0.0, 1.0, 0.01,
                    val -> class_2561.method_43470(Math.round(val * 100) + "%"));

            y = addSliderRow(y, rowWidth,
                    class_2561.method_43471("options.prominent_settings.cursor_scale"),
                    () -> (double) ProminentCursorCompat.getScale(),
                    val -> ProminentCursorCompat.setScale((float) val),
                    0.1, 3.0, 0.05,
                    val -> class_2561.method_43470(String.format(Locale.ROOT, "%.2fx", val)));
        }

        // === Essential Section ===
        if (EssentialCompat.isLoaded()) {
            y = addSectionHeader(y, rowWidth, class_2561.method_43471("options.prominent_settings.section.essential"));
            // Passes this page's screen so the Essential settings are opened from it.
            y = addActionRow(y, rowWidth,
                    class_2561.method_43471("options.essential.open_settings"),
                    () -> EssentialCompat.openSettings(screen));
        }

        // Bottom padding
        totalContentHeight = (y - contentY) + 8;
    }

    /**
     * Adds a difficulty row that cycles the integrated server's difficulty, using local tracking
     * to give immediate visual feedback in the options screen.
     */
    private int addDifficultyRow(int y, int rowWidth) {
        class_2561 labelText = class_2561.method_43471("options.difficulty");
        // The widget starts after the shared label column plus the gap and fills the rest of the
        // row, so it lines up with the other rows.
        int widgetX = contentX + effectiveLabelWidth + WIDGET_GAP;
        int widgetWidth = rowWidth - effectiveLabelWidth - WIDGET_GAP;

        // The button is built with the current text; clicks go through cycleDifficulty, which also
        // refreshes that text.
        difficultyButton = new StoneButton(widgetX, y, widgetWidth, 20, getDifficultyMessage(), btn -> {
            cycleDifficulty();
        });

        // Disable immediately if no world is loaded
        if (minecraft.field_1687 == null || minecraft.field_1724 == null) {
            // Disabled without a world. With a world but no integrated server the button stays
            // enabled, and a click returns early in cycleDifficulty.
            difficultyButton.field_22763 = false;
        }

        registerPageWidget(difficultyButton);
        // Label added right after the widget, keeping widgetLabels in step with the registered
        // widgets the same way the other row helpers do.
        widgetLabels.add(labelText);
        return y + ROW_HEIGHT;
    }

    private int addCorruptionRow(int y, int rowWidth) {
        class_2561 labelText = class_2561.method_43471("options.prominent_settings.corruption_vision");
        // Reads the overlay state when the row is built; later changes go through the toggle,
        // which updates this field and the compat setting together.
        corruptionEnabled = EldritchEndCompat.isOverlayEnabled();

        return addToggleRow(y, rowWidth, labelText,
                () -> corruptionEnabled,
                v -> {
                    corruptionEnabled = v;
                    EldritchEndCompat.setOverlayEnabled(v);
                });
    }

    private void cycleDifficulty() {
        // Both guards return before any state changes, so a click with no level or no integrated
        // server does nothing.
        if (minecraft.field_1687 == null) return;
        class_1132 server = minecraft.method_1576();
        if (server == null) return;

        // Falls back to the level's difficulty when init could not seed localDifficulty.
        class_1267 current = localDifficulty != null ? localDifficulty : minecraft.field_1687.method_8407();
        // The switch covers all four constants and wraps the last to the first. localDifficulty is
        // updated before the server call, and the button text is refreshed afterwards, so it shows
        // the new value without waiting for sync.
        class_1267 next = switch (current) {
            case field_5801 -> class_1267.field_5805;
            case field_5805 -> class_1267.field_5802;
            case field_5802 -> class_1267.field_5807;
            case field_5807 -> class_1267.field_5801;
        };

        // Update local tracking immediately
        localDifficulty = next;

        // Apply to server; a locked difficulty stays as it is
        server.method_3776(next, false);
        
        // Update button text immediately
        difficultyButton.method_25355(getDifficultyMessage());
    }

    private class_2561 getDifficultyMessage() {
        if (minecraft.field_1687 == null || localDifficulty == null) {
            // Placeholder shown when there is no level or no tracked difficulty yet.
            return class_2561.method_43470("\u2014");
        }
        // Builds the translation key by appending the difficulty's key name.
        return class_2561.method_43471("options.difficulty." + localDifficulty.method_5460());
    }

    @Override
    protected void renderAdditionalContent(class_332 guiGraphics, int mouseX, int mouseY, float delta) {
        // Section headers are drawn here, on top of the widgets the base page renders.
        renderSectionHeaders(guiGraphics);
    }
}
