/* Stand-in for Minecraft's ExperienceOrbEntity: experience points lying in the world (not picked up here). */
package net.minecraft;

public class class_1303 extends class_1297 {

    /** The amount: tracked, so the clients' copies show it */
    private static final class_2940<Integer> AMOUNT = class_2945.method_12791(class_1303.class, class_2943.field_13327);

    public class_1303(class_1299<? extends class_1303> type, class_1937 world) {
        super(type, world);
    }

    /** initDataTracker */
    @Override
    protected void method_5693() { field_6011.method_12784(AMOUNT, 0); }

    /** spawn: one orb of the amount at the place */
    public static void method_31493(class_3218 world, class_243 pos, int amount) {
        class_1303 orb = new class_1303(class_1299.field_6044, world);
        orb.field_6011.method_12778(AMOUNT, amount);
        orb.method_5814(pos.field_1352, pos.field_1351, pos.field_1350);
        world.method_8649(orb);
    }

    /** getExperienceAmount */
    public int method_5919() { return field_6011.method_12789(AMOUNT); }
}
