/*
 * Draws a full-screen black overlay with a fading alpha, plus centred title cards on top of it.
 * Three sources drive it: timed blackouts started by the play methods, two effect instances read
 * from field_1724 each frame, and a scripted time-skip sequence. tick runs per client tick; it
 * resets all state when method_1562 is null and starts a spawn blackout with a location title when
 * field_1724 becomes a different object. render picks a target alpha, eases currentAlpha toward it
 * by real elapsed time, then draws. All state is static and shared by tick, the play methods and
 * the three render entry points.
 */
package garbevan.prominent.client.render;

import garbevan.prominent.client.HasturianEraClientState;
import garbevan.prominent.client.VaazEnteringAnimationClient;
import garbevan.prominent.registry.EffectRegistry;
import garbevan.prominent.settings.config.ProminentSettingsConfig;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_1293;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_434;
import net.minecraft.class_5481;
import net.minecraft.class_746;

public final class ScreenBlackoutOverlay {
    /**
     * Dimension ids that have already shown a spawn title in "first_time" mode. reset clears it,
     * so a disconnect makes every dimension count as new again.
     */
    private static final Set<class_2960> VISITED_DIMENSIONS_THIS_SESSION = new HashSet<>();
    /**
     * Caps the frame time used for easing. After a two-second stall, a fade speed of 1 moves alpha
     * by at most 0.1 instead of jumping straight to the target.
     */
    private static final float MAX_FRAME_DELTA_SECONDS = 0.1F;
    /**
     * Pushes the blackout quad forward in z so it covers other HUD content; text is drawn one unit
     * further forward so it stays above the quad.
     */
    private static final int OVERLAY_Z_OFFSET = 1000;
    /**
     * 70 ticks at 50 ms per tick gives 3.5 seconds of spawn blackout; at fade speed 1 the last 1
     * second of that is the fade-out.
     */
    private static final int SPAWN_BLACKOUT_DURATION_TICKS = 70;
    private static final float SPAWN_BLACKOUT_FADE_SPEED = 1.0F;
    private static final float TITLE_SCALE = 3.4F;
    private static final float SUBTITLE_SCALE = 1.35F;
    /**
     * The title block is centred at 44% of the screen height, and the subtitle starts
     * SUBTITLE_SPACING below the title's bottom edge.
     */
    private static final float TITLE_CENTER_Y_FACTOR = 0.44F;
    private static final float SUBTITLE_SPACING = 8.0F;
    private static final int OPAQUE = -16777216;
    private static final int TITLE_COLOR = -1729992;
    private static final int SUBTITLE_COLOR = -6250336;
    private static final String VAAZ_ASSAULT_TIME_SKIP_TITLE_KEY = "cutscene.prominent.vaaz_assault.time_skip.title";
    private static final String VAAZ_ASSAULT_TIME_SKIP_SUBTITLE_KEY = "cutscene.prominent.vaaz_assault.time_skip.subtitle";

    /**
     * Zero is a sentinel meaning "no previous frame", so the next getFrameDeltaSeconds call
     * returns 0 instead of a huge delta.
     */
    private static long lastFrameTimeNanos;
    /**
     * Smoothed overlay alpha from 0 to 1; each render steps it toward the current target instead
     * of snapping it.
     */
    private static float currentAlpha;
    /**
     * Kept between frames so that when every source has ended, the fade back to 0 still uses the
     * speed of the last active source.
     */
    private static float lastFadeSpeed = 1.0F;
    private static ClientBlackout activeClientBlackout;
    private static SpawnTitleCard activeSpawnTitleCard;
    private static TimeSkipPresentation activeTimeSkipPresentation;
    private static class_746 trackedPlayer;
    /**
     * Previous-frame flags used for edge detection: the instant effect snaps alpha to 1 only on
     * the frame it first appears, and a new full effect restarts its fade-in timing.
     */
    private static boolean instantBlackoutActive;
    private static boolean fullBlackoutActive;
    /**
     * Remaining duration of the full blackout effect when its current run began; render subtracts
     * the present remaining duration from it to get elapsed ticks.
     */
    private static int fullBlackoutStartDuration;
    private static int fullBlackoutAmplifier;
    /**
     * Set by render and cleared by renderLate, so renderLate can tell whether the normal render
     * call already ran this frame.
     */
    private static boolean renderedThisFrame;
    private ScreenBlackoutOverlay() {
    }

