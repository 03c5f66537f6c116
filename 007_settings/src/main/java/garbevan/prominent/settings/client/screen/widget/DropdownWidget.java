package garbevan.prominent.settings.client.screen.widget;

import garbevan.prominent.settings.client.theme.ProminenceTheme;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_339;

import org.jetbrains.annotations.Nullable;
import org.lwjgl.glfw.GLFW;

/**
 * A box showing the selected value; a click opens the list of all values below it, and a click on
 * an entry selects it and reports it. The open list is drawn by {@link #renderOverlay} above
 * everything else and may reach outside the widget's own bounds, so clicks and scrolling on it
 * are taken while it is open. At most {@link #MAX_VISIBLE} entries show at once; the wheel
 * scrolls the rest.
 */
@Environment(EnvType.CLIENT)
public class DropdownWidget<T> extends class_339 {
    private static final int MAX_VISIBLE = 6;

    private final List<T> values;
    private final Function<T, class_2561> display;
    private final Consumer<T> onSelect;
    @Nullable
    private T selected;
    private boolean expanded;
    private int listScroll;

    public DropdownWidget(int x, int y, int width, int height, List<T> values, @Nullable T initial,
                          Function<T, class_2561> display, Consumer<T> onSelect) {
        super(x, y, width, height, initial != null ? display.apply(initial) : class_2561.method_43473());
        this.values = values;
        this.display = display;
        this.onSelect = onSelect;
        this.selected = initial;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void close() {
        expanded = false;
    }

    private int visibleCount() {
        return Math.min(MAX_VISIBLE, values.size());
    }

    private int listTop() {
        return method_46427() + field_22759;
    }

    private boolean overList(double mouseX, double mouseY) {
        return expanded && mouseX >= method_46426() && mouseX < method_46426() + field_22758
                && mouseY >= listTop() && mouseY < listTop() + visibleCount() * field_22759;
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        return super.method_25405(mouseX, mouseY) || overList(mouseX, mouseY);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (!field_22763 || !field_22764 || button != 0) return false;
        if (overList(mouseX, mouseY)) {
            int index = listScroll + (int) ((mouseY - listTop()) / field_22759);
            if (index < values.size()) select(values.get(index));
            expanded = false;
            return true;
        }
        if (super.method_25405(mouseX, mouseY)) {
            expanded = !expanded;
            return true;
        }
        // A click elsewhere closes the list and is left for whatever lies under it.
        expanded = false;
        return false;
    }

    private void select(T value) {
        selected = value;
        method_25355(display.apply(value));
        onSelect.accept(value);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        if (!overList(mouseX, mouseY)) return false;
        listScroll = Math.max(0, Math.min(values.size() - visibleCount(), listScroll - (int) Math.signum(amount)));
        return true;
    }

    /** While focused, Enter or Space opens and closes the list and Escape closes it. */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!method_25370() || !field_22763) return false;
        if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_SPACE || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
            expanded = !expanded;
            return true;
        }
        if (keyCode == GLFW.GLFW_KEY_ESCAPE && expanded) {
            expanded = false;
            return true;
        }
        return false;
    }

    @Override
    protected void method_48579(class_332 guiGraphics, int mouseX, int mouseY, float delta) {
        class_327 font = class_310.method_1551().field_1772;
        int x = method_46426(), y = method_46427();
        boolean highlighted = field_22763 && (method_49606() || method_25370() || expanded);
        guiGraphics.method_25294(x, y, x + field_22758, y + field_22759,
                0xFF000000 | (highlighted ? ProminenceTheme.ORANGE : ProminenceTheme.DARK_ORANGE));
        guiGraphics.method_25294(x + 1, y + 1, x + field_22758 - 1, y + field_22759 - 1, 0xFF000000 | ProminenceTheme.STONE);
        guiGraphics.method_51439(font, method_25369(), x + 6, y + (field_22759 - 8) / 2, field_22763 ? 0xFFFFFFFF : 0xFF707070, false);
        guiGraphics.method_51439(font, class_2561.method_43470(expanded ? "\u25B2" : "\u25BC"), x + field_22758 - 12, y + (field_22759 - 8) / 2, 0xFF000000 | ProminenceTheme.ORANGE, false);
    }

    /** Draws the open list below the box, the selected and hovered entries highlighted. */
    public void renderOverlay(class_332 guiGraphics, int mouseX, int mouseY, float delta) {
        if (!expanded) return;
        class_327 font = class_310.method_1551().field_1772;
        int x = method_46426();
        int top = listTop();
        guiGraphics.method_25294(x, top, x + field_22758, top + visibleCount() * field_22759, 0xF0101014);
        for (int i = 0; i < visibleCount(); i++) {
            T value = values.get(listScroll + i);
            int rowTop = top + i * field_22759;
            boolean hovered = mouseX >= x && mouseX < x + field_22758 && mouseY >= rowTop && mouseY < rowTop + field_22759;
            if (hovered) guiGraphics.method_25294(x, rowTop, x + field_22758, rowTop + field_22759, 0x40000000 | ProminenceTheme.ORANGE);
            int color = value.equals(selected) ? 0xFF000000 | ProminenceTheme.ORANGE : 0xFFFFFFFF;
            guiGraphics.method_51439(font, display.apply(value), x + 6, rowTop + (field_22759 - 8) / 2, color, false);
        }
    }
}
