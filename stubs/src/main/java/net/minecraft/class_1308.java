/* Stand-in for Minecraft's MobEntity. */
package net.minecraft;

public abstract class class_1308 extends class_1309 {
    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
    }

    @org.jetbrains.annotations.Nullable
    private class_1309 target;

    /** experiencePoints: dropped on death */
    protected int field_6194 = 5;
    private boolean persistent;
    /**
     * Every mob gets the same plain navigation here, while Minecraft builds it through
     * createNavigation, which mob types override.
     */
    private final class_1408 navigation = new class_1408();

    /** setPersistent: never despawns */
    public void method_5971() { persistent = true; }

    /** getNavigation */
    public class_1408 method_5942() { return navigation; }

    /** getTarget */
    @org.jetbrains.annotations.Nullable
    public class_1309 method_5968() { return target; }

    /** setTarget */
    public void method_5980(@org.jetbrains.annotations.Nullable class_1309 target) { this.target = target; }
}
