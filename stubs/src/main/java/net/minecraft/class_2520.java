/* Stand-in for Minecraft's NbtElement: a value of an NBT tree with its type id. */
package net.minecraft;

public interface class_2520 {

    /** getType: 6 double, 8 string, 9 list, 10 compound, 11 int array */
    byte method_10711();

    /** copy */
    class_2520 method_10707();

    /** asString */
    String method_10714();
}
