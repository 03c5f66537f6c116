package garbevan.prominentbase.mixindelegates.entity;

import garbevan.prominentbase.mythicchallenge.MythicChallenge;
import garbevan.prominentbase.mythicchallenge.MythicChallengesComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5743;
import net.minecraft.class_5819;

import org.joml.Vector3f;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public class LivingEntityMixinDelegate {
    private static final Logger LOGGER = LoggerFactory.getLogger("prominentbase-entity");

    /**
     * Replaces the original clear and returns true if at least one effect was removed. Effects
     * that come back after removal are retried for at most five passes, so some may remain.
     */
    public static void handleClearStatusEffects(class_1309 entity, CallbackInfoReturnable<Boolean> cir) {
        // When method_8608 holds, nothing is removed and false is reported.
        if (entity.method_37908().method_8608()) {
            cir.setReturnValue(false);
            return;
        }

        Map<class_1291, class_1293> activeEffects = entity.method_6088();
        if (activeEffects.isEmpty()) {
            cir.setReturnValue(false);
            return;
        }

        boolean removedAny = false;
        int maxIterations = 5;
        int iteration = 0;

        while (!activeEffects.isEmpty() && iteration < maxIterations) {
            // Keys are copied so the removal calls do not run while iterating a map they may
            // change.
            List<class_1291> effects = new ArrayList<>(activeEffects.keySet());
            boolean removedThisPass = false;

            for (class_1291 effect : effects) {
                try {
                    if (entity.method_6016(effect)) {
                        removedAny = true;
                        removedThisPass = true;
                    }
                } catch (Exception e) {
                    // A failing removal is logged and skipped; the remaining effects are still
                    // tried.
                    LOGGER.error("Failed to remove status effect {} from entity {}", effect, entity, e);
                }
            }

            // Stops early once a pass removes nothing, even if effects are left.
            if (!removedThisPass) break;
            iteration++;
        }

        cir.setReturnValue(removedAny);
    }

    /**
     * Null is ignored and exceptions are logged, not rethrown. method_6012 is the method
     * intercepted in LivingEntityMixin, so this goes through handleClearStatusEffects.
     */
    public static void safeClearStatusEffects(class_1309 entity) {
        if (entity == null) return;
        try {
            entity.method_6012();
        } catch (Exception e) {
            LOGGER.error("Failed to clear status effects safely on entity {}", entity, e);
        }
    }


    /**
     * After a player dies in a mythic challenge world, intercept the death.
     * Let the current challenge handle it, restore the player where needed and return true.
     *
     * @return true if the critical health was intercepted in a challenge, false otherwise
     */
    public static boolean interceptDeathInChallenge(class_1657 player) {
        // This is not a mythic challenge world, do not intercept
        if (!MythicChallenge.isChallengeWorld(player.method_37908())) {
            return false;
        }


        UUID challengeUuid = MythicChallenge.uuidFromWorld(player.method_37908());
        MythicChallengesComponent component = MythicChallengesComponent.KEY.get(player.method_7327());
        MythicChallenge challenge = component.getChallenge(challengeUuid);
        if (challenge == null) {
            // No active challenge for this world
            return false;
        }

        // Only server players get particles and are asked by the challenge; other players are
        // recorded as the dead player and restored directly.
        if (player instanceof class_3222 serverPlayer) {
            spawnDeathParticles(serverPlayer);
            // A true result returns before the health restore and before the effects below are
            // applied.
            boolean shouldProceedWithDeath = challenge.onDeathIntercepted(serverPlayer);
            
            if (shouldProceedWithDeath) {
                // The challenge handled the death itself: health is not restored here,
                // only the potion effects are cleared.
                safeClearStatusEffects(serverPlayer);
                return true;
            }

            // Restore the player to survive the hit.
            player.method_6033(1.0f);
            safeClearStatusEffects(player);
        } else {
            // Record the death on the challenge
            challenge.playerDiedThisTick = true;
            challenge.data.deadPlayer = player.method_5667();

            // Restore player, prevent player death
            player.method_6033(1.0f);
            safeClearStatusEffects(player);
        }

        // Consequences of the death
        player.method_6092(new class_1293(class_1294.field_5924, 100, 1)); // Reg II
        // Each of these lasts 100 ticks, which is 5 seconds. Amplifier 1 is level II and 0 is
        // level I.
        player.method_6092(new class_1293(class_1294.field_5898, 100, 1));
        player.method_6092(new class_1293(class_1294.field_5918, 100, 0));

        // Intercept the death and tell LivingEntity to return false
        return true;
    }

    private static void spawnDeathParticles(class_3222 player) {
        class_3218 world = player.method_51469();
        class_243 pos = player.method_19538();
        class_5819 random = world.field_9229;
        
        // 1. Dust column / wall of particles
        for (int i = 0; i < 15; i++) {
            // For a random value of 0.75 the X offset is (0.75 - 0.5) * 2.0 = 0.5. Y only goes
            // upward, up to 1.5 times the random value.
            double offsetX = (random.method_43058() - 0.5) * 2.0;
            double offsetY = random.method_43058() * 1.5;
            double offsetZ = (random.method_43058() - 0.5) * 2.0;
            world.method_14199(
                new class_5743(new Vector3f(0.5f, 0.0f, 0.0f), new Vector3f(0.2f, 0.0f, 0.0f), random.method_43057() * 0.5f + 1.0f),
                pos.field_1352 + offsetX, pos.field_1351 + offsetY, pos.field_1350 + offsetZ, 1, 0, 0, 0, 0.05
            );
        }
        
        // 2. Smoke puffs
        for (int i = 0; i < 10; i++) {
            // Smoke uses a tighter spread than the dust: for a random value of 0.75 the offset is
            // (0.75 - 0.5) * 1.5 = 0.375.
            double offsetX = (random.method_43058() - 0.5) * 1.5;
            double offsetY = random.method_43058() * 1.0;
            double offsetZ = (random.method_43058() - 0.5) * 1.5;
            world.method_14199(
                class_2398.field_11251,
                pos.field_1352 + offsetX, pos.field_1351 + offsetY, pos.field_1350 + offsetZ, 1, 0, 0.05, 0, 0.05
            );
        }
    }
}
