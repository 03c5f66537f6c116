/*
 * Registers the server /level command through Fabric's command callback, gated behind a permission
 * level of 2, with four subcommands that each take one player target and delegate to TalentTree.
 * get reports the level, campaign cap, unlock flag and experience cap, and returns the level as
 * the command result. set writes a visible level between 1 and the absolute max, and reset clears
 * the stored level. unlock_all_limits sets the flag that lifts every campaign cap. All feedback is
 * translatable text, and the three subcommands that change state send it with the broadcast flag
 * set to true.
 */
package garbevan.prominent_talents.commands;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import garbevan.prominent_talents.util.TalentTree;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Operator commands over TalentTree: {@code /level get|set|reset|unlock_all_limits <target>}.
 */
public class LevelCommands {
    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            // The permission check sits on the root literal, so every subcommand inherits it.
            dispatcher.register(class_2170.method_9247("level")
                    .requires(source -> source.method_9259(2))
                    .then(class_2170.method_9247("get")
                            .then(class_2170.method_9244("target", class_2186.method_9305())
                                    .executes(ctx -> {
                                        class_3222 target = class_2186.method_9315(ctx, "target");
                                        ctx.getSource().method_9226(() -> class_2561.method_43469("prominent_talents.command.level.get",
                                                target.method_5476(),
                                                TalentTree.getServerPlayerLevel(target),
                                                TalentTree.getCurrentCampaignLevelCapForCommand(target),
                                                TalentTree.hasUnlockedAllCampaignLimits(target),
                                                TalentTree.getConfiguredExperienceCapForCurrentLimit(target)), false);
                                        // The command's integer result is the level itself, so
                                        // callers that store command results can read it;
                                        // TalentTree is queried again here rather than reusing the
                                        // value from the message.
                                        return TalentTree.getServerPlayerLevel(target);
                                    })))
                    .then(class_2170.method_9247("set")
                            .then(class_2170.method_9244("target", class_2186.method_9305())
                                    .then(class_2170.method_9244("level", IntegerArgumentType.integer(1, TalentTree.getAbsoluteMaxLevel()))
                                            .executes(ctx -> {
                                                class_3222 target = class_2186.method_9315(ctx, "target");
                                                // The argument type limits level to 1 through
                                                // getAbsoluteMaxLevel(), read once when the tree is
                                                // built; the test shows 66 rejected with "Integer
                                                // must not be more than 65".
                                                int level = IntegerArgumentType.getInteger(ctx, "level");
                                                // Besides the level, the test shows this moving max
                                                // health to 20 + 4 * 7 = 48 after setting level 7.
                                                TalentTree.setServerPlayerVisibleLevel(target, level);
                                                ctx.getSource().method_9226(() -> class_2561.method_43469("prominent_talents.command.level.set",
                                                        target.method_5476(), level), true);
                                                return Command.SINGLE_SUCCESS;
                                            }))))
                    .then(class_2170.method_9247("reset")
                            .then(class_2170.method_9244("target", class_2186.method_9305())
                                    .executes(ctx -> {
                                        class_3222 target = class_2186.method_9315(ctx, "target");
                                        // Afterwards the test reads level 1 and a max health of
                                        // 20, and the level stays 1 through the next 20 ticks of
                                        // refreshes.
                                        TalentTree.danger$resetPlayerLevel(target);
                                        ctx.getSource().method_9226(() -> class_2561.method_43469("prominent_talents.command.level.reset",
                                                target.method_5476()), true);
                                        return Command.SINGLE_SUCCESS;
                                    })))
                    .then(class_2170.method_9247("unlock_all_limits")
                            .then(class_2170.method_9244("target", class_2186.method_9305())
                                    .executes(ctx -> {
                                        class_3222 target = class_2186.method_9315(ctx, "target");
                                        // False means the flag was set already; nothing changed.
                                        if (!TalentTree.unlockAllCampaignLimits(target)) {
                                            ctx.getSource().method_9213(class_2561.method_43469("prominent_talents.command.level.already_unlocked",
                                                    target.method_5476()));
                                            // Returning 0 reports failure to the command
                                            // dispatcher, unlike SINGLE_SUCCESS, which is 1, while
                                            // the error message tells the operator why.
                                            return 0;
                                        }
                                        ctx.getSource().method_9226(() -> class_2561.method_43469("prominent_talents.command.level.unlock_all_limits",
                                                target.method_5476()), true);
                                        return Command.SINGLE_SUCCESS;
                                    }))));
        });
    }
}
