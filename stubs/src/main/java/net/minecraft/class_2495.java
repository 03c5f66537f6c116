/* Stand-in for Minecraft's NbtIntArray. */
package net.minecraft;

public class class_2495 implements class_2520 {

    private final int[] value;

    public class_2495(int[] value) {
        // The game's NbtIntArray shares the array it is given; this class copies it on the way in
        // and on the way out.
        this.value = value.clone();
    }

    /** getIntArray */
    public int[] method_10588() { return value.clone(); }

    @Override
    public byte method_10711() { return 11; }

    @Override
    public class_2520 method_10707() { return new class_2495(value); }

    @Override
    public String method_10714() { return java.util.Arrays.toString(value); }
}
