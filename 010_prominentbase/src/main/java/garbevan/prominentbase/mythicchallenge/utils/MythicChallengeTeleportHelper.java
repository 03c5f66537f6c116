package garbevan.prominentbase.mythicchallenge.utils;

import garbevan.prominentbase.mythicchallenge.MythicBossEntry;
import garbevan.prominentbase.mythicchallenge.MythicChallenge;
import garbevan.prominentbase.mythicchallenge.MythicChallengesComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.dimension.v1.FabricDimensions;
import net.minecraft.class_1297;
import net.minecraft.class_1303;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1676;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5454;
import net.minecraft.class_6025;
import net.minecraft.class_8046;

public class MythicChallengeTeleportHelper {
    public static final String MOUNT_TAG_PREFIX = "prominent.challenge_mount_";

    /**
     * Tags are per player, so several players' mounts in one arena stay apart and a rescue strips
     * only its own player's tag.
     */
    public static String getMountTag(UUID playerUuid) {
        return MOUNT_TAG_PREFIX + playerUuid.toString();
    }

    /**
     * Returns false for null or removed entities. Otherwise a boss is recognised by static type,
     * then by per-world config, then by the running challenge's boss UUID or affix controller.
     */
    public static boolean isMythicBoss(class_1297 entity) {
        if (entity == null || entity.method_31481())
            return false;

        // 1. Static boss type check (fastest)
        if (MythicBossEntry.BOSS_TYPES.contains(entity.method_5864()))
            return true;

        // 2. Dynamic config check (if world is valid)
        try {
            // A failing config lookup is treated as a miss, and checking moves on to the challenge
            // component.
            if (entity.method_37908() != null
                    && MythicBossEntry.byType(entity.method_37908(), entity.method_5864()) != null)
                return true;
        } catch (Exception ignored) {
            // Ignore errors during dynamic check
        }

        // 3. Fallback: challenge component check
        if (entity.method_37908() instanceof class_3218 serverWorld
                && MythicChallenge.isChallengeWorld(serverWorld)) {
            // Any error while resolving the challenge counts as not a boss rather than breaking
            // the caller's teleport.
            try {
                UUID challengeUuid = MythicChallenge.uuidFromWorld(serverWorld);
                MythicChallengesComponent component = MythicChallengesComponent.KEY
                        .get(serverWorld.method_8503().method_3845());
                MythicChallenge challenge = component.getChallenge(challengeUuid);
                if (challenge != null) {
                    if (entity.method_5667().equals(challenge.data.bossUuid))
                        return true;
                    // Check controller list for spawns and summons
                    if (entity instanceof class_1309 living
                            && challenge.affixController != null
                            && challenge.affixController.isBossEntity(living)) {
                        return true;
                    }
                }
            } catch (Exception e) {
                // Ignore errors during dynamic check
            }
        }

        return false;
    }

    public static boolean isPlayerPetOrMount(class_1297 entity, UUID playerUuid) {
        if (entity == null || entity.method_31481() || playerUuid == null)
            return false;

        // Exclude all projectiles, items and experience orbs
        if (entity instanceof class_1676)
            return false;
        if (entity instanceof class_1542)
            return false;
        if (entity instanceof class_1303)
            return false;

        // Bosses are never counted as a player's pet or mount, even when ridden, owned or tagged,
        // so a rescue cannot pull a boss out of the arena.
        if (isMythicBoss(entity))
            return false;

        // 1. Check if the player is directly riding the target entity
        if (entity.method_5817()) {
            for (class_1297 passenger : entity.method_5685()) {
                if (passenger != null && playerUuid.equals(passenger.method_5667())) {
                    return true;
                }
            }
        }

        // 2. Check if player is the owner of the pet
        if (entity instanceof class_6025 tameable &&
                playerUuid.equals(tameable.method_6139())) {
            return true;
        }

        // 3. Check if player is the owner of an ownable entity
        if (entity instanceof class_8046 ownable &&
                ownable.method_24921() != null &&
                playerUuid.equals(ownable.method_24921().method_5667())) {
            return true;
        }

        // 4. Fallback: Check if this entity carries this specific
        // player's mount tag
        return entity.method_5752().contains(getMountTag(playerUuid));
    }

