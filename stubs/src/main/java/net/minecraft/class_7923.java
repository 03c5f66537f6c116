/* Stand-in for Minecraft's Registries: the game's static registries. */
package net.minecraft;

public final class class_7923 {
    private class_7923() {}

    public static final class_2378<class_1299<?>> field_41177 = new class_2378<>(class_7924.field_41266);
}