    /**
     * Called every client tick; it only manages lifecycle and spawn detection, while all alpha
     * easing happens in render.
     */
    public static void tick(class_310 client) {
        // With no method_1562 the session has ended, so everything is cleared, including the
        // visited-dimension set.
        if (client.method_1562() == null) {
            reset();
            return;
        }

        long now = System.nanoTime();

        if (activeTimeSkipPresentation != null && activeTimeSkipPresentation.isExpired(now)) {
            activeTimeSkipPresentation = null;
        }

        // When field_1687 is null but a time skip is running, state is kept so the presentation
        // survives the world swap and can finish in the new world.
        if (client.field_1687 == null || client.field_1724 == null) {
            trackedPlayer = null;
            if (activeTimeSkipPresentation == null && client.field_1687 == null) {
                reset();
            }
            return;
        }

        // A different field_1724 object counts as an arrival. A running time skip suppresses the
        // spawn presentation so the two sequences never overlap.
        if (client.field_1724 != trackedPlayer) {
            trackedPlayer = client.field_1724;
            if (activeTimeSkipPresentation == null && shouldPlaySpawnPresentation(client)) {
                startSpawnPresentation(client);
            }
        }
    }

    /**
     * Converts an amplifier into a fade speed; amplifier 0 fades fully in 1 second and amplifier 3
     * in 0.25 seconds.
     */
    public static void playFade(int durationTicks, int amplifier) {
        playFade(durationTicks, getFadeSpeed(amplifier));
    }

    public static void playInstant(int durationTicks, int amplifier) {
        playInstant(durationTicks, getFadeSpeed(amplifier));
    }

    public static void playFade(int durationTicks, float fadeSpeed) {
        play(Mode.FADE, durationTicks, fadeSpeed);
    }

    public static void playInstant(int durationTicks, float fadeSpeed) {
        play(Mode.INSTANT, durationTicks, fadeSpeed);
    }

    /**
     * Starting any blackout cancels a running time skip. INSTANT begins fully black while FADE
     * begins at 0 and ramps up. The frame clock is restarted so the first eased step is not
     * inflated by idle time.
     */
    public static void play(Mode mode, int durationTicks, float fadeSpeed) {
        long now = System.nanoTime();
        activeTimeSkipPresentation = null;
        activeClientBlackout = new ClientBlackout(mode, durationTicks, fadeSpeed, now);
        currentAlpha = mode == Mode.INSTANT ? 1.0F : 0.0F;
        lastFadeSpeed = activeClientBlackout.fadeSpeed();
        lastFrameTimeNanos = now;
    }

    /**
     * Replaces an existing blackout with an INSTANT one that lasts hold plus reveal and fades over
     * exactly the reveal span. For example, revealTicks 40 gives speed 0.5, a 2-second (40-tick)
     * fade. revealTicks 0 is treated as 1 tick (a 0.05 s fade). It does nothing if no blackout is
     * running.
     */
    public static void alignBlackoutWithEnteringAnimation(int holdTicks, int revealTicks) {
        if (activeClientBlackout == null) {
            return;
        }

        long now = System.nanoTime();
        float fadeSpeed = 20.0F / Math.max(1, revealTicks);
        activeClientBlackout = new ClientBlackout(Mode.INSTANT, holdTicks + revealTicks, fadeSpeed, now);
        lastFadeSpeed = fadeSpeed;
        lastFrameTimeNanos = now;
    }

    /**
     * Clears other blackouts and title cards and starts the time-skip timeline from alpha 0; that
     * timeline then drives its own alpha independently of currentAlpha.
     */
    public static void playVaazAssaultTimeSkip() {
        long now = System.nanoTime();
        activeClientBlackout = null;
        activeSpawnTitleCard = null;
        activeTimeSkipPresentation = TimeSkipPresentation.create(now);
        currentAlpha = 0.0F;
        lastFadeSpeed = 1.0F;
        lastFrameTimeNanos = now;
    }

    // Fallback for frames in which render() was not reached through the regular hook.
    public static void renderLate(class_332 context, float tickDelta) {
        // render sets the flag, so the fallback draws only when render was not called since the
        // previous renderLate; the flag is then cleared for the next frame.
        if (!renderedThisFrame) {
            render(context, tickDelta);
        }
        renderedThisFrame = false;
    }

