/*
 * Stand-in for Minecraft's CommandManager: the server's Brigadier dispatcher with the game's /reload,
 * /effect and /attribute (host.GameCommands), then filled by Fabric API's
 * CommandRegistrationCallback when it is made; runs a typed command and reports its errors as the game does.
 */
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.Message;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;

public class class_2170 {

    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public class_2170(class_5364 environment, class_7157 registryAccess) {
        // The game's /reload: the data packs are read again, then Fabric API's END_DATA_PACK_RELOAD.
        dispatcher.register(method_9247("reload").requires(source -> source.method_9259(2)).executes(ctx -> {
            ctx.getSource().method_9226(() -> class_2561.method_43471("commands.reload.success"), true);
            // Unlike Minecraft, no data pack is read here; the event fires at once with success
            // true and a bare anonymous resource manager.
            ServerLifecycleEvents.END_DATA_PACK_RELOAD.invoker().endDataPackReload(ctx.getSource().method_9211(), new class_6860() {}, true);
            return 0;
        }));
        host.GameCommands.register(dispatcher);
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, registryAccess, environment);
    }

    /** literal */
    public static LiteralArgumentBuilder<class_2168> method_9247(String literal) {
        return LiteralArgumentBuilder.literal(literal);
    }

    /** argument */
    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    /** executeWithPrefix: the command with or without its "/" */
    public int method_44252(class_2168 source, String command) {
        command = command.startsWith("/") ? command.substring(1) : command;
        try {
            return dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            Message raw = e.getRawMessage();
            source.method_9213(raw instanceof class_2561 t ? t : class_2561.method_43470(raw.getString()));
            if (e.getInput() != null && e.getCursor() >= 0) {
                int cursor = Math.min(e.getInput().length(), e.getCursor());
                // Minecraft also makes this context text suggest the whole command when clicked;
                // the stub adds no click event.
                class_5250 context = class_2561.method_43473().method_27692(class_124.field_1080);
                if (cursor > 10) context.method_27693("...");
                context.method_27693(e.getInput().substring(Math.max(0, cursor - 10), cursor));
                if (cursor < e.getInput().length()) {
                    context.method_10852(class_2561.method_43470(e.getInput().substring(cursor)).method_27695(class_124.field_1061, class_124.field_1073));
                }
                context.method_10852(class_2561.method_43471("command.context.here").method_27695(class_124.field_1061, class_124.field_1056));
                source.method_9213(context);
            }
            return 0;
        } catch (RuntimeException e) {
            e.printStackTrace();
            // Minecraft attaches the exception's message as hover text and logs it; here it is
            // only printed.
            source.method_9213(class_2561.method_43469("command.failed"));
            return 0;
        }
    }

    /** RegistrationEnvironment */
    public enum class_5364 {
        /** ALL */ field_25419,
        /** DEDICATED */ field_25420,
        /** INTEGRATED */ field_25421
    }
}
