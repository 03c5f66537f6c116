/* Stand-in for Minecraft's NbtDouble. */
package net.minecraft;

public final class class_2489 implements class_2520 {

    private final double value;

    private class_2489(double value) {
        this.value = value;
    }

    /** of */
    public static class_2489 method_23241(double value) { return new class_2489(value); }

    /** doubleValue */
    public double method_10697() { return value; }

    @Override public byte method_10711() { return 6; }
    @Override public class_2520 method_10707() { return this; }
    /**
     * Gives the bare number, such as 1.5, unlike Minecraft's asString, which writes the SNBT form
     * 1.5d.
     */
    @Override public String method_10714() { return Double.toString(value); }
    @Override public boolean equals(Object o) { return o instanceof class_2489 d && d.value == value; }
    @Override public int hashCode() { return Double.hashCode(value); }
    @Override public String toString() { return value + "d"; }
}