    public static void render(class_332 context, float tickDelta) {
        renderedThisFrame = true;

        class_310 client = class_310.method_1551();
        // Without a player or world the overlay is cleared, except that a time skip is preserved
        // across the gap.
        if (client.field_1724 == null || client.field_1687 == null) {
            if (activeTimeSkipPresentation == null) {
                reset();
            }
            return;
        }

        long now = System.nanoTime();

        // The time skip takes priority over every other source. Its post-load clock starts only
        // once the client is in a vaaz_present dimension, so the screen stays black during
        // loading.
        if (activeTimeSkipPresentation != null) {
            if (isReadyForTimeSkipPresentation(client)) {
                activeTimeSkipPresentation.markWorldRendered(now);
            }

            if (!activeTimeSkipPresentation.isExpired(now)) {
                renderTimeSkipPresentation(context, now, activeTimeSkipPresentation);
                return;
            }

            activeTimeSkipPresentation = null;
        }

        // The code reads method_5584 on these effect instances as remaining ticks and method_5578
        // as the amplifier.
        class_1293 instantBlackout = client.field_1724.method_6112(EffectRegistry.INSTANT_SCREEN_BLACKOUT);
        class_1293 fullBlackout = client.field_1724.method_6112(EffectRegistry.SCREEN_BLACKOUT);

        // Must run before the fullBlackoutActive flag is updated below, because it compares
        // against the previous frame's value.
        updateFullBlackoutTracking(fullBlackout);

        boolean instantActiveNow = instantBlackout != null;
        // A newly appearing instant effect snaps to full black at once instead of easing in.
        if (instantActiveNow && !instantBlackoutActive) {
            currentAlpha = 1.0F;
        }

        float frameDeltaSeconds = getFrameDeltaSeconds(now);
        float targetAlpha = 0.0F;
        float fadeSpeed = lastFadeSpeed;

        // Priority order: a client blackout wins over the instant effect, which wins over the full
        // effect; with none of them, the target is 0 at the last used speed.
        if (activeClientBlackout != null) {
            fadeSpeed = activeClientBlackout.fadeSpeed();
            targetAlpha = activeClientBlackout.getTargetAlpha(now);
        } else if (instantBlackout != null) {
            fadeSpeed = getFadeSpeed(instantBlackout.method_5578());
            targetAlpha = getInstantBlackoutAlpha(instantBlackout, tickDelta, fadeSpeed);
        } else if (fullBlackout != null) {
            fadeSpeed = getFadeSpeed(fullBlackout.method_5578());
            targetAlpha = getFullBlackoutAlpha(fullBlackout, tickDelta, fadeSpeed);
        }

        lastFadeSpeed = fadeSpeed;
        // Easing is frame-rate independent. For example, at speed 1 and a 16 ms frame, alpha moves
        // 0.016 toward the target, so a full fade takes about 1 second.
        currentAlpha = stepTowards(currentAlpha, targetAlpha, fadeSpeed * frameDeltaSeconds);
        currentAlpha = class_3532.method_15363(currentAlpha, 0.0F, 1.0F);

        instantBlackoutActive = instantActiveNow;
        fullBlackoutActive = fullBlackout != null;

        // Expiry is checked after the alpha step, so the final frame still eases toward the target
        // of 0 before the source is dropped.
        if (activeClientBlackout != null && activeClientBlackout.isExpired(now)) {
            activeClientBlackout = null;
        }

        if (activeSpawnTitleCard != null && activeSpawnTitleCard.isExpired(now)) {
            activeSpawnTitleCard = null;
        }

        // Clearing these means the next full effect is always seen as a new start.
        if (fullBlackout == null) {
            fullBlackoutStartDuration = 0;
            fullBlackoutAmplifier = 0;
        }

        // The entering animation can hold the screen black even when this overlay's own alpha is
        // 0. The spawn title card is drawn only when some blackout is visible.
        float effectiveAlpha = Math.max(currentAlpha, VaazEnteringAnimationClient.getBlackoutAlpha(tickDelta));
        if (effectiveAlpha <= 0.0F) {
            return;
        }

        drawBlackout(context, effectiveAlpha);
        renderSpawnTitleCard(context, now);
    }

    /**
     * Screen-layer pass: it draws the entering-animation blackout with tickDelta 0 and the time
     * skip, but never advances currentAlpha or the other effect sources.
     */
    public static void renderScreenOverlay(class_332 context) {
        float animationAlpha = VaazEnteringAnimationClient.getBlackoutAlpha(0.0F);
        if (animationAlpha > 0.0F) {
            drawBlackout(context, animationAlpha);
        }

        if (activeTimeSkipPresentation == null) {
            return;
        }

        long now = System.nanoTime();
        if (activeTimeSkipPresentation.isExpired(now)) {
            activeTimeSkipPresentation = null;
            return;
        }

        renderTimeSkipPresentation(context, now, activeTimeSkipPresentation);
    }

