/* Stand-in for Necronomicon's TextAPI: text styles. */
package garbevan.necronomicon.api.text;

import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_5250;

public final class TextAPI {
    private TextAPI() {}

    public static final class Styles {
        private Styles() {}

        /**
         * The text's characters coloured from {@code from} to {@code to} and back; the colours move
         * along the text over time, one whole pass in 20 / speed seconds. The mode (1 in this
         * project) is not read.
         */
        public static class_5250 getGradient(class_5250 text, int mode, int from, int to, float speed) {
            String string = text.getString();
            class_5250 out = class_2561.method_43473();
            double shift = System.currentTimeMillis() / 1000.0 * speed / 20.0;
            for (int i = 0; i < string.length(); i++) {
                double t = (i / (double) Math.max(1, string.length()) + shift) % 1.0;
                double w = t < 0.5 ? t * 2 : (1 - t) * 2;
                out.method_10852(class_2561.method_43470(String.valueOf(string.charAt(i)))
                        .method_10862(text.method_10866().method_36139(lerp(from, to, w))));
            }
            return out;
        }

        private static int lerp(int from, int to, double w) {
            int r = (int) Math.round(((from >> 16) & 255) + (((to >> 16) & 255) - ((from >> 16) & 255)) * w);
            int g = (int) Math.round(((from >> 8) & 255) + (((to >> 8) & 255) - ((from >> 8) & 255)) * w);
            int b = (int) Math.round((from & 255) + ((to & 255) - (from & 255)) * w);
            return (r << 16) | (g << 8) | b;
        }
    }
}
