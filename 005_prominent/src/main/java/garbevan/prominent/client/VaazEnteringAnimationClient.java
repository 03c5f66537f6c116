package garbevan.prominent.client;

import garbevan.prominent.client.render.ScreenBlackoutOverlay;

import net.minecraft.class_310;
import net.minecraft.class_3532;

/**
 * The cutscene played on entering Vaaz, started by the entering-animation packet. The screen
 * stays black for fade_hold_ticks and clears over fade_reveal_ticks; controls stay locked for
 * duration_ticks; the screen darkens over the last fade_out_ticks and clears again over
 * fade_in_ticks once the animation ends.
 */
public final class VaazEnteringAnimationClient {
    private static boolean running;
    private static int ticks;
    private static int durationTicks;
    private static int fadeOutTicks;
    private static int fadeInTicks;

    private VaazEnteringAnimationClient() {
    }

    public static void start(int duration, int fadeHoldTicks, int fadeRevealTicks, int fadeOut, int fadeIn) {
        running = true;
        ticks = 0;
        durationTicks = duration;
        fadeOutTicks = fadeOut;
        fadeInTicks = fadeIn;
        ScreenBlackoutOverlay.alignBlackoutWithEnteringAnimation(fadeHoldTicks, fadeRevealTicks);
    }

    public static void tick(class_310 client) {
        if (!running) {
            return;
        }
        // Leaving the world ends the animation.
        if (client.field_1724 == null || ++ticks >= durationTicks + fadeInTicks) {
            running = false;
        }
    }

    public static boolean isControlLocked() {
        return running && ticks < durationTicks;
    }

    public static float getBlackoutAlpha(float tickDelta) {
        if (!running) {
            return 0.0F;
        }
        float time = ticks + tickDelta;
        if (time < durationTicks) {
            float fadeStart = durationTicks - fadeOutTicks;
            return time <= fadeStart ? 0.0F : class_3532.method_15363((time - fadeStart) / Math.max(1, fadeOutTicks), 0.0F, 1.0F);
        }
        return class_3532.method_15363(1.0F - (time - durationTicks) / Math.max(1, fadeInTicks), 0.0F, 1.0F);
    }
}