    /**
     * Text is skipped until the blackout is visible. Title and subtitle are centred horizontally,
     * with the title block centred at 44% of the screen height.
     */
    private static void renderTimeSkipPresentation(class_332 context, long now, TimeSkipPresentation presentation) {
        float blackoutAlpha = presentation.getBlackoutAlpha(now);
        if (blackoutAlpha <= 0.0F) {
            return;
        }

        drawBlackout(context, blackoutAlpha);

        float titleAlpha = presentation.getTitleAlpha(now);
        float subtitleAlpha = presentation.getSubtitleAlpha(now);
        if (titleAlpha <= 0.0F && subtitleAlpha <= 0.0F) {
            return;
        }

        float centerX = context.method_51421() / 2.0F;
        float titleHeight = class_310.method_1551().field_1772.field_2000 * TITLE_SCALE;
        float titleCenterY = context.method_51443() * TITLE_CENTER_Y_FACTOR;
        float titleY = titleCenterY - (titleHeight / 2.0F);
        float subtitleY = titleY + titleHeight + SUBTITLE_SPACING;

        // When both alphas are equal, for example both 1 during the hold or fading together at the
        // end, one composite pass draws both lines; otherwise each line is drawn with its own
        // alpha.
        if (titleAlpha == subtitleAlpha) {
            TitleCardCompositor.draw(context, titleAlpha, ctx -> {
                drawCenteredScaledText(ctx, presentation.title(), centerX, titleY, TITLE_SCALE, TITLE_COLOR);
                drawCenteredScaledText(ctx, presentation.subtitle(), centerX, subtitleY, SUBTITLE_SCALE, SUBTITLE_COLOR);
            });
            return;
        }

        TitleCardCompositor.draw(context, titleAlpha, ctx -> {
            drawCenteredScaledText(ctx, presentation.title(), centerX, titleY, TITLE_SCALE, TITLE_COLOR);
        });
        TitleCardCompositor.draw(context, subtitleAlpha, ctx -> {
            drawCenteredScaledText(ctx, presentation.subtitle(), centerX, subtitleY, SUBTITLE_SCALE, SUBTITLE_COLOR);
        });
    }

    /**
     * Alpha is mapped to 0..255 and shifted into the top byte with zero colour bits. For example,
     * 0.5 rounds to 128, giving a half-transparent black fill over the whole screen.
     */
    private static void drawBlackout(class_332 context, float alpha) {
        int alphaInt = class_3532.method_15340(Math.round(alpha * 255.0F), 0, 255);
        context.method_51448().method_22903();
        context.method_51448().method_46416(0.0F, 0.0F, OVERLAY_Z_OFFSET);
        context.method_25294(0, 0, context.method_51421(), context.method_51443(), alphaInt << 24);
        context.method_51448().method_22909();
    }

    private static boolean isReadyForTimeSkipPresentation(class_310 client) {
        if (client == null || client.field_1687 == null || client.field_1724 == null) {
            return false;
        }

        // While field_1755 is a class_434, the world is treated as not yet shown, so the time
        // skip's post-load timer does not start.
        if (client.field_1755 instanceof class_434) {
            return false;
        }

        class_2960 dimensionId = client.field_1687.method_27983().method_29177();
        return "prominent".equals(dimensionId.method_12836())
                && matchesDimension(dimensionId.method_12832(), "vaaz_present");
    }

    /**
     * Stays fully black until the remaining time drops below the fade duration, then falls
     * linearly. For example, amplifier 1 gives speed 2 and a 0.5 s fade, so 0.25 s remaining gives
     * alpha 0.5.
     */
    private static float getInstantBlackoutAlpha(class_1293 effect, float tickDelta, float fadeSpeed) {
        float fadeDurationSeconds = 1.0F / fadeSpeed;
        float remainingSeconds = getRemainingSeconds(effect, tickDelta);
        return remainingSeconds > fadeDurationSeconds ? 1.0F : class_3532.method_15363(remainingSeconds / fadeDurationSeconds, 0.0F, 1.0F);
    }

    /**
     * Ramps up from the tracked start and down toward the end, taking the smaller of the two. For
     * example, start 100 ticks, remaining 90, speed 1: elapsed 0.5 s gives fade-in 0.5, remaining
     * 4.5 s gives fade-out 1, so the result is 0.5.
     */
    private static float getFullBlackoutAlpha(class_1293 effect, float tickDelta, float fadeSpeed) {
        float fadeDurationSeconds = 1.0F / fadeSpeed;
        float remainingSeconds = getRemainingSeconds(effect, tickDelta);
        float elapsedSeconds = Math.max(0.0F, (fullBlackoutStartDuration - effect.method_5584() + tickDelta) / 20.0F);
        float fadeInAlpha = class_3532.method_15363(elapsedSeconds / fadeDurationSeconds, 0.0F, 1.0F);
        float fadeOutAlpha = class_3532.method_15363(remainingSeconds / fadeDurationSeconds, 0.0F, 1.0F);
        return Math.min(fadeInAlpha, fadeOutAlpha);
    }

