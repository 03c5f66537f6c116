/* Stand-in for EMI's EmiStack: an item stack. */
package dev.emi.emi.api.stack;

import net.minecraft.class_1799;
import net.minecraft.class_1935;

/**
 * EMI's EmiStack is an abstract class; this one only wraps an item stack.
 */
public final class EmiStack implements EmiIngredient {
    private final class_1799 stack;

    private EmiStack(class_1799 stack) {
        this.stack = stack;
    }

    public static EmiStack of(class_1935 item) {
        return new EmiStack(new class_1799(item));
    }

    public static EmiStack of(class_1799 stack) {
        return new EmiStack(stack);
    }

    @Override
    public String toString() {
        return stack.toString();
    }
}
