/* Stand-in for Minecraft's NbtString. */
package net.minecraft;

public final class class_2519 implements class_2520 {

    private final String value;

    private class_2519(String value) {
        this.value = value;
    }

    /** of */
    public static class_2519 method_23256(String value) { return new class_2519(value); }

    @Override public byte method_10711() { return 8; }
    @Override public class_2520 method_10707() { return this; }
    @Override public String method_10714() { return value; }
    @Override public boolean equals(Object o) { return o instanceof class_2519 s && s.value.equals(value); }
    @Override public int hashCode() { return value.hashCode(); }
    /**
     * Wrapped without escaping; the game's string tag escapes quotes and backslashes.
     */
    @Override public String toString() { return '"' + value + '"'; }
}