    private static float getRemainingSeconds(class_1293 effect, float tickDelta) {
        // Subtracting tickDelta interpolates between ticks so the fade is smooth within a tick;
        // the result never goes below 0.
        return Math.max(0.0F, (effect.method_5584() - tickDelta) / 20.0F);
    }

    private static float getFadeSpeed(int amplifier) {
        // Amplifier plus one, floored at 0.001 so a negative amplifier cannot give a zero or
        // negative speed, which would break the 1/speed fade durations.
        return Math.max(0.001F, amplifier + 1.0F);
    }

    private static void updateFullBlackoutTracking(class_1293 fullBlackout) {
        if (fullBlackout == null) {
            return;
        }

        // Restarts the fade-in baseline when the effect is new, its amplifier changed, or its
        // remaining duration rose, as happens when it is reapplied or extended.
        if (!fullBlackoutActive
                || fullBlackout.method_5578() != fullBlackoutAmplifier
                || fullBlackout.method_5584() > fullBlackoutStartDuration) {
            fullBlackoutStartDuration = fullBlackout.method_5584();
            fullBlackoutAmplifier = fullBlackout.method_5578();
        }
    }

    private static boolean shouldPlaySpawnPresentation(class_310 client) {
        if (client == null || client.field_1687 == null) {
            return false;
        }

        // A missing config or setting falls back to "first_time". Any value other than "disabled"
        // or "first_time" plays on every arrival.
        String mode = "first_time";
        if (ProminentSettingsConfig.INSTANCE != null && ProminentSettingsConfig.INSTANCE.dimensionTransitions != null) {
            mode = ProminentSettingsConfig.INSTANCE.dimensionTransitions;
        }

        if ("disabled".equalsIgnoreCase(mode)) {
            return false;
        }

        class_2960 dimensionId = client.field_1687.method_27983().method_29177();
        if ("first_time".equalsIgnoreCase(mode)) {
            // Set.add returns true only the first time an id is inserted, so each dimension plays
            // once per session.
            return VISITED_DIMENSIONS_THIS_SESSION.add(dimensionId);
        }

        return true;
    }

    /**
     * Starts a 3.5 s INSTANT blackout at full black. The title card may be null for dimensions
     * that have no title data.
     */
    private static void startSpawnPresentation(class_310 client) {
        long now = System.nanoTime();
        activeClientBlackout = new ClientBlackout(Mode.INSTANT, SPAWN_BLACKOUT_DURATION_TICKS, SPAWN_BLACKOUT_FADE_SPEED, now);
        activeSpawnTitleCard = SpawnTitleCard.create(client, activeClientBlackout, now);
        currentAlpha = 1.0F;
        lastFadeSpeed = activeClientBlackout.fadeSpeed();
        lastFrameTimeNanos = now;
    }

    private static void renderSpawnTitleCard(class_332 context, long now) {
        SpawnTitleCard card = activeSpawnTitleCard;
        if (card == null) {
            return;
        }

        // Layout matches renderTimeSkipPresentation, so spawn titles and time-skip titles appear
        // in the same place.
        class_310 client = class_310.method_1551();
        float alpha = card.getAlpha(now);
        if (alpha <= 0.0F) {
            return;
        }

        float centerX = context.method_51421() / 2.0F;
        float titleHeight = client.field_1772.field_2000 * TITLE_SCALE;
        float titleCenterY = context.method_51443() * TITLE_CENTER_Y_FACTOR;
        float titleY = titleCenterY - (titleHeight / 2.0F);
        float subtitleY = titleY + titleHeight + SUBTITLE_SPACING;

        TitleCardCompositor.draw(context, alpha, ctx -> {
            drawCenteredScaledText(ctx, card.title(), centerX, titleY, TITLE_SCALE, TITLE_COLOR);
            drawCenteredScaledText(ctx, card.subtitle(), centerX, subtitleY, SUBTITLE_SCALE, SUBTITLE_COLOR);
        });
    }

    /**
     * Coordinates are divided by the scale because the matrix is scaled. For example, centre 320
     * at scale 3.4 becomes 94 in scaled units, minus half of method_30880's text width. The push
     * and pop keep the scale from leaking into later draws.
     */
    private static void drawCenteredScaledText(class_332 context, class_5481 text, float centerX, float y, float scale, int color) {
        class_310 client = class_310.method_1551();
        context.method_51448().method_22903();
        context.method_51448().method_46416(0.0F, 0.0F, OVERLAY_Z_OFFSET + 1);
        context.method_51448().method_22905(scale, scale, 1.0F);

        int scaledCenterX = Math.round(centerX / scale);
        int scaledY = Math.round(y / scale);
        int x = scaledCenterX - (client.field_1772.method_30880(text) / 2);
        context.method_35720(client.field_1772, text, x, scaledY, color);

        context.method_51448().method_22909();
    }

