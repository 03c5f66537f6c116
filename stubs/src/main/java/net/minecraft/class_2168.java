/* Stand-in for Minecraft's ServerCommandSource: who runs a command, where, at which permission level, and where feedback goes. */
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import net.minecraft.server.MinecraftServer;
import org.jetbrains.annotations.Nullable;

import java.util.function.Supplier;

public class class_2168 {

    private static final SimpleCommandExceptionType REQUIRES_PLAYER =
            new SimpleCommandExceptionType(class_2561.method_43471("permissions.requires.player"));

    private final class_2165 output;
    private final class_3218 world;
    private final int level;
    private final String name;
    private final class_2561 displayName;
    private final MinecraftServer server;
    @Nullable private final class_1297 entity;

    public class_2168(class_2165 output, class_3218 world, int level, String name, class_2561 displayName,
                      MinecraftServer server, @Nullable class_1297 entity) {
        this.output = output;
        this.world = world;
        this.level = level;
        this.name = name;
        this.displayName = displayName;
        this.server = server;
        this.entity = entity;
    }

    /** hasPermissionLevel */
    public boolean method_9259(int level) { return this.level >= level; }

    /** getPlayer: null when not run by a player */
    @Nullable
    public class_3222 method_44023() { return entity instanceof class_3222 p ? p : null; }

    /** getPlayerOrThrow */
    public class_3222 method_9207() throws CommandSyntaxException {
        if (entity instanceof class_3222 p) return p;
        throw REQUIRES_PLAYER.create();
    }

    /** getEntity */
    @Nullable
    public class_1297 method_9228() { return entity; }

    /** getServer */
    public MinecraftServer method_9211() { return server; }

    /** getWorld */
    public class_3218 method_9225() { return world; }

    /** sendFeedback: to the output, and to the other operators as "[name: message]" when broadcast */
    public void method_9226(Supplier<class_2561> feedbackSupplier, boolean broadcastToOps) {
        // No silent flag is checked here, unlike Minecraft, whose silenced sources send no
        // feedback.
        boolean toOutput = output.method_9200();
        boolean toOps = broadcastToOps && output.method_9201();
        if (!toOutput && !toOps) return;
        class_2561 text = feedbackSupplier.get();
        if (toOutput) output.method_43496(text);
        if (toOps) {
            class_2561 admin = class_2561.method_43469("chat.type.admin", displayName, text).method_27695(class_124.field_1080, class_124.field_1056);
            // Minecraft sends this to operators only when the sendCommandFeedback rule is on, and
            // also logs it to the server when logAdminCommands is on; this stub does neither.
            for (class_3222 player : server.method_3760().method_14571()) {
                if (player != output && server.method_3760().method_14569(player.method_7334())) player.method_43496(admin);
            }
        }
    }

    /** sendError: red, to the output */
    public void method_9213(class_2561 message) {
        if (output.method_9202()) output.method_43496(class_2561.method_43473().method_10852(message).method_27692(class_124.field_1061));
    }
}