    public static void teleportPlayerToArena(class_3222 player, class_3218 challengeWorld) {
        if (player == null || challengeWorld == null)
            return;

        // Handle Vehicle/Mount
        class_1297 vehicle = player.method_5854();
        if (vehicle != null) {
            // The rider is dismounted first; player and vehicle are teleported separately and not
            // remounted afterwards. A boss vehicle is left where it is.
            player.method_5848();

            // Only teleport vehicle if it is NOT a boss
            if (!isMythicBoss(vehicle)) {
                // Tag the vehicle so we know exactly who brought it and can rescue it back
                // later
                vehicle.method_5780(getMountTag(player.method_5667()));

                // Zero velocity, keeping the vehicle's own yaw and pitch.
                FabricDimensions.teleport(vehicle, challengeWorld,
                        new class_5454(
                                MythicChallenge.ARENA_ENTRY,
                                class_243.field_1353,
                                vehicle.method_36454(),
                                vehicle.method_36455()));
            }
        }

        // Teleport Player
        FabricDimensions.teleport(player, challengeWorld,
                new class_5454(
                        MythicChallenge.ARENA_ENTRY,
                        class_243.field_1353,
                        player.method_36454(),
                        player.method_36455()));
    }

    public static void rescuePlayerPets(class_3218 challengeWorld, UUID playerUuid, class_3218 overworld,
            class_2338 spawnPos) {
        if (challengeWorld == null || playerUuid == null || overworld == null)
            return;

        class_2338 targetPos = spawnPos != null ? spawnPos : overworld.method_43126();
        // Spawn (10, 64, -3) gives (10.5, 65, -2.5): the block centre, one block up.
        class_243 targetVec = new class_243(targetPos.method_10263() + 0.5, targetPos.method_10264() + 1,
                targetPos.method_10260() + 0.5);

        // Rescue all pets/mounts belonging to this player that are still in the arena
        List<class_1297> petsToRescue = new ArrayList<>();
        for (class_1297 entity : challengeWorld.method_27909()) {
            if (entity == null || entity.method_31481())
                continue;
            if (isPlayerPetOrMount(entity, playerUuid)) {
                petsToRescue.add(entity);
            }
        }

        // An entity can be removed after it was collected, so this is checked again.
        for (class_1297 pet : petsToRescue) {
            // Skip if entity was removed since it was collected
            if (pet.method_31481())
                continue;

            // Dismount any passengers if it's a vehicle
            if (pet.method_5817()) {
                pet.method_5772();
            }
            // Clear the mount tag now that it is being rescued
            pet.method_5738(getMountTag(playerUuid));

            FabricDimensions.teleport(pet, overworld,
                    new class_5454(targetVec, class_243.field_1353, pet.method_36454(), pet.method_36455()));
        }
    }

    public static void teleportPlayerOut(class_3222 player, class_3218 overworld, class_2338 spawnPos) {
        if (player == null || overworld == null)
            return;

        class_2338 targetPos = spawnPos != null ? spawnPos : overworld.method_43126();
        class_243 targetVec = new class_243(targetPos.method_10263() + 0.5, targetPos.method_10264() + 1,
                targetPos.method_10260() + 0.5);

        // 1. ALWAYS rescue all pets/mounts belonging to this player first from the
        // player's current world
        if (player.method_37908() instanceof class_3218 challengeWorld) {
            // The resolved targetPos is passed so pets, vehicle and player all land on the same
            // spot.
            rescuePlayerPets(challengeWorld, player.method_5667(), overworld, targetPos);
        }

        // 2. Handle the vehicle the PLAYER is ACTUALLY on
        class_1297 vehicle = player.method_5854();
        if (vehicle != null && !vehicle.method_31481()) {
            // Re-use the logic: if we are riding it and it IS a pet, rescue it.
            boolean shouldRescueVehicle = isPlayerPetOrMount(vehicle, player.method_5667());

            player.method_5848();

            if (shouldRescueVehicle) {
                vehicle.method_5738(getMountTag(player.method_5667()));
                FabricDimensions.teleport(vehicle, overworld,
                        new class_5454(targetVec, class_243.field_1353, vehicle.method_36454(),
                                vehicle.method_36455()));
            }
        }

        // 3. Teleport player
        FabricDimensions.teleport(player, overworld,
                new class_5454(targetVec, class_243.field_1353, player.method_36454(), player.method_36455()));
    }
}