    /**
     * Maps dimension ids to title and subtitle translation keys. It returns null for any dimension
     * not listed, which suppresses the title card.
     */
    private static SpawnTitleData getSpawnTitleData(class_310 client) {
        if (client.field_1687 == null) {
            return null;
        }

        class_2960 dimensionId = client.field_1687.method_27983().method_29177();
        // The overworld subtitle depends on era state, while the other dimensions below have a
        // fixed subtitle.
        if (class_1937.field_25179.method_29177().equals(dimensionId)) {
            return new SpawnTitleData(
                    "location_title.prominent.title.overworld",
                    getOverworldEraSubtitleKey(client)
            );
        }

        if (!"prominent".equals(dimensionId.method_12836())) {
            return null;
        }

        String path = dimensionId.method_12832();
        if (matchesDimension(path, "vaaz_past") || matchesDimension(path, "vaaz_assault")) {
            return new SpawnTitleData(
                    "location_title.prominent.title.kingdom_of_vaaz",
                    "location_title.prominent.subtitle.era_of_tranquility"
            );
        }
        if (matchesDimension(path, "vaaz_present")) {
            return new SpawnTitleData(
                    "location_title.prominent.title.kingdom_of_vaaz",
                    "location_title.prominent.subtitle.hasturian_era"
            );
        }
        if (matchesDimension(path, "unholy_prison")) {
            return new SpawnTitleData(
                    "location_title.prominent.title.unholy_prison",
                    "location_title.prominent.subtitle.era_of_tranquility"
            );
        }

        return null;
    }

    // Matches the base dimension, its "_build" variant and its "_i_" instanced copies.
    private static boolean matchesDimension(String path, String basePath) {
        return path.equals(basePath) || path.equals(basePath + "_build") || path.startsWith(basePath + "_i_");
    }

    private static String getOverworldEraSubtitleKey(class_310 client) {
        return shouldUseHasturianOverworldEra(client)
                ? "location_title.prominent.subtitle.hasturian_era"
                : "location_title.prominent.subtitle.era_of_tranquility";
    }

    private static boolean shouldUseHasturianOverworldEra(class_310 client) {
        return client != null && HasturianEraClientState.isActive();
    }

    /**
     * Returns elapsed real time since the previous call, capped at MAX_FRAME_DELTA_SECONDS, and
     * advances the stored timestamp.
     */
    private static float getFrameDeltaSeconds(long now) {
        if (lastFrameTimeNanos == 0L) {
            lastFrameTimeNanos = now;
            return 0.0F;
        }

        float deltaSeconds = (now - lastFrameTimeNanos) / 1_000_000_000.0F;
        lastFrameTimeNanos = now;
        return Math.min(deltaSeconds, MAX_FRAME_DELTA_SECONDS);
    }

    /**
     * Moves by at most maxChange and never overshoots the target; it returns the target unchanged
     * when current already equals it.
     */
    private static float stepTowards(float current, float target, float maxChange) {
        if (current < target) {
            return Math.min(current + maxChange, target);
        }
        return Math.max(current - maxChange, target);
    }

    private static void reset() {
        lastFrameTimeNanos = 0L;
        currentAlpha = 0.0F;
        lastFadeSpeed = 1.0F;
        activeClientBlackout = null;
        activeSpawnTitleCard = null;
        activeTimeSkipPresentation = null;
        trackedPlayer = null;
        instantBlackoutActive = false;
        fullBlackoutActive = false;
        fullBlackoutStartDuration = 0;
        fullBlackoutAmplifier = 0;
        // Also releases the title compositor and forgets visited dimensions, so a full reset
        // happens only on disconnect or when no world is loaded.
        TitleCardCompositor.close();
        VISITED_DIMENSIONS_THIS_SESSION.clear();
    }

    public enum Mode {
        FADE,
        INSTANT
    }

    /**
     * A timed blackout on the System.nanoTime clock, independent of game ticks.
     */
    private record ClientBlackout(Mode mode, float fadeSpeed, long startTimeNanos, long endTimeNanos) {
        private ClientBlackout(Mode mode, int durationTicks, float fadeSpeed, long now) {
            // The speed is floored at 0.001 and the duration is clamped to 0 or more, so a
            // negative duration gives a blackout that has already expired. Ticks become
            // nanoseconds at 50 ms each, so 70 ticks is 3.5e9 ns.
            this(mode, Math.max(0.001F, fadeSpeed), now, now + Math.max(0L, Math.round(durationTicks * 50_000_000D)));
        }

