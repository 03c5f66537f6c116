/* Stand-in for Minecraft's CachedBlockPosition: a world position and the block state there. */
package net.minecraft;

public class class_2694 {

    private final class_1937 world;
    private final class_2338 pos;

    public class_2694(class_1937 world, class_2338 pos, boolean forceLoad) {
        this.world = world;
        this.pos = pos;
    }

    /** getBlockState */
    public class_2680 method_11681() { return world.method_8320(pos); }
}
