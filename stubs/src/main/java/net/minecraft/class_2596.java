/* Stand-in for Minecraft's Packet: a game packet, applied to the listener (network handler) that receives it. */
package net.minecraft;

public interface class_2596<T> {

    /** apply */
    void method_11054(T listener);
}