        /**
         * INSTANT holds 1 until the final fade window. FADE forms a trapezoid; for example, a
         * 1-second FADE at speed 1 only peaks at 0.5 at its midpoint, because the ramps overlap.
         */
        private float getTargetAlpha(long now) {
            float fadeDurationSeconds = 1.0F / fadeSpeed;
            float remainingSeconds = getRemainingSeconds(now);
            if (mode == Mode.INSTANT) {
                return remainingSeconds > fadeDurationSeconds
                        ? 1.0F
                        : class_3532.method_15363(remainingSeconds / fadeDurationSeconds, 0.0F, 1.0F);
            }

            float elapsedSeconds = getElapsedSeconds(now);
            float fadeInAlpha = class_3532.method_15363(elapsedSeconds / fadeDurationSeconds, 0.0F, 1.0F);
            float fadeOutAlpha = class_3532.method_15363(remainingSeconds / fadeDurationSeconds, 0.0F, 1.0F);
            return Math.min(fadeInAlpha, fadeOutAlpha);
        }

        private boolean isExpired(long now) {
            return now >= endTimeNanos;
        }

        private float getElapsedSeconds(long now) {
            return Math.max(0.0F, (now - startTimeNanos) / 1_000_000_000.0F);
        }

        private float getRemainingSeconds(long now) {
            return Math.max(0.0F, (endTimeNanos - now) / 1_000_000_000.0F);
        }
    }

    private record SpawnTitleData(String titleKey, String subtitleKey) {
    }

    /**
     * A location title that ends as the blackout's fade-out begins and fades itself over up to
     * 0.75 s just before that.
     */
    private record SpawnTitleCard(class_5481 title, class_5481 subtitle, long endTimeNanos, float fadeDurationSeconds) {
        private static SpawnTitleCard create(class_310 client, ClientBlackout blackout, long now) {
            SpawnTitleData data = getSpawnTitleData(client);
            if (data == null) {
                return null;
            }

            // For the 3.5 s spawn blackout at speed 1, the card ends 1 s early at 2.5 s. It holds
            // full until 1.75 s, then fades to 0. A fade as long as the blackout yields no card.
            long endTimeNanos = blackout.endTimeNanos() - Math.round((1.0F / blackout.fadeSpeed()) * 1_000_000_000.0F);
            if (endTimeNanos <= now) {
                return null;
            }

            float totalDisplaySeconds = Math.max(0.0F, (endTimeNanos - now) / 1_000_000_000.0F);
            float fadeDurationSeconds = Math.min(0.75F, totalDisplaySeconds);
            return new SpawnTitleCard(
                    class_2561.method_43471(data.titleKey()).method_27661().method_27694(style -> style.method_10982(true)).method_30937(),
                    class_2561.method_43471(data.subtitleKey()).method_27661().method_27694(style -> style.method_10982(false)).method_30937(),
                    endTimeNanos,
                    fadeDurationSeconds
            );
        }

        private boolean isExpired(long now) {
            return now >= endTimeNanos;
        }

        private float getAlpha(long now) {
            // A zero fade duration means the card shows at full alpha until it expires.
            if (fadeDurationSeconds <= 0.0F) {
                return 1.0F;
            }

            float remainingSeconds = Math.max(0.0F, (endTimeNanos - now) / 1_000_000_000.0F);
            return remainingSeconds > fadeDurationSeconds
                    ? 1.0F
                    : class_3532.method_15363(remainingSeconds / fadeDurationSeconds, 0.0F, 1.0F);
        }
    }

    /**
     * Two-phase timeline. Before the world is marked rendered, the screen fades to black over 2 s
     * and stays black for as long as it takes. After marking, the title fades in from 1 s to 3 s
     * and the subtitle from 3 s to 4 s. Everything holds until 6 s, then fades out together by 8
     * s.
     */
    private static final class TimeSkipPresentation {
        private static final float FADE_TO_BLACK_SECONDS = 2.0F;
        private static final float TITLE_DELAY_SECONDS = 1.0F;
        private static final float TITLE_FADE_IN_SECONDS = 2.0F;
        private static final float SUBTITLE_FADE_IN_SECONDS = 1.0F;
        private static final float FADE_OUT_DELAY_SECONDS = 2.0F;
        private static final float FADE_OUT_SECONDS = 2.0F;
        private static final float POST_LOAD_FADE_OUT_START_SECONDS = 6.0F;
        private static final float POST_LOAD_TOTAL_SECONDS = POST_LOAD_FADE_OUT_START_SECONDS + FADE_OUT_SECONDS;

