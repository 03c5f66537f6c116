package garbevan.prominent.settings.client.screen.page;

import garbevan.prominent.settings.client.screen.widget.AnimatedSliderWidget;
import garbevan.prominent.settings.client.screen.widget.StoneButton;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.function.Function;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2477;
import net.minecraft.class_2561;
import net.minecraft.class_339;
import net.minecraft.class_357;
import net.minecraft.class_5244;
import net.minecraft.class_7919;

/**
 * Builds the value widgets of the pages' own rows: sliders over a range, on/off toggles and
 * action buttons, all 20 px tall, reading and writing their value through the given getter and
 * setter.
 */
@Environment(EnvType.CLIENT)
public final class OptionRowFactory {
    private static final int HEIGHT = 20;

    private OptionRowFactory() {
    }

    @FunctionalInterface
    public interface DoubleGetter {
        double get();
    }

    @FunctionalInterface
    public interface DoubleSetter {
        void set(double value);
    }

    @FunctionalInterface
    public interface StringGetter {
        String get();
    }

    @FunctionalInterface
    public interface StringSetter {
        void set(String value);
    }

    @FunctionalInterface
    public interface BoolGetter {
        boolean get();
    }

    @FunctionalInterface
    public interface BoolSetter {
        void set(boolean value);
    }

    /**
     * A slider from min to max, snapped to step. The value is written while dragging, or only on
     * release when deferUntilRelease is set; onRelease, when given, runs after each release.
     */
    public static class_339 createSlider(int x, int y, int width, DoubleGetter getter, DoubleSetter setter,
                                         double min, double max, double step,
                                         Function<Double, class_2561> messageProvider,
                                         boolean deferUntilRelease, Runnable onRelease) {
        return AnimatedSliderWidget.wrap(new RangeSlider(x, y, width, getter.get(), setter, min, max, step,
                messageProvider, deferUntilRelease, onRelease));
    }

    /** A button showing ON or OFF that flips the value on each press. */
    public static class_339 createToggle(int x, int y, int width, class_2561 label, BoolGetter getter, BoolSetter setter) {
        StoneButton button = new StoneButton(x, y, width, HEIGHT, onOff(getter.get()), btn -> {
            setter.set(!getter.get());
            btn.method_25355(onOff(getter.get()));
        });
        attachTooltipIfPresent(button, label);
        return button;
    }

    public static class_339 createAction(int x, int y, int width, class_2561 label, Runnable action) {
        return new StoneButton(x, y, width, HEIGHT, label, btn -> action.run());
    }

    /**
     * Gives the widget a tooltip when the label is a translatable text whose key has a
     * "&lt;key&gt;.tooltip" translation.
     */
    public static void attachTooltipIfPresent(class_339 widget, class_2561 label) {
        JsonElement json = JsonParser.parseString(class_2561.class_2562.method_10867(label));
        if (!json.isJsonObject() || !json.getAsJsonObject().has("translate")) return;
        String key = json.getAsJsonObject().get("translate").getAsString() + ".tooltip";
        if (class_2477.method_10517().method_4678(key)) {
            widget.method_47400(class_7919.method_47407(class_2561.method_43471(key)));
        }
    }

    private static class_2561 onOff(boolean value) {
        return value ? class_5244.field_24332 : class_5244.field_24333;
    }

    /** The slider's position (0 to 1) stands for min + position * (max - min), snapped to step. */
    private static final class RangeSlider extends class_357 {
        private final DoubleSetter setter;
        private final double min, max, step;
        private final Function<Double, class_2561> messageProvider;
        private final boolean deferUntilRelease;
        private final Runnable onRelease;
        private double current;

        RangeSlider(int x, int y, int width, double initial, DoubleSetter setter, double min, double max, double step,
                    Function<Double, class_2561> messageProvider, boolean deferUntilRelease, Runnable onRelease) {
            super(x, y, width, HEIGHT, class_2561.method_43473(), (initial - min) / (max - min));
            this.setter = setter;
            this.min = min;
            this.max = max;
            this.step = step;
            this.messageProvider = messageProvider;
            this.deferUntilRelease = deferUntilRelease;
            this.onRelease = onRelease;
            this.current = initial;
            method_25346();
        }

        @Override
        protected void method_25346() {
            method_25355(messageProvider.apply(current));
        }

        @Override
        protected void method_25344() {
            double raw = min + field_22753 * (max - min);
            double snapped = step > 0 ? min + Math.round((raw - min) / step) * step : raw;
            current = Math.max(min, Math.min(max, snapped));
            if (!deferUntilRelease) setter.set(current);
        }

        @Override
        public void method_25357(double mouseX, double mouseY) {
            if (deferUntilRelease) setter.set(current);
            if (onRelease != null) onRelease.run();
        }
    }
}
