/* Stand-in for Minecraft's Blocks: the blocks the code names, registered as minecraft:<name>. */
package net.minecraft;

public final class class_2246 {
    private class_2246() {}

    /** AIR */
    public static final class_2248 field_10124 = register("air");
    /** BEDROCK */
    public static final class_2248 field_9987 = register("bedrock");
    /** LAVA */
    public static final class_2248 field_10164 = register("lava");

    private static class_2248 register(String name) {
        return class_2378.method_10230(class_7923.field_41175, new class_2960(name), new class_2248());
    }
}
