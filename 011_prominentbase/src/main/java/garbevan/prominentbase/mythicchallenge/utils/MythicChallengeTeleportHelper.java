package garbevan.prominentbase.mythicchallenge.utils;

import garbevan.prominentbase.mythicchallenge.MythicChallenge;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.dimension.v1.FabricDimensions;
import net.minecraft.class_1297;
import net.minecraft.class_1303;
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
    
    /**
     * A tag is this prefix followed by the player's UUID string. It lets the mount be found again
     * after the player has dismounted.
     */
    public static final String MOUNT_TAG_PREFIX = "prominent.challenge_mount_";

    public static String getMountTag(UUID playerUuid) {
        return MOUNT_TAG_PREFIX + playerUuid.toString();
    }

    /**
     * Checks if an entity is a pet or mount of a specific player.
     */
    public static boolean isPlayerPetOrMount(class_1297 entity, UUID playerUuid) {
        // Null input, or an entity for which method_31481 is true, never matches.
        if (entity == null || entity.method_31481() || playerUuid == null) {
            return false;
        }

        // These three types are rejected before the passenger, owner and tag checks, so they never
        // match even if tagged or carrying the player.
        if (entity instanceof class_1676) {
            return false;
        }

        if (entity instanceof class_1542) {
            return false;
        }

        if (entity instanceof class_1303) {
            return false;
        }

        // Check if any passenger belongs to player
        if (entity.method_5817()) {
            for (class_1297 passenger : entity.method_5685()) {
                if (passenger != null && playerUuid.equals(passenger.method_5667())) {
                    return true;
                }
            }
        }

        // Check ownership
        if (entity instanceof class_6025 tameable) {
            if (playerUuid.equals(tameable.method_6139())) {
                return true;
            }
        }
        if (entity instanceof class_8046 ownable) {
            if (ownable.method_24921() != null && playerUuid.equals(ownable.method_24921().method_5667())) {
                return true;
            }
        }

        // Check mount tag
        return entity.method_5752().contains(getMountTag(playerUuid));
    }

    /**
     * Teleports a player and their mount into the challenge world arena.
     */
    public static void teleportPlayerToArena(class_3222 player, class_3218 challengeWorld) {
        if (player == null || challengeWorld == null) return;
        
        class_1297 vehicle = player.method_5854();
        if (vehicle != null) {
            // The player dismounts so that rider and vehicle are teleported separately. Both
            // arrive at ARENA_ENTRY with zero velocity. The tag lets rescuePlayerPets find the
            // vehicle later.
            player.method_5848();
            vehicle.method_5780(getMountTag(player.method_5667()));
            
            // Teleport vehicle first
            FabricDimensions.teleport(
                vehicle, 
                challengeWorld, 
                new class_5454(
                    MythicChallenge.ARENA_ENTRY, // position
                    class_243.field_1353, // velocity
                    vehicle.method_36454(), 
                    vehicle.method_36455()
                )
            );
        }
        
        // Teleport player last
        FabricDimensions.teleport(
            player, 
            challengeWorld, 
            new class_5454(
                MythicChallenge.ARENA_ENTRY, // position
                class_243.field_1353, // velocity
                player.method_36454(), 
                player.method_36455()
            )
        );
    }

    /**
     * Search active entities in the challenge world and rescue mounts/pets for a given player.
     */
    public static void rescuePlayerPets(class_3218 challengeWorld, UUID playerUuid, class_3218 overworld, class_2338 spawnPos) {
        if (challengeWorld == null || playerUuid == null || overworld == null) return;

        class_2338 targetPos = spawnPos != null ? spawnPos : overworld.method_43126();
        // Block position to the block centre, one block up. For example, (10, 64, -3) becomes
        // (10.5, 65.0, -2.5).
        class_243 targetVec = new class_243(targetPos.method_10263() + 0.5, targetPos.method_10264() + 1.0, targetPos.method_10260() + 0.5);

        List<class_1297> petsToRescue = new ArrayList<>();

        // Matches are collected before any teleport, so entities are not moved while this
        // collection is being iterated.
        for (class_1297 entity : challengeWorld.method_27909()) {
            if (entity != null && !entity.method_31481()) {
                if (isPlayerPetOrMount(entity, playerUuid)) {
                    petsToRescue.add(entity);
                }
            }
        }

        for (class_1297 pet : petsToRescue) {
            // Checked again because the entity's state may have changed since it was collected.
            if (pet.method_31481()) continue;
            
            if (pet.method_5817()) {
                // Passengers are removed first, so the pet is teleported alone.
                pet.method_5772();
            }
            // The mount tag is only needed while inside the challenge world
            pet.method_5738(getMountTag(playerUuid));
            
            FabricDimensions.teleport(
                pet, 
                overworld, 
                new class_5454(
                    targetVec, 
                    class_243.field_1353, 
                    pet.method_36454(), 
                    pet.method_36455()
                )
            );
        }
    }

    /**
     * Teleports a player and their mount out of the challenge world to the given position or the overworld spawn,
     * rescuing the player's pets from the challenge world first.
     */
    public static void teleportPlayerOut(class_3222 player, class_3218 overworld, class_2338 spawnPos) {
        if (player == null || overworld == null) return;

        class_2338 targetPos = spawnPos != null ? spawnPos : overworld.method_43126();
        class_243 targetVec = new class_243(targetPos.method_10263() + 0.5, targetPos.method_10264() + 1.0, targetPos.method_10260() + 0.5);

        // Pets are rescued from whichever server world the player is in, before the player leaves
        // it.
        if (player.method_37908() instanceof class_3218 challengeWorld) {
            rescuePlayerPets(challengeWorld, player.method_5667(), overworld, targetPos);
        }

        class_1297 vehicle = player.method_5854();
        // rescuePlayerPets matches entities that carry the player, so it may already have handled
        // this vehicle. The method_31481 check covers that case.
        if (vehicle != null && !vehicle.method_31481()) {
            player.method_5848();
            // The tag is only needed inside the challenge world.
            vehicle.method_5738(getMountTag(player.method_5667()));
            
            FabricDimensions.teleport(
                vehicle, 
                overworld, 
                new class_5454(
                    targetVec, 
                    class_243.field_1353, 
                    vehicle.method_36454(), 
                    vehicle.method_36455()
                )
            );
        }

        FabricDimensions.teleport(
            player, 
            overworld, 
            new class_5454(
                targetVec, 
                class_243.field_1353, 
                player.method_36454(), 
                player.method_36455()
            )
        );
    }
}
