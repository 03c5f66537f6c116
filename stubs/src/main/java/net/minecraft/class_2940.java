/* Stand-in for Minecraft's TrackedData: a key of an entity's data tracker. */
package net.minecraft;

public final class class_2940<T> {

    private final int id;
    private final class_2941<T> handler;

    public class_2940(int id, class_2941<T> handler) {
        this.id = id;
        this.handler = handler;
    }

    /** getId */
    public int method_12713() { return id; }
}