        private final class_5481 title;
        private final class_5481 subtitle;
        private final long startTimeNanos;
        /**
         * -1 means the post-load phase has not started. Until it is set, isExpired stays false, so
         * only a reset or a new blackout ends a presentation that never reaches the target
         * dimension.
         */
        private long worldRenderedAtNanos = -1L;

        private TimeSkipPresentation(class_5481 title, class_5481 subtitle, long startTimeNanos) {
            this.title = title;
            this.subtitle = subtitle;
            this.startTimeNanos = startTimeNanos;
        }

        private static TimeSkipPresentation create(long now) {
            return new TimeSkipPresentation(
                    class_2561.method_43471(VAAZ_ASSAULT_TIME_SKIP_TITLE_KEY).method_27661().method_27694(style -> style.method_10982(true)).method_30937(),
                    class_2561.method_43471(VAAZ_ASSAULT_TIME_SKIP_SUBTITLE_KEY).method_27661().method_27694(style -> style.method_10982(false)).method_30937(),
                    now
            );
        }

        private class_5481 title() {
            return title;
        }

        private class_5481 subtitle() {
            return subtitle;
        }

        private void markWorldRendered(long now) {
            // The mark is accepted only after the 2 s fade to black has finished, so the screen is
            // fully black before the post-load clock starts. Later calls keep the first timestamp.
            if (worldRenderedAtNanos < 0L && getPreLoadElapsedSeconds(now) >= FADE_TO_BLACK_SECONDS) {
                worldRenderedAtNanos = now;
            }
        }

        private boolean isExpired(long now) {
            return worldRenderedAtNanos >= 0L && getPostLoadElapsedSeconds(now) >= POST_LOAD_TOTAL_SECONDS;
        }

        private float getBlackoutAlpha(long now) {
            if (worldRenderedAtNanos < 0L) {
                return class_3532.method_15363(getPreLoadElapsedSeconds(now) / FADE_TO_BLACK_SECONDS, 0.0F, 1.0F);
            }

            float postLoadElapsedSeconds = getPostLoadElapsedSeconds(now);
            // For example, at 7 s post-load the alpha is 1 minus 1/2, which is 0.5.
            if (postLoadElapsedSeconds <= POST_LOAD_FADE_OUT_START_SECONDS) {
                return 1.0F;
            }

            return class_3532.method_15363(
                    1.0F - ((postLoadElapsedSeconds - POST_LOAD_FADE_OUT_START_SECONDS) / FADE_OUT_SECONDS),
                    0.0F,
                    1.0F
            );
        }

        private float getTitleAlpha(long now) {
            return getHeadingAlpha(now, TITLE_DELAY_SECONDS, TITLE_FADE_IN_SECONDS);
        }

        private float getSubtitleAlpha(long now) {
            float subtitleStartSeconds = TITLE_DELAY_SECONDS + TITLE_FADE_IN_SECONDS;
            return getHeadingAlpha(now, subtitleStartSeconds, SUBTITLE_FADE_IN_SECONDS);
        }

        /**
         * Returns 0 before the world is marked and before startSeconds. It then ramps linearly
         * over fadeInSeconds, holds at 1 until 6 s, and follows the same fade-out as the blackout.
         * The title with start 1 and length 2 gives 0.5 at 2 s.
         */
        public float getHeadingAlpha(long now, float startSeconds, float fadeInSeconds) {
            if (worldRenderedAtNanos < 0L) {
                return 0.0F;
            }

            float postLoadElapsedSeconds = getPostLoadElapsedSeconds(now);
            if (postLoadElapsedSeconds <= startSeconds) {
                return 0.0F;
            }

            if (postLoadElapsedSeconds < startSeconds + fadeInSeconds) {
                return class_3532.method_15363((postLoadElapsedSeconds - startSeconds) / fadeInSeconds, 0.0F, 1.0F);
            }

            if (postLoadElapsedSeconds <= POST_LOAD_FADE_OUT_START_SECONDS) {
                return 1.0F;
            }

            return class_3532.method_15363(
                    1.0F - ((postLoadElapsedSeconds - POST_LOAD_FADE_OUT_START_SECONDS) / FADE_OUT_SECONDS),
                    0.0F,
                    1.0F
            );
        }

        private float getPreLoadElapsedSeconds(long now) {
            return Math.max(0.0F, (now - startTimeNanos) / 1_000_000_000.0F);
        }

        /**
         * Returns 0 until the world is marked, so every post-load calculation stays at its
         * starting value during loading.
         */
        private float getPostLoadElapsedSeconds(long now) {
            if (worldRenderedAtNanos < 0L) {
                return 0.0F;
            }
            return Math.max(0.0F, (now - worldRenderedAtNanos) / 1_000_000_000.0F);
        }
    }
}
