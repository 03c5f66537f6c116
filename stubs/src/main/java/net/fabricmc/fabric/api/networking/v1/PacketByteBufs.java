/* Stand-in for Fabric API's PacketByteBufs: new packet buffers. */
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.class_2540;

public final class PacketByteBufs {

    private PacketByteBufs() {}

    public static class_2540 create() {
        return new class_2540();
    }
}
