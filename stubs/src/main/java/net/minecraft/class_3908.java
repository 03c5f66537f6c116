/* Stand-in for Minecraft's NamedScreenHandlerFactory: a screen handler factory with the screen's title. */
package net.minecraft;

public interface class_3908 extends class_3913 {
    /** getDisplayName */
    class_2561 method_5476();
}
