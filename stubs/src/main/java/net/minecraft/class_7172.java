/*
 * Stand-in for Minecraft's SimpleOption: one game option with its caption, value, tooltip and the way its
 * value is shown; createWidget gives a cycling button over its values or a slider over its range. A new
 * value runs the change callback.
 */
package net.minecraft;

import org.jetbrains.annotations.Nullable;

import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.DoubleFunction;
import java.util.function.ToDoubleFunction;

/**
 * Keeps one option's current value, running the change callback on each real change, and builds
 * either a cycling button over its values or a slider mapped through toSlider and fromSlider.
 */
public final class class_7172<T> {

    final String key;
    /** text: the caption */
    private final class_2561 field_38280;
    private final class_7277<T> tooltipFactory;
    private final class_7303<T> textGetter;
    @Nullable private final List<T> values;
    @Nullable private final ToDoubleFunction<T> toSlider;
    @Nullable private final DoubleFunction<T> fromSlider;
    private final Consumer<T> changeCallback;
    private final T defaultValue;
    private T value;

    private class_7172(String key, class_7277<T> tooltipFactory, class_7303<T> textGetter, @Nullable List<T> values,
                       @Nullable ToDoubleFunction<T> toSlider, @Nullable DoubleFunction<T> fromSlider, T defaultValue, Consumer<T> changeCallback) {
        this.key = key;
        this.field_38280 = class_2561.method_43471(key);
        this.tooltipFactory = tooltipFactory;
        this.textGetter = textGetter;
        this.values = values;
        this.toSlider = toSlider;
        this.fromSlider = fromSlider;
        this.defaultValue = defaultValue;
        this.value = defaultValue;
        this.changeCallback = changeCallback;
    }

    /** An option cycling through values (PotentialValuesBasedCallbacks). */
    public class_7172(String key, class_7277<T> tooltipFactory, class_7303<T> textGetter, List<T> values, T defaultValue, Consumer<T> changeCallback) {
        this(key, tooltipFactory, textGetter, List.copyOf(values), null, null, defaultValue, changeCallback);
    }

    /** emptyTooltip */
    public static <T> class_7277<T> method_42399() {
        return value -> null;
    }

    /** ofBoolean: On/Off */
    public static class_7172<Boolean> method_41750(String key, boolean defaultValue) {
        return new class_7172<>(key, method_42399(), (text, v) -> v ? class_5244.field_24332 : class_5244.field_24333,
                List.of(Boolean.TRUE, Boolean.FALSE), defaultValue, v -> {});
    }

    /** A slider over whole numbers from min to max (ValidatingIntSliderCallbacks). */
    public static class_7172<Integer> intSlider(String key, class_7303<Integer> textGetter, int min, int max, int defaultValue, Consumer<Integer> changeCallback) {
        return new class_7172<>(key, method_42399(), textGetter, null, v -> (double) (v - min) / (max - min),
                p -> (int) Math.round(min + p * (max - min)), defaultValue, changeCallback);
    }

    /** A slider over 0 to 1 (DoubleSliderCallbacks). */
    public static class_7172<Double> doubleSlider(String key, class_7303<Double> textGetter, double defaultValue, Consumer<Double> changeCallback) {
        return new class_7172<>(key, method_42399(), textGetter, null, v -> v, p -> p, defaultValue, changeCallback);
    }

    /** getValue */
    public T method_41753() {
        return value;
    }

    /** setValue */
    public void method_41748(T value) {
        // Any value is stored as given, with no check against the value list or the slider range,
        // whereas Minecraft's class validates it through its callbacks and falls back to the
        // default when it is invalid.
        if (!Objects.equals(this.value, value)) {
            this.value = value;
            changeCallback.accept(value);
        }
    }

    T defaultValue() {
        return defaultValue;
    }

    /** createWidget */
    public class_339 method_18520(class_315 options, int x, int y, int width) {
        if (values != null) {
            return new class_5676<>(x, y, width, 20, field_38280, value, class_5676.class_5680.method_32627(values),
                    v -> textGetter.toString(field_38280, v), (button, v) -> method_41748(v), tooltipFactory);
        }
        return new class_7172.class_5679(x, y, width);
    }

    /** OptionSliderWidgetImpl */
    final class class_5679 extends class_357 {
        class_5679(int x, int y, int width) {
            super(x, y, width, 20, class_2561.method_43473(), toSlider.applyAsDouble(value));
            method_25346();
            method_47400(tooltipFactory.apply(value));
        }

        @Override
        protected void method_25346() {
            method_25355(textGetter.toString(field_38280, value));
        }

        @Override
        protected void method_25344() {
            method_41748(fromSlider.apply(field_22753));
            method_47400(tooltipFactory.apply(value));
        }
    }

    /** TooltipFactory */
    @FunctionalInterface
    public interface class_7277<T> {
        @Nullable
        class_7919 apply(T value);
    }

    /** ValueTextGetter */
    @FunctionalInterface
    public interface class_7303<T> {
        class_2561 toString(class_2561 optionText, T value);
    }
}
