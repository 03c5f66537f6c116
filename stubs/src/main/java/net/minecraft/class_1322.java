/* Stand-in for Minecraft's EntityAttributeModifier: an id, a name, an amount and how it applies. */
package net.minecraft;

import java.util.UUID;

public class class_1322 {

    private final UUID id;
    private final String name;
    private final double value;
    private final class_1323 operation;

    /** A modifier under a random id. */
    public class_1322(String name, double value, class_1323 operation) {
        this(UUID.randomUUID(), name, value, operation);
    }

    public class_1322(UUID id, String name, double value, class_1323 operation) {
        this.id = id;
        this.name = name;
        this.value = value;
        this.operation = operation;
    }

    /** getId */
    public UUID method_6189() { return id; }

    /** getName */
    public String method_6185() { return name; }

    /** getValue */
    public double method_6186() { return value; }

    /** getOperation */
    public class_1323 method_6182() { return operation; }

    /** Operation */
    public enum class_1323 {
        /** ADDITION */
        field_6328,
        /** MULTIPLY_BASE */
        field_6330,
        /** MULTIPLY_TOTAL */
        field_6331
    }
}
