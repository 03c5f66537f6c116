/* Stand-in for Minecraft's GolemEntity: a golem. */
package net.minecraft;

public abstract class class_1427 extends class_1308 {
    protected class_1427(class_1299<? extends class_1427> type, class_1937 world) {
        super(type, world);
    }
}
