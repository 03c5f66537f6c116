/*
 * Stand-in for Minecraft's Window: a window of 854x480 framebuffer pixels shown at a GUI scale factor, with
 * the keys held down and the mouse's place. Its handle is a stand-in (no GLFW window is created).
 */
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_1041 {

    private final int framebufferWidth = 854, framebufferHeight = 480;
    private int scaleFactor = 2;
    /** Keys held down (GLFW key codes), set by the host's input. */
    public final Set<Integer> heldKeys = new HashSet<>();
    /** Where the mouse is, in GUI pixels (-1: off the window), set by the host's input. */
    public int mouseX = -1, mouseY = -1;

    /** getHandle */
    public long method_4490() {
        return 1L;
    }

    /** calculateScaleFactor: the largest factor (up to guiScale, 0 = no limit) that keeps 320x240 GUI pixels */
    public int method_4476(int guiScale, boolean forceUnicodeFont) {
        int factor = 1;
        while (factor != guiScale && factor < framebufferWidth && factor < framebufferHeight
                && framebufferWidth / (factor + 1) >= 320 && framebufferHeight / (factor + 1) >= 240) {
            factor++;
        }
        return factor;
    }

    /** setScaleFactor */
    public void method_15997(double scaleFactor) {
        this.scaleFactor = (int) scaleFactor;
    }

    /** getScaledWidth */
    public int method_4486() {
        return (int) Math.ceil(framebufferWidth / (double) scaleFactor);
    }

    /** getScaledHeight */
    public int method_4502() {
        return (int) Math.ceil(framebufferHeight / (double) scaleFactor);
    }

    /** Whether the key is held (InputUtil.isKeyPressed on this window). */
    public boolean isKeyPressed(int keyCode) {
        return heldKeys.contains(keyCode);
    }
}
