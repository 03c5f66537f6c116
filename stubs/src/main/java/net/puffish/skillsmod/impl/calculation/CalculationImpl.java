/* Stand-in for Pufferfish's Skills' CalculationImpl: an experience source's amount for its data. */
package net.puffish.skillsmod.impl.calculation;

import java.util.function.ToDoubleFunction;

public class CalculationImpl<T> {

    private final ToDoubleFunction<T> function;

    public CalculationImpl(ToDoubleFunction<T> function) {
        this.function = function;
    }

    public double evaluate(T data) {
        return function.applyAsDouble(data);
    }
}
