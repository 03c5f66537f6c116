/* Stand-in for Minecraft's VertexFormat: named, with its draw modes. */
package net.minecraft;

public class class_293 {

    private final String name;

    public class_293(String name) {
        this.name = name;
    }

    @Override
    public String toString() { return name; }

    /** DrawMode */
    public enum class_5596 {
        /** QUADS */
        field_27382
    }
}
