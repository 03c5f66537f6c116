/* Stand-in for Minecraft's ZombieEntity: a hostile mob, with its attack damage. */
package net.minecraft;

public class class_1642 extends class_1308 implements class_1569 {
    public class_1642(class_1299<? extends class_1642> type, class_1937 world) {
        super(type, world);
    }

    /** createZombieAttributes: a living entity's, with the zombie's attack damage */
    public static class_5132.class_5133 method_26940() {
        return class_1309.method_26827().method_26868(class_5134.field_23721, 3.0);
    }

    /** getGroup */
    @Override
    public class_1310 method_6046() { return class_1310.field_6289; }
}
