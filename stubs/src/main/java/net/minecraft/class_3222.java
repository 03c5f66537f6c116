/* Stand-in for Minecraft's ServerPlayerEntity: a player on the integrated server. */
package net.minecraft;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {

    /** server */
    public final MinecraftServer field_13995;

    public class_3222(MinecraftServer server, class_3218 world, GameProfile profile) {
        super(world, profile);
        this.field_13995 = server;
    }

    /** getServerWorld */
    public class_3218 method_51469() { return (class_3218) method_37908(); }

    /** networkHandler: set when the player connects */
    public class_3244 field_13987;

    /** sendMessage(Text, overlay): to the player's client (chat or action bar); printed for a player with no client here */
    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        if (field_13987 != null && field_13987.client() != null) {
            field_13987.sendToClient(client -> {
                class_746 player = client.client().field_1724;
                if (player != null) player.method_7353(message, overlay);
            });
        } else {
            host.Game.print("[" + (overlay ? "actionbar" : "chat") + " > " + method_7334().getName() + "] " + message.getString());
        }
    }

    /** sendMessage(Text): to the chat */
    @Override
    public void method_43496(class_2561 message) {
        method_7353(message, false);
    }

    /** getCommandSource: the player, at its operator permission level */
    public class_2168 method_5671() {
        return new class_2168(this, method_51469(), field_13995.method_3835(method_7334()),
                method_7334().getName(), method_5476(), field_13995, this);
    }
}
