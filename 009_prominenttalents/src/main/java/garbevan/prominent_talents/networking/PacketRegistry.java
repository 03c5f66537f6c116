/*
 * Holds the channel id for the server-to-client level sync and binds it on the client to
 * SyncLocalLevelS2C.receive. Packets built by getBuf reach that receiver only if they are sent on
 * SYNC_LOCAL_LEVEL.
 */
package garbevan.prominent_talents.networking;

import garbevan.prominent_talents.ProminentTalents;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2960;

public class PacketRegistry {
    public static final class_2960 SYNC_LOCAL_LEVEL = new class_2960(ProminentTalents.MODID, "sync_local_level");

    /**
     * Client receivers only; the server just sends.
     */
    @Environment(EnvType.CLIENT)
    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(SYNC_LOCAL_LEVEL, SyncLocalLevelS2C::receive);
    }
}
