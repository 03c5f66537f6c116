/*
 * Holds a fixed title and objective list, plus two optional points, each guarded by its has flag.
 * withTarget and withPing turn their flag on and fill its fields in place, returning the same
 * object for chaining. Until a flag is set, its coordinates read 0 and its strings null, so
 * readers check hasTarget or hasPing first.
 */
package garbevan.prominent.questing.backend;

import java.util.Collection;
import java.util.List;

import net.minecraft.class_2561;

/**
 * The quest shown to a player: title, objectives, and optionally a target to walk to and a ping
 * marker. Target and ping are set with {@link #withTarget} and {@link #withPing}.
 */
public class QuestData {
    private final class_2561 title;
    private final List<QuestObjective> objectives;
    private boolean hasTarget;
    private double targetX, targetY, targetZ;
    private String targetDimension;
    private boolean hasPing;
    private double pingX, pingY, pingZ;
    private String pingDimension;
    private String pingIcon;
    private int pingColor;

    public QuestData(class_2561 title, List<QuestObjective> objectives) {
        this.title = title;
        // A copy, so later changes to the caller's list are not seen; List.copyOf throws on a null
        // list or a null element.
        this.objectives = List.copyOf(objectives);
    }

    /**
     * Changes this object rather than returning a new one; a second call overwrites the earlier
     * target.
     */
    public QuestData withTarget(double x, double y, double z, String dimension) {
        this.hasTarget = true;
        this.targetX = x;
        this.targetY = y;
        this.targetZ = z;
        this.targetDimension = dimension;
        return this;
    }

    public QuestData withPing(double x, double y, double z, String dimension, String icon, int color) {
        this.hasPing = true;
        this.pingX = x;
        this.pingY = y;
        this.pingZ = z;
        this.pingDimension = dimension;
        this.pingIcon = icon;
        this.pingColor = color;
        return this;
    }

    public class_2561 getTitle() { return this.title; }
    /**
     * Returns the unmodifiable copy, so callers cannot change the objectives through it.
     */
    public Collection<QuestObjective> getObjectives() { return this.objectives; }
    public boolean hasTarget() { return this.hasTarget; }
    public double getTargetX() { return this.targetX; }
    public double getTargetY() { return this.targetY; }
    public double getTargetZ() { return this.targetZ; }
    public String getTargetDimension() { return this.targetDimension; }
    public boolean hasPing() { return this.hasPing; }
    public double getPingX() { return this.pingX; }
    public double getPingY() { return this.pingY; }
    public double getPingZ() { return this.pingZ; }
    public String getPingDimension() { return this.pingDimension; }
    public String getPingIcon() { return this.pingIcon; }
    public int getPingColor() { return this.pingColor; }
}
