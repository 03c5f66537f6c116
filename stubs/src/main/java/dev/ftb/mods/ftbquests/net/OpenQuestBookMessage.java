/* Stand-in for FTB Quests' OpenQuestBookMessage: tells a player's client to open the quest book at an object (0 = last page). */
package dev.ftb.mods.ftbquests.net;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

public class OpenQuestBookMessage {
    public static final class_2960 ID = new class_2960("ftbquests", "open_quest_book");

    private final long id;

    public OpenQuestBookMessage(long id) {
        this.id = id;
    }

    public void sendTo(class_3222 player) {
        class_2540 buf = PacketByteBufs.create();
        buf.writeLong(id);
        ServerPlayNetworking.send(player, ID, buf);
    }
}
