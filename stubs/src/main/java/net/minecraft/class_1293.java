/*
 * Stand-in for Minecraft's StatusEffectInstance: an effect with duration, level and display flags, and the
 * game's upgrade rules (a stronger level takes over; a weaker, longer one waits hidden underneath).
 */
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_1293 {

    private final class_1291 type;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean showParticles;
    private boolean showIcon;
    @Nullable private class_1293 hiddenEffect;

    public class_1293(class_1291 type) {
        this(type, 0, 0);
    }

    public class_1293(class_1291 type, int duration) {
        this(type, duration, 0);
    }

    public class_1293(class_1291 type, int duration, int amplifier) {
        this(type, duration, amplifier, false, true);
    }

    public class_1293(class_1291 type, int duration, int amplifier, boolean ambient, boolean visible) {
        this(type, duration, amplifier, ambient, visible, visible);
    }

    public class_1293(class_1291 type, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.showParticles = showParticles;
        this.showIcon = showIcon;
    }

    public class_1293(class_1293 that) {
        this(that.type, that.duration, that.amplifier, that.ambient, that.showParticles, that.showIcon);
        this.hiddenEffect = that.hiddenEffect;
    }

    private void copyFrom(class_1293 that) {
        duration = that.duration;
        amplifier = that.amplifier;
        ambient = that.ambient;
        showParticles = that.showParticles;
        showIcon = that.showIcon;
    }

    /** upgrade: true when this instance changed */
    public boolean method_5590(class_1293 that) {
        // Unlike the game, which logs a warning when the other instance is of a different effect,
        // this stub merges any instance without checking its type.
        boolean changed = false;
        if (that.amplifier > amplifier) {
            if (that.duration < duration) {
                class_1293 previous = hiddenEffect;
                hiddenEffect = new class_1293(this);
                hiddenEffect.hiddenEffect = previous;
            }
            amplifier = that.amplifier;
            duration = that.duration;
            changed = true;
        } else if (duration < that.duration) {
            if (that.amplifier == amplifier) {
                duration = that.duration;
                changed = true;
            } else if (hiddenEffect == null) {
                hiddenEffect = new class_1293(that);
            } else {
                hiddenEffect.method_5590(that);
            }
        }
        if (!that.ambient && ambient || changed) {
            ambient = that.ambient;
            changed = true;
        }
        if (that.showParticles != showParticles) {
            showParticles = that.showParticles;
            changed = true;
        }
        if (that.showIcon != showIcon) {
            showIcon = that.showIcon;
            changed = true;
        }
        return changed;
    }

    /** update: one tick; false once the effect has run out */
    public boolean method_5585(class_1309 entity, Runnable overwriteCallback) {
        // An infinite duration (-1 in the game, where it never runs out) is not handled here: it
        // fails this test, so the effect ends at once. The plain duration comparisons in upgrade
        // likewise treat it as the shortest.
        if (duration > 0) {
            if (type.method_5552(duration, amplifier)) type.method_5572(entity, amplifier);
            duration--;
            if (duration == 0 && hiddenEffect != null) {
                copyFrom(hiddenEffect);
                hiddenEffect = hiddenEffect.hiddenEffect;
                overwriteCallback.run();
            }
        }
        return duration > 0;
    }

    /** getEffectType */
    public class_1291 method_5579() { return type; }

    /** getDuration */
    public int method_5584() { return duration; }

    /** getAmplifier */
    public int method_5578() { return amplifier; }

    /** isAmbient */
    public boolean method_5591() { return ambient; }

    /** shouldShowParticles */
    public boolean method_5581() { return showParticles; }

    /** shouldShowIcon */
    public boolean method_5592() { return showIcon; }

    @Override
    public String toString() {
        return type.method_5567() + " x " + (amplifier + 1) + ", Duration: " + duration;
    }
}
