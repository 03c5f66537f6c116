/* Stand-in for Minecraft's ColorHelper. */
package net.minecraft;

public final class class_5253 {
    private class_5253() {}

    /** Argb */
    public static final class class_5254 {
        private class_5254() {}

        /** lerp: each channel of two ARGB colours blended by delta */
        public static int method_48780(float delta, int start, int end) {
            int color = 0;
            for (int shift = 0; shift <= 24; shift += 8) {
                int a = start >>> shift & 0xFF, b = end >>> shift & 0xFF;
                color |= (a + (int) (delta * (b - a))) << shift;
            }
            return color;
        }
    }
}
