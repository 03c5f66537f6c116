/* Stand-in for Minecraft's Screen: a titled screen, initialised at the window's size, that renders into a DrawContext. */
package net.minecraft;

import org.jetbrains.annotations.Nullable;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public abstract class class_437 {

    /** title */
    protected final class_2561 field_22785;
    /** client */
    protected class_310 field_22787;
    /** textRenderer */
    protected class_327 field_22793;
    /** width */
    public int field_22789;
    /** height */
    public int field_22790;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** getTitle */
    public class_2561 method_25440() { return field_22785; }

    /** init(client, width, height) */
    public final void method_25423(class_310 client, int width, int height) {
        net.fabricmc.fabric.api.client.screen.v1.ScreenEvents.beforeInit(this);
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        method_25426();
        net.fabricmc.fabric.api.client.screen.v1.ScreenEvents.AFTER_INIT.invoker().afterInit(client, this, width, height);
    }

    /** init */
    protected void method_25426() {}

    /** render: the drawable children */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_4068 drawable : drawables) drawable.method_25394(context, mouseX, mouseY, delta);
    }

    @Nullable private List<class_5481> tooltip;

    /** setTooltip: drawn once, after the screen renders */
    public void method_47414(List<class_5481> tooltip) { this.tooltip = tooltip; }

    /** renderWithTooltip: the screen, then the tooltip it set */
    public void method_47413(class_332 context, int mouseX, int mouseY, float delta) {
        method_25394(context, mouseX, mouseY, delta);
        if (tooltip != null) {
            context.method_51447(field_22793, tooltip, mouseX, mouseY);
            tooltip = null;
        }
    }

    /** tick */
    public void method_25393() {}

    /** removed */
    public void method_25432() {}

    /** onDisplayed */
    public void method_49589() {}

    /** close */
    public void method_25419() {
        field_22787.method_1507(null);
    }

    // Children and input, as vanilla's ParentElement: a press goes to the first child under the mouse,
    // which becomes focused (and dragged with the left button); keys go to the focused child.
    private final List<class_364> children = new ArrayList<>();
    private final List<class_4068> drawables = new ArrayList<>();
    @Nullable private class_364 focused;
    private boolean dragging;

    /** addDrawableChild */
    protected <T extends class_364 & class_4068> T method_37063(T child) {
        drawables.add(child);
        children.add(child);
        return child;
    }

    /** addSelectableChild */
    protected <T extends class_364> T method_25429(T child) {
        children.add(child);
        return child;
    }

    /** remove */
    protected void method_37066(class_364 child) {
        children.remove(child);
        if (child instanceof class_4068 drawable) drawables.remove(drawable);
        if (focused == child) focused = null;
    }

    /** clearChildren */
    protected void method_37067() {
        children.clear();
        drawables.clear();
        focused = null;
    }

    /** setFocused(Element) */
    public void method_25395(@Nullable class_364 focused) {
        if (this.focused != null && this.focused != focused) this.focused.method_25365(false);
        if (focused != null) focused.method_25365(true);
        this.focused = focused;
    }

    /** narrateScreen */
    protected void method_37064(boolean onlyChangedNarrations) {}

    /** renderBackground */
    public void method_25420(class_332 context) {
        // A single flat fill; vanilla draws a gradient while in a world and a textured background
        // otherwise.
        context.method_25294(0, 0, field_22789, field_22790, 0xC0101010);
    }

    /** hoveredElement */
    public Optional<class_364> method_19355(double mouseX, double mouseY) {
        for (class_364 child : children) if (child.method_25405(mouseX, mouseY)) return Optional.of(child);
        return Optional.empty();
    }

    /** mouseClicked */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_364 child : List.copyOf(children)) {
            if (child.method_25402(mouseX, mouseY, button)) {
                method_25395(child);
                if (button == 0) dragging = true;
                return true;
            }
        }
        return false;
    }

    /** mouseReleased */
    public boolean method_25406(double mouseX, double mouseY, int button) {
        dragging = false;
        return method_19355(mouseX, mouseY).filter(child -> child.method_25406(mouseX, mouseY, button)).isPresent();
    }

    /** mouseDragged */
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        return focused != null && dragging && button == 0 && focused.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    /** mouseScrolled */
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        return method_19355(mouseX, mouseY).filter(child -> child.method_25401(mouseX, mouseY, amount)).isPresent();
    }

    /** keyPressed: Escape closes the screen, other keys go to the focused child */
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Escape always closes here; vanilla closes only when shouldCloseOnEsc allows it, and also
        // moves focus with Tab and the arrow keys.
        if (keyCode == 256) {
            method_25419();
            return true;
        }
        return focused != null && focused.method_25404(keyCode, scanCode, modifiers);
    }

    /** keyReleased */
    public boolean method_16803(int keyCode, int scanCode, int modifiers) {
        return focused != null && focused.method_16803(keyCode, scanCode, modifiers);
    }

    /** charTyped */
    public boolean method_25400(char chr, int modifiers) {
        return focused != null && focused.method_25400(chr, modifiers);
    }

    /** filesDragged */
    public void method_29638(List<Path> paths) {}

    /** hasControlDown */
    public static boolean method_25441() {
        class_1041 window = class_310.method_1551().method_22683();
        // Checks both Control keys on every system; vanilla checks the Command keys instead on
        // macOS.
        return window.isKeyPressed(341) || window.isKeyPressed(345);
    }

    /** hasShiftDown */
    public static boolean method_25442() {
        class_1041 window = class_310.method_1551().method_22683();
        return window.isKeyPressed(340) || window.isKeyPressed(344);
    }
}
