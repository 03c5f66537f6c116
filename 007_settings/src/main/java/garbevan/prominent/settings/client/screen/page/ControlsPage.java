/*
 * Builds the Controls tab and runs its key rebinding. init lays out the mouse options, then one
 * row per key binding under category headers, and records each binding's button. select marks one
 * binding as waiting, which makes capturesInput true. The next key press rebinds it, and a click
 * cancels. Only one binding waits at a time; selecting another first restores the earlier button's
 * text.
 */
package garbevan.prominent.settings.client.screen.page;

import garbevan.prominent.settings.client.screen.ClassicOptionsScreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_3675;
import net.minecraft.class_5250;

import org.lwjgl.glfw.GLFW;

/**
 * "Controls" tab: the mouse options, then the key bindings under their categories. Pressing a
 * binding's button waits for the next key, which the page captures: Escape unbinds, any other key
 * becomes the binding; a click cancels.
 */
@Environment(EnvType.CLIENT)
public class ControlsPage extends ScrollableOptionsPage {
    /**
     * Filled in init: maps each binding to the action button just added for its row.
     */
    private final Map<class_304, class_339> bindingButtons = new HashMap<>();
    /**
     * Null when no binding is waiting; while it is non-null, the page captures key and mouse
     * input.
     */
    private class_304 selectedBinding;

    public ControlsPage(class_2561 title, ClassicOptionsScreen screen) {
        super(title, screen);
    }

    @Override
    public void init() {
        resetLayout();
        // Cleared on every init, so buttons from an old layout and a stale wait do not survive a
        // rebuild.
        bindingButtons.clear();
        selectedBinding = null;
        int rowWidth = contentWidth - 4;
        List<class_2561> bindingLabels = new ArrayList<>();
        // Every binding's translated name is collected and passed along with the mouse options.
        for (class_304 binding : options.field_1839) bindingLabels.add(class_2561.method_43471(binding.method_1431()));

        int y = addSectionHeader(contentY, rowWidth, class_2561.method_43471("options.mouse_settings.title"));
        y = addLabeledOptionRows(y, rowWidth,
                List.of(options.method_42495(), options.method_42438(), options.method_42425()), bindingLabels);

        String category = null;
        // A header is added whenever the category differs from the previous binding's. A category
        // whose bindings are not adjacent in the array therefore gets more than one header.
        for (class_304 binding : options.field_1839) {
            if (!binding.method_1423().equals(category)) {
                category = binding.method_1423();
                y = addSectionHeader(y, rowWidth, class_2561.method_43471(category));
            }
            y = addActionRow(y, rowWidth, class_2561.method_43471(binding.method_1431()), binding.method_16007(),
                    () -> select(binding));
            // Depends on addActionRow appending its button as the last widget.
            bindingButtons.put(binding, widgets.get(widgets.size() - 1));
        }
        totalContentHeight = (y - contentY) + 8;
    }

    private void select(class_304 binding) {
        // Restores the previously waiting button's text before switching to the new binding.
        if (selectedBinding != null) refresh(selectedBinding);
        selectedBinding = binding;
        // While waiting, the button shows its current key as "> key <".
        class_5250 waiting = class_2561.method_43470("> ").method_10852(binding.method_16007()).method_27693(" <");
        bindingButtons.get(binding).method_25355(waiting);
    }

    private void refresh(class_304 binding) {
        bindingButtons.get(binding).method_25355(binding.method_16007());
    }

    @Override
    public boolean capturesInput() {
        return selectedBinding != null;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // With no binding waiting, the key goes to the normal page handling.
        if (selectedBinding == null) return super.keyPressed(keyCode, scanCode, modifiers);
        class_304 binding = selectedBinding;
        // The wait is cleared first, so a single key press always ends it.
        selectedBinding = null;
        // Escape sets the unbound key; any other key becomes the key built from its key code and
        // scan code.
        options.method_1641(binding, keyCode == GLFW.GLFW_KEY_ESCAPE ? class_3675.field_16237 : class_3675.method_15985(keyCode, scanCode));
        refresh(binding);
        // The press is reported as handled, so nothing after the page acts on it.
        return true;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (selectedBinding == null) return super.mouseClicked(mouseX, mouseY, button);
        // Any click while a binding waits cancels the wait: the button shows its unchanged key
        // again, and the click is consumed.
        refresh(selectedBinding);
        selectedBinding = null;
        return true;
    }

    @Override
    protected void renderAdditionalContent(class_332 guiGraphics, int mouseX, int mouseY, float delta) {
        renderSectionHeaders(guiGraphics);
    }
}
