/* Stand-in for Minecraft's Util. */
package net.minecraft;

public final class class_156 {

    private class_156() {}

    /** getMeasuringTimeMs */
    public static long method_658() {
        return System.nanoTime() / 1_000_000L;
    }
}
