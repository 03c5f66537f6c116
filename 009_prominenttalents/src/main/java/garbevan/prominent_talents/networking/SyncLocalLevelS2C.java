/*
 * Encodes a TalentTree.ServerLevelState into a packet buffer and decodes it on the client into
 * TalentTree's client state. The wire format is six ints followed by one boolean, and nothing in
 * the buffer labels the fields. getBuf and receive must therefore keep the same order and count.
 */
package garbevan.prominent_talents.networking;

import garbevan.prominent_talents.util.TalentTree;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.class_2540;
import net.minecraft.class_310;
import net.minecraft.class_634;

/**
 * Carries the seven values of TalentTree.applyClientLevelState, in its parameter order. Total
 * experience stays on the server.
 */
public class SyncLocalLevelS2C {
    public static class_2540 getBuf(TalentTree.ServerLevelState state) {
        class_2540 buf = new class_2540(PacketByteBufs.create());
        buf.writeInt(state.visibleLevel());
        buf.writeInt(state.currentExperience());
        buf.writeInt(state.requiredExperience());
        buf.writeInt(state.xpToNextVisibleLevel());
        buf.writeInt(state.maxLevel());
        buf.writeInt(state.allowedMaxLevel());
        buf.writeBoolean(state.limitedByCampaign());
        return buf;
    }

    /**
     * The values are read on the network thread and applied on the client thread.
     */
    @Environment(EnvType.CLIENT)
    public static void receive(class_310 client, class_634 handler, class_2540 buf, PacketSender responseSender) {
        // All fields are copied into locals before the lambda runs, because the buffer belongs to
        // the networking handler; only these primitives cross over to the client thread.
        int visibleLevel = buf.readInt();
        int currentExperience = buf.readInt();
        int requiredExperience = buf.readInt();
        int xpToNextVisibleLevel = buf.readInt();
        int maxLevel = buf.readInt();
        int allowedMaxLevel = buf.readInt();
        boolean limitedByCampaign = buf.readBoolean();
        client.execute(() -> TalentTree.applyClientLevelState(visibleLevel, currentExperience, requiredExperience,
                xpToNextVisibleLevel, maxLevel, allowedMaxLevel, limitedByCampaign));
    }
}
