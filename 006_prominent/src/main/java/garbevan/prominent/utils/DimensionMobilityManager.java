/*
 * Enforces per-dimension movement rules on every online server player at the end of each server
 * tick. When flight is restricted, because the dimension is listed in
 * creative_flight_disabled_dimensions or the world's MythicChallenge disallows flight, it clears
 * two ability flags and stops gliding. Independently, it caps movement speed at a configured
 * multiple of the default speed using one multiplicative attribute modifier keyed by a fixed UUID.
 * Config is read from ProminentLoader.Config on every call, so a null config turns both rules off.
 */
package garbevan.prominent.utils;

import garbevan.prominent.ProminentLoader;
import garbevan.prominent.config.ServerConfig;
import garbevan.prominentbase.mythicchallenge.MythicChallenge;

import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1299;
import net.minecraft.class_1324;
import net.minecraft.class_1322;
import net.minecraft.class_5134;
import net.minecraft.class_5135;
import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class DimensionMobilityManager {
    /**
     * The fixed id lets each tick find, compare and remove only this class's own modifier, leaving
     * other modifiers on the attribute alone.
     */
    private static final UUID SPEED_CAP_MODIFIER_ID = UUID.fromString("c48f7469-6819-4b3e-9307-3d60d08ff7e1");
    /**
     * Base value of attribute field_23719 from the default attributes of entity type field_6097;
     * max_speed is a multiple of this, not an absolute speed.
     */
    private static final double DEFAULT_PLAYER_MOVEMENT_SPEED =
            class_5135.method_26873(class_1299.field_6097).method_26864(class_5134.field_23719);
    /**
     * Tolerance so floating-point drift neither caps a speed that merely equals the limit nor
     * re-applies an unchanged modifier.
     */
    private static final double EPSILON = 0.000001;

    private DimensionMobilityManager() {
    }

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(DimensionMobilityManager::tickServer);
    }

    private static void tickServer(MinecraftServer server) {
        for (class_3222 player : server.method_3760().method_14571()) {
            if (isFlightRestricted(player)) {
                // Runs every tick, so anything that turns these flags back on is undone on the
                // next tick.
                syncCreativeFlightRestriction(player);
                // Elytra gliding is stopped as well.
                syncFallFlyingRestriction(player);
            }
            syncMovementSpeedCap(player);
        }
    }

    private static void syncCreativeFlightRestriction(class_3222 player) {
        boolean changed = false;

        if (player.method_31549().field_7478) {
            player.method_31549().field_7478 = false;
            changed = true;
        }

        if (player.method_31549().field_7479) {
            player.method_31549().field_7479 = false;
            changed = true;
        }

        // method_7355 is only called when a flag was actually cleared, not on every tick.
        if (changed) {
            player.method_7355();
        }
    }

    private static void syncFallFlyingRestriction(class_3222 player) {
        if (player.method_6128()) {
            player.method_23670();
        }
    }

    private static void syncMovementSpeedCap(class_3222 player) {
        class_1324 movementSpeed = player.method_5996(class_5134.field_23719);
        if (movementSpeed == null) {
            return;
        }

        // Creative and spectator players are never capped.
        if (player.method_7337() || player.method_7325()) {
            removeSpeedCapModifier(movementSpeed);
            return;
        }

        ServerConfig.DimensionSpeedLimit configuredLimit = getSpeedLimitFor(player.method_37908().method_27983().method_29177());
        // A dimension with no entry, or with max_speed of zero or less, gets no cap, and any cap
        // left from a previous dimension is removed.
        if (configuredLimit == null || configuredLimit.max_speed <= 0.0f) {
            removeSpeedCapModifier(movementSpeed);
            return;
        }

        // Speed without our own cap modifier, so the required multiplier stays stable from tick to tick.
        double uncappedSpeed = getSpeedWithoutCap(movementSpeed);
        double maxAllowedSpeed = DEFAULT_PLAYER_MOVEMENT_SPEED * configuredLimit.max_speed;
        // Example: base 0.1 and max_speed 1.5 give a 0.15 limit; an uncapped speed of 0.12 is
        // under it and the modifier is removed, while 0.2 goes on to be capped.
        if (uncappedSpeed <= 0.0 || uncappedSpeed <= maxAllowedSpeed + EPSILON) {
            removeSpeedCapModifier(movementSpeed);
            return;
        }

        // Continuing the example, 0.15 / 0.2 - 1 = -0.25; the code treats operation field_6331 as
        // scaling the final value by (1 + value), so 0.2 * 0.75 = 0.15.
        double requiredModifierValue = (maxAllowedSpeed / uncappedSpeed) - 1.0;
        class_1322 existingModifier = movementSpeed.method_6199(SPEED_CAP_MODIFIER_ID);
        // An equal modifier already present is left in place, so it is not removed and re-added
        // every tick.
        if (existingModifier != null && Math.abs(existingModifier.method_6186() - requiredModifierValue) <= EPSILON) {
            return;
        }

        // The new modifier reuses the same UUID, so any old one is removed first.
        removeSpeedCapModifier(movementSpeed);
        movementSpeed.method_26835(new class_1322(
                SPEED_CAP_MODIFIER_ID,
                "Prominent dimension speed cap",
                requiredModifierValue,
                class_1322.class_1323.field_6331
        ));
    }

    /**
     * Undoes this class's modifier by dividing by its scale: a current 0.15 with a -0.25 modifier
     * gives 0.15 / 0.75 = 0.2.
     */
    private static double getSpeedWithoutCap(class_1324 movementSpeed) {
        class_1322 modifier = movementSpeed.method_6199(SPEED_CAP_MODIFIER_ID);
        if (modifier == null) {
            return movementSpeed.method_6194();
        }

        double modifierScale = 1.0 + modifier.method_6186();
        if (Math.abs(modifierScale) <= EPSILON) {
            // Avoid dividing by zero.
            return movementSpeed.method_6194();
        }

        return movementSpeed.method_6194() / modifierScale;
    }

    private static void removeSpeedCapModifier(class_1324 movementSpeed) {
        if (movementSpeed.method_6199(SPEED_CAP_MODIFIER_ID) != null) {
            movementSpeed.method_6200(SPEED_CAP_MODIFIER_ID);
        }
    }

    private static boolean isFlightDisabledIn(class_2960 dimensionId) {
        ServerConfig config = ProminentLoader.Config;
        if (config == null) {
            return false;
        }

        return containsDimension(config.creative_flight_disabled_dimensions, dimensionId);
    }

    /**
     * Public entry point; a null player or a null world yields false rather than an exception.
     */
    public static boolean isFlightRestricted(class_1657 player) {
        // Creative and spectator players are never restricted.
        if (player == null || player.method_7337() || player.method_7325() || player.method_37908() == null) {
            return false;
        }

        net.minecraft.class_1937 world = player.method_37908();
        return isFlightDisabledIn(world.method_27983().method_29177()) || isFlightForbiddenByMythicBoss(world);
    }

    private static boolean isFlightForbiddenByMythicBoss(net.minecraft.class_1937 world) {
        MythicChallenge challenge = MythicChallenge.forWorld(world);
        return challenge != null && !challenge.allowsFlight();
    }

    private static ServerConfig.DimensionSpeedLimit getSpeedLimitFor(class_2960 dimensionId) {
        ServerConfig config = ProminentLoader.Config;
        if (config == null || config.dimension_speed_limits == null || config.dimension_speed_limits.isEmpty()) {
            return null;
        }

        // Ids are converted with VaazDimensionUtils.configDimensionId before comparison, so config
        // entries must use that form; the first matching entry wins and later duplicates are
        // ignored.
        String dimension = VaazDimensionUtils.configDimensionId(dimensionId);
        for (ServerConfig.DimensionSpeedLimit limit : config.dimension_speed_limits) {
            if (limit != null && dimension.equals(limit.dimension)) {
                return limit;
            }
        }

        return null;
    }

    private static boolean containsDimension(List<String> configuredDimensions, class_2960 dimensionId) {
        if (configuredDimensions == null || configuredDimensions.isEmpty()) {
            return false;
        }

        String dimension = VaazDimensionUtils.configDimensionId(dimensionId);
        for (String configuredDimension : configuredDimensions) {
            if (dimension.equals(configuredDimension)) {
                return true;
            }
        }

        return false;
    }
}
