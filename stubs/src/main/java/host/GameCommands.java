/*
 * Stand-in for the game's /effect, /attribute and /experience commands (EffectCommand, AttributeCommand,
 * ExperienceCommand), registered by the stand-in CommandManager as the game registers its own: the same
 * shapes, feedback and errors.
 *   /effect give <targets> <effect> [seconds] [amplifier]    /effect clear <targets> [effect]
 *   /attribute <target> <attribute> get                      /attribute <target> <attribute> base set <value>
 *   /experience add <targets> <amount> [levels|points]        /experience query <target> levels    (/xp the same)
 */
package host;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1320;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import org.jetbrains.annotations.Nullable;

import java.util.Collection;

/**
 * Registers a Brigadier command tree for /effect, /attribute, /experience and /xp, where each
 * executor resolves its targets, applies the change and reports through translation keys.
 */
public final class GameCommands {
    private GameCommands() {}

    private static final SimpleCommandExceptionType GIVE_FAILED = failure("commands.effect.give.failed");
    private static final SimpleCommandExceptionType CLEAR_EVERYTHING_FAILED = failure("commands.effect.clear.everything.failed");
    private static final SimpleCommandExceptionType CLEAR_SPECIFIC_FAILED = failure("commands.effect.clear.specific.failed");

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        class_1291 bootstrap = net.minecraft.class_1294.field_5898; // the game's own effects are registered first
        // Unlike the game, /effect give has no "infinite" duration and no hideParticles argument,
        // and /effect clear needs its targets where the game falls back to the command's source
        // entity.
        dispatcher.register(class_2170.method_9247("effect").requires(source -> source.method_9259(2))
                .then(class_2170.method_9247("give").then(class_2170.method_9244("targets", class_2186.method_9306())
                        .then(class_2170.method_9244("effect", entry(class_7923.field_41174, "minecraft:mob_effect"))
                                .executes(ctx -> give(ctx, 30, 0))
                                .then(class_2170.method_9244("seconds", IntegerArgumentType.integer(1, 1000000))
                                        .executes(ctx -> give(ctx, IntegerArgumentType.getInteger(ctx, "seconds"), 0))
                                        .then(class_2170.method_9244("amplifier", IntegerArgumentType.integer(0, 255))
                                                .executes(ctx -> give(ctx, IntegerArgumentType.getInteger(ctx, "seconds"),
                                                        IntegerArgumentType.getInteger(ctx, "amplifier"))))))))
                .then(class_2170.method_9247("clear").then(class_2170.method_9244("targets", class_2186.method_9306())
                        .executes(ctx -> clear(ctx, null))
                        .then(class_2170.method_9244("effect", entry(class_7923.field_41174, "minecraft:mob_effect"))
                                .executes(ctx -> clear(ctx, ctx.getArgument("effect", class_1291.class)))))));
        dispatcher.register(class_2170.method_9247("attribute").requires(source -> source.method_9259(2))
                .then(class_2170.method_9244("target", class_2186.method_9309())
                        .then(class_2170.method_9244("attribute", entry(class_7923.field_41190, "minecraft:attribute"))
                                .then(class_2170.method_9247("get").executes(ctx -> {
                                    // The game's "get" also takes an optional scale and returns
                                    // the value times that scale; here the value is only truncated
                                    // to an int, so 3.7 returns 3.
                                    double value = living(ctx).method_26825(ctx.getArgument("attribute", class_1320.class));
                                    feedback(ctx, "commands.attribute.value.get.success", value);
                                    return (int) value;
                                }))
                                .then(class_2170.method_9247("base").then(class_2170.method_9247("set")
                                        .then(class_2170.method_9244("value", DoubleArgumentType.doubleArg()).executes(ctx -> {
                                            double value = DoubleArgumentType.getDouble(ctx, "value");
                                            // The game fails with
                                            // "commands.attribute.failed.no_attribute" when the
                                            // entity lacks the attribute; this stub does not check
                                            // that before setting the base value.
                                            living(ctx).method_5996(ctx.getArgument("attribute", class_1320.class)).method_6192(value);
                                            feedback(ctx, "commands.attribute.base_value.set.success", value);
                                            return 1;
                                        })))))));
        // The game's /experience also has "set" and "query <target> points"; this stub offers only
        // "add" and "query <target> levels".
        com.mojang.brigadier.tree.LiteralCommandNode<class_2168> experience = dispatcher.register(class_2170.method_9247("experience")
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9247("add").then(class_2170.method_9244("targets", class_2186.method_9308())
                        .then(class_2170.method_9244("amount", IntegerArgumentType.integer())
                                .executes(ctx -> addExperience(ctx, false))
                                .then(class_2170.method_9247("points").executes(ctx -> addExperience(ctx, false)))
                                .then(class_2170.method_9247("levels").executes(ctx -> addExperience(ctx, true))))))
                .then(class_2170.method_9247("query").then(class_2170.method_9244("target", class_2186.method_9305())
                        .then(class_2170.method_9247("levels").executes(ctx -> {
                            class_3222 player = class_2186.method_9315(ctx, "target");
                            ctx.getSource().method_9226(() -> class_2561.method_43469("commands.experience.query.levels", player.method_5476(), player.field_7520), false);
                            return player.field_7520;
                        })))));
        dispatcher.register(class_2170.method_9247("xp").requires(source -> source.method_9259(2)).redirect(experience));
    }

    private static int addExperience(CommandContext<class_2168> ctx, boolean levels) throws CommandSyntaxException {
        int amount = IntegerArgumentType.getInteger(ctx, "amount");
        Collection<class_3222> targets = class_2186.method_9312(ctx, "targets");
        for (class_3222 player : targets) {
            if (levels) player.method_7316(amount);
            else player.method_7255(amount);
        }
        String key = "commands.experience.add." + (levels ? "levels" : "points") + ".success." + (targets.size() == 1 ? "single" : "multiple");
        Object who = targets.size() == 1 ? targets.iterator().next().method_5476() : targets.size();
        ctx.getSource().method_9226(() -> class_2561.method_43469(key, amount, who), true);
        return targets.size();
    }

    /**
     * Every duration here is seconds * 20 ticks, with 30 seconds as the default; the game instead
     * counts instant effects in plain ticks, with a default of 1.
     */
    private static int give(CommandContext<class_2168> ctx, int seconds, int amplifier) throws CommandSyntaxException {
        class_1291 effect = ctx.getArgument("effect", class_1291.class);
        Collection<class_1297> targets = class_2186.method_9317(ctx, "targets");
        int count = 0;
        for (class_1297 target : targets) {
            if (target instanceof class_1309 living
                    && living.method_37222(new class_1293(effect, seconds * 20, amplifier, false, true), ctx.getSource().method_9228())) count++;
        }
        if (count == 0) throw GIVE_FAILED.create();
        report(ctx, "commands.effect.give.success", effect, targets);
        return count;
    }

    private static int clear(CommandContext<class_2168> ctx, @Nullable class_1291 effect) throws CommandSyntaxException {
        Collection<class_1297> targets = class_2186.method_9317(ctx, "targets");
        int count = 0;
        for (class_1297 target : targets) {
            if (target instanceof class_1309 living && (effect == null ? living.method_6012() : living.method_6016(effect))) count++;
        }
        if (count == 0) throw (effect == null ? CLEAR_EVERYTHING_FAILED : CLEAR_SPECIFIC_FAILED).create();
        if (effect == null) report(ctx, "commands.effect.clear.everything.success", null, targets);
        else report(ctx, "commands.effect.clear.specific.success", effect, targets);
        return count;
    }

    /** "<key>.single" with the effect and the target's name, or "<key>.multiple" with the count. */
    private static void report(CommandContext<class_2168> ctx, String key, @Nullable class_1291 effect, Collection<class_1297> targets) {
        Object who = targets.size() == 1 ? targets.iterator().next().method_5476() : targets.size();
        Object[] args = effect == null ? new Object[]{who} : new Object[]{class_2561.method_43471(effect.method_5567()), who};
        ctx.getSource().method_9226(() -> class_2561.method_43469(key + (targets.size() == 1 ? ".single" : ".multiple"), args), true);
    }

    private static class_1309 living(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_1297 target = class_2186.method_9313(ctx, "target");
        if (target instanceof class_1309 living) return living;
        throw new SimpleCommandExceptionType(class_2561.method_43469("commands.attribute.failed.entity", target.method_5476())).create();
    }

    private static void feedback(CommandContext<class_2168> ctx, String key, double value) throws CommandSyntaxException {
        class_1320 attribute = ctx.getArgument("attribute", class_1320.class);
        class_2561 target = class_2186.method_9313(ctx, "target").method_5476();
        ctx.getSource().method_9226(() -> class_2561.method_43469(key, class_2561.method_43471(attribute.method_26830()), target, value), false);
    }

    /** A registry entry named by its id (the game's registry entry argument); the registry's own lookup, so its aliases resolve. */
    private static <T> ArgumentType<T> entry(class_2378<T> registry, String registryName) {
        return reader -> {
            int start = reader.getCursor();
            while (reader.canRead() && reader.peek() != ' ') reader.skip();
            String id = reader.getString().substring(start, reader.getCursor());
            class_2960 key = class_2960.method_12829(id);
            T value = key == null ? null : registry.method_10223(key);
            if (value != null) return value;
            reader.setCursor(start);
            throw new SimpleCommandExceptionType(class_2561.method_43469("argument.resource.not_found", id, registryName)).createWithContext(reader);
        };
    }

    private static SimpleCommandExceptionType failure(String key) {
        return new SimpleCommandExceptionType(class_2561.method_43471(key));
    }
}
