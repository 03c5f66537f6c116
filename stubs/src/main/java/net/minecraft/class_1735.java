/* Stand-in for Minecraft's Slot: one slot of an inventory shown in a handled screen. */
package net.minecraft;

public class class_1735 {

    /** inventory */
    public final class_1263 field_7871;
    private final int index;
    /** id: the slot's place in its screen handler */
    public int field_7874;
    /** x, y: where the screen draws it, from the screen's corner */
    public final int field_7873, field_7872;

    public class_1735(class_1263 inventory, int index, int x, int y) {
        this.field_7871 = inventory;
        this.index = index;
        this.field_7873 = x;
        this.field_7872 = y;
    }

    /** getStack */
    public class_1799 method_7677() { return field_7871.method_5438(index); }

    /** setStack */
    public void method_7673(class_1799 stack) { field_7871.method_5447(index, stack); }

    /** getIndex: the slot's index in its inventory */
    public int method_34266() { return index; }
}
