package garbevan.prominent.settings.client.screen.widget;

import garbevan.prominent.settings.client.mixin.SliderWidgetAccessor;
import garbevan.prominent.settings.client.theme.ProminenceTheme;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_357;

/**
 * A slider in the Prominence look around a vanilla slider, which keeps the value: input is passed
 * to it (keys whether focused or not), and its message is shown without the given prefix. The drawn
 * handle eases towards the slider's value on each tick instead of jumping.
 */
@Environment(EnvType.CLIENT)
public class AnimatedSliderWidget extends ValueRowWidget {
    private static final int HANDLE_WIDTH = 8;

    private final class_357 slider;
    private double shownValue;

    private AnimatedSliderWidget(class_357 slider) {
        super(slider.method_46426(), slider.method_46427(), slider.method_25368(), slider.method_25364(), slider, "");
        this.slider = slider;
        this.shownValue = value();
    }

    public static AnimatedSliderWidget wrap(class_357 slider) {
        return new AnimatedSliderWidget(slider);
    }

    /** Text removed from the start of the slider's message, such as the caption already shown beside it. */
    public void setStripPrefix(String stripPrefix) {
        this.stripPrefix = stripPrefix;
    }

    private double value() {
        return ((SliderWidgetAccessor) slider).prominent$getValue();
    }

    /** Moves the drawn handle half the way to the value. */
    public void tick() {
        double target = value();
        shownValue += (target - shownValue) * 0.5;
        if (Math.abs(target - shownValue) < 0.001) shownValue = target;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        return slider.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    protected void method_48579(class_332 guiGraphics, int mouseX, int mouseY, float delta) {
        class_327 font = class_310.method_1551().field_1772;
        int x = method_46426(), y = method_46427();
        guiGraphics.method_25294(x, y + field_22759 / 2 - 2, x + field_22758, y + field_22759 / 2 + 2, 0xFF000000 | ProminenceTheme.STONE);
        int handleX = x + (int) (shownValue * (field_22758 - HANDLE_WIDTH));
        guiGraphics.method_25294(x, y + field_22759 / 2 - 1, handleX, y + field_22759 / 2 + 1, 0xFF000000 | ProminenceTheme.DARK_ORANGE);
        boolean highlighted = method_49606() || method_25370();
        guiGraphics.method_25294(handleX, y, handleX + HANDLE_WIDTH, y + field_22759,
                0xFF000000 | (highlighted ? ProminenceTheme.ORANGE : ProminenceTheme.DARK_ORANGE));
        guiGraphics.method_27534(font, method_25369(), x + field_22758 / 2, y + (field_22759 - 8) / 2, 0xFFFFFFFF);
    }
}
