/* Stand-in for Minecraft's Block: a block kind. */
package net.minecraft;

public class class_2248 {

    private final class_2680 defaultState = new class_2680(this);

    /** getDefaultState */
    public class_2680 method_9564() { return defaultState; }

    @Override
    public String toString() { return String.valueOf(class_7923.field_41175.method_10221(this)); }
}
