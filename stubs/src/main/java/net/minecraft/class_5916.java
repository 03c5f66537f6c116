/* Stand-in for Minecraft's ScreenHandlerSyncHandler: where a server screen handler sends what changed (to its player's client). */
package net.minecraft;

public interface class_5916 {

    /** updateSlot */
    void method_34262(class_1703 handler, int slot, class_1799 stack);

    /** updateCursorStack */
    void method_34261(class_1703 handler, class_1799 stack);
}
