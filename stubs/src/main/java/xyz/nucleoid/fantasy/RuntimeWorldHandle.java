/* Stand-in for Fantasy's RuntimeWorldHandle: the opened world, and deleting it (unloaded from the
   server, its folder removed). */
package xyz.nucleoid.fantasy;

import net.minecraft.class_3218;

public final class RuntimeWorldHandle {

    private final Fantasy fantasy;
    private final class_3218 world;

    RuntimeWorldHandle(Fantasy fantasy, class_3218 world) {
        this.fantasy = fantasy;
        this.world = world;
    }

    public class_3218 asWorld() {
        return world;
    }

    public void delete() {
        fantasy.delete(world);
    }
}
