/*
 * Registers a client-only /talents_debug command through Fabric's client command callback. Both
 * branches work only on TalentTree's client-side getters and effect, and the tests show those
 * match the server state once a sync has arrived.
 */
package garbevan.prominent_talents.commands;

import com.mojang.brigadier.Command;

import garbevan.prominent_talents.util.TalentTree;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.minecraft.class_2561;

/**
 * Client-side checks of the synced level: {@code /talents_debug progress} prints the client state,
 * {@code /talents_debug level_up} plays the level-up effect.
 */
@Environment(EnvType.CLIENT)
public class DebugCommands {
    public static void registerClient() {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) ->
                dispatcher.register(ClientCommandManager.literal("talents_debug")
                        .then(ClientCommandManager.literal("progress")
                                .executes(ctx -> {
                                    // The arguments fill the translation's placeholders in order:
                                    // level, max level, cap, experience to the next level and a
                                    // progress bar of ten cells. With 160 prom experience the test
                                    // expects "Level 4 of 65, cap 65, 60 XP to the next level:"
                                    // followed by ten bar characters.
                                    ctx.getSource().sendFeedback(class_2561.method_43469("prominent_talents.command.debug.progress",
                                            TalentTree.getClientLevel(),
                                            TalentTree.getClientMaxLevel(),
                                            TalentTree.getClientLevelCap(),
                                            TalentTree.getXpToNextLevel(),
                                            TalentTree.getProgressBar(10)));
                                    return Command.SINGLE_SUCCESS;
                                }))
                        .then(ClientCommandManager.literal("level_up")
                                .executes(ctx -> {
                                    // Replays the effect for the level already held, so at level 4
                                    // the test sees "You reached level 4!".
                                    TalentTree.triggerLevelUpClient();
                                    return Command.SINGLE_SUCCESS;
                                }))));
    }
}
