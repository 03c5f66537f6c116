/* Stand-in for Minecraft's Angerable: a neutral mob that can be angered. */
package net.minecraft;

public interface class_5354 {
    /** hasAngerTime */
    boolean method_29511();
}
