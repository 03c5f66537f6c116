/* Stand-in for Minecraft's PersistentState: data a world keeps under an id, written as NBT when dirty. */
package net.minecraft;

public abstract class class_18 {

    private boolean dirty;

    /** writeNbt */
    public abstract class_2487 method_75(class_2487 nbt);

    /** markDirty */
    public void method_80() { dirty = true; }

    /** setDirty */
    public void method_17919(boolean dirty) { this.dirty = dirty; }

    /** isDirty */
    public boolean method_79() { return dirty; }
}
