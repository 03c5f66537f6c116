/* Stand-in for Minecraft's ClampedEntityAttribute: an attribute whose value stays between a minimum and a maximum. */
package net.minecraft;

public class class_1329 extends class_1320 {

    private final double minValue;
    private final double maxValue;

    public class_1329(String translationKey, double fallback, double min, double max) {
        super(translationKey, fallback);
        this.minValue = min;
        this.maxValue = max;
    }

    /** clamp */
    @Override
    public double method_6165(double value) {
        return Double.isNaN(value) ? minValue : Math.max(minValue, Math.min(value, maxValue));
    }
}
