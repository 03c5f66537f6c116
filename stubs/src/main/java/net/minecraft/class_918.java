/* Stand-in for Minecraft's ItemRenderer: here only the item models it draws with. */
package net.minecraft;

public class class_918 {

    private final class_763 models = new class_763();

    /** getModels */
    public class_763 method_4012() {
        return models;
    }
}
