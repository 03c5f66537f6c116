/* Stand-in for Minecraft's TrackedDataHandlerRegistry. */
package net.minecraft;

/**
 * Empty markers; the game's handlers also encode values.
 */
public final class class_2943 {
    private class_2943() {}

    /** INTEGER */
    public static final class_2941<Integer> field_13327 = new class_2941<>() {};
    /** BOOLEAN */
    public static final class_2941<Boolean> field_13323 = new class_2941<>() {};
    /** ITEM_STACK */
    public static final class_2941<class_1799> field_13322 = new class_2941<>() {};
    /** OPTIONAL_UUID */
    public static final class_2941<java.util.Optional<java.util.UUID>> field_13313 = new class_2941<>() {};
}
