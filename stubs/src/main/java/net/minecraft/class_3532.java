/* Stand-in for Minecraft's MathHelper. */
package net.minecraft;

/**
 * sin and cos call Math directly here; vanilla reads them from a precomputed table, so results
 * differ slightly.
 */
public final class class_3532 {
    private class_3532() {}

    /** clamp(float) */
    public static float method_15363(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    /** clamp(int) */
    public static int method_15340(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    /** sin */
    public static float method_15374(float value) { return (float) Math.sin(value); }

    /** cos */
    public static float method_15362(float value) { return (float) Math.cos(value); }

    /** atan2 */
    public static double method_15349(double y, double x) { return Math.atan2(y, x); }

    /** fractionalPart */
    public static float method_22450(float value) { return value - (float) Math.floor(value); }
}
