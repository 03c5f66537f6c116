/*
 * Stand-in for Fabric API's ClientCommandInternals: the client's command dispatcher (made, and the
 * registration callback fired, when first needed) and the interception of typed commands it knows.
 */
package net.fabricmc.fabric.impl.command.client;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.minecraft.class_7157;

public final class ClientCommandInternals {

    private static CommandDispatcher<FabricClientCommandSource> dispatcher;

    private ClientCommandInternals() {}

    private static CommandDispatcher<FabricClientCommandSource> dispatcher() {
        if (dispatcher == null) {
            dispatcher = new CommandDispatcher<>();
            ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157() {});
        }
        return dispatcher;
    }

    /** Runs a typed command (without its "/") on the client when a client command has its first word; false otherwise. */
    public static boolean executeCommand(String command) {
        String root = command.split(" ", 2)[0];
        if (dispatcher().getRoot().getChild(root) == null) return false;
        class_310 client = class_310.method_1551();
        FabricClientCommandSource source = new FabricClientCommandSource() {
            @Override public void sendFeedback(class_2561 message) { client.field_1705.method_1743().method_1812(message); }
            @Override public void sendError(class_2561 message) { sendFeedback(class_2561.method_43473().method_10852(message).method_27692(class_124.field_1061)); }
            @Override public class_310 getClient() { return client; }
            @Override public class_746 getPlayer() { return client.field_1724; }
        };
        try {
            dispatcher().execute(command, source);
        } catch (CommandSyntaxException e) {
            source.sendError(class_2561.method_43470(e.getMessage()));
        }
        return true;
    }
}
