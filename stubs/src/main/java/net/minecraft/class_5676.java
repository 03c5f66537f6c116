/*
 * Stand-in for Minecraft's CyclingButtonWidget: a button stepping through a list of values; each press
 * moves to the next and calls the update callback. Its message is "option: value".
 */
package net.minecraft;

import org.jetbrains.annotations.Nullable;

import java.util.List;
import java.util.function.Function;

public class class_5676<T> extends class_4264 {

    /** optionText */
    private final class_2561 field_27964;
    private int index;
    private T value;
    /** values */
    private final class_5680<T> field_27966;
    /** valueToText */
    private final Function<T, class_2561> field_27967;
    /** callback */
    private final class_5678<T> field_27969;
    /** tooltipFactory */
    @Nullable private final class_7172.class_7277<T> field_27970;

    public class_5676(int x, int y, int width, int height, class_2561 optionText, T value, class_5680<T> values,
                      Function<T, class_2561> valueToText, class_5678<T> callback, @Nullable class_7172.class_7277<T> tooltipFactory) {
        super(x, y, width, height, class_2561.method_43473());
        this.field_27964 = optionText;
        this.field_27966 = values;
        this.field_27967 = valueToText;
        this.field_27969 = callback;
        this.field_27970 = tooltipFactory;
        internalSetValue(value);
    }

    @Override
    public void method_25306() {
        // A press always steps forward through the list here, while Minecraft's widget steps back
        // when Shift is held.
        List<T> list = field_27966.method_32626();
        index = (index + 1) % list.size();
        internalSetValue(list.get(index));
        field_27969.onValueChange(this, value);
    }

    private void internalSetValue(T value) {
        this.value = value;
        this.index = Math.max(0, field_27966.method_32626().indexOf(value));
        method_25355(class_2561.method_43469("options.generic_value", field_27964, field_27967.apply(value)));
        if (field_27970 != null) method_47400(field_27970.apply(value));
    }

    /** getValue */
    public T method_32603() {
        return value;
    }

    /** UpdateCallback */
    @FunctionalInterface
    public interface class_5678<T> {
        void onValueChange(class_5676<T> button, T value);
    }

    /** Values */
    public interface class_5680<T> {
        /** getDefaults */
        List<T> method_32626();

        /** of */
        static <T> class_5680<T> method_32627(List<T> values) {
            List<T> copy = List.copyOf(values);
            return () -> copy;
        }
    }
}
