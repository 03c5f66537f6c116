/* Stand-in for Minecraft's EntityNavigation: a mob's path (no path finding here). */
package net.minecraft;

public class class_1408 {

    /** stop: the current path is dropped */
    public void method_6340() {}
}
