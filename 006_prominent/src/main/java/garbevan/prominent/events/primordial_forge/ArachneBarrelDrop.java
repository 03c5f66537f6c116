/*
 * Gives a soulbound barrel of beer to the players who took part in killing an Arachne outside
 * challenge worlds. The damage hook records each player who hit an Arachne or was hit by one,
 * keyed by the Arachne entity. When the Arachne dies, those players are merged with the killer and
 * nearby non-spectators. Each of them who is online and doesn't already hold a barrel gets one
 * through the relic recovery path.
 */
package garbevan.prominent.events.primordial_forge;

import com.miteria.soulbinding.Soulbinding;

import garbevan.prominent.recovery.RelicRecoveryManager;
import garbevan.prominent.registry.ItemRegistry;
import garbevan.prominentbase.mythicchallenge.MythicChallenge;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.class_1263;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

public final class ArachneBarrelDrop {
    private static final String ARACHNE_ENTITY_ID = "derelict:arachne";
    private static final double NEARBY_PARTICIPANT_RANGE = 48.0D;
    /**
     * Weak keys mean an entry does not keep its Arachne entity alive.
     */
    private static final Map<class_1309, Set<UUID>> ENGAGED_PLAYER_IDS = new WeakHashMap<>();

    private ArachneBarrelDrop() {
    }

    public static void register() {
        // Engagement is recorded in both directions, and the hook always returns true, so the
        // damage itself is never refused.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            if (isArachne(entity) && source.method_5529() instanceof class_3222 player) {
                engagedPlayerIds(entity).add(player.method_5667());
                return true;
            }

            if (entity instanceof class_3222 player
                    && source.method_5529() instanceof class_1309 attacker
                    && isArachne(attacker)) {
                engagedPlayerIds(attacker).add(player.method_5667());
            }

            return true;
        });

        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            // Only Arachne deaths in a server world count.
            if (!isArachne(entity) || !(entity.method_37908() instanceof class_3218 world)) {
                return;
            }

            if (MythicChallenge.isChallengeWorld(world)) {
                return;
            }

            // A linked set removes duplicates, so a player who is engaged, the killer and nearby
            // still gets a single grant attempt, in insertion order.
            Set<UUID> participantIds = new LinkedHashSet<>();
            Set<UUID> engaged = ENGAGED_PLAYER_IDS.remove(entity);
            if (engaged != null) {
                participantIds.addAll(engaged);
            }

            if (source.method_5529() instanceof class_3222 killer) {
                participantIds.add(killer.method_5667());
            }

            for (class_3222 nearby : world.method_18766(player ->
                    !player.method_7325() && player.method_5858(entity) <= NEARBY_PARTICIPANT_RANGE * NEARBY_PARTICIPANT_RANGE)) {
                participantIds.add(nearby.method_5667());
            }

            for (UUID participantId : participantIds) {
                // A participant who is offline at the time of death resolves to null and gets
                // nothing.
                class_3222 player = world.method_8503().method_3760().method_14602(participantId);
                if (player != null) {
                    grantBarrel(player);
                }
            }
        });
    }

    private static Set<UUID> engagedPlayerIds(class_1309 arachne) {
        return ENGAGED_PLAYER_IDS.computeIfAbsent(arachne, ignored -> new LinkedHashSet<>());
    }

    private static void grantBarrel(class_3222 player) {
        // Gives no barrel when method_7337 is true, or when one already sits in the method_31548
        // or the method_7274 inventory, which limits each player to a single barrel.
        if (player.method_7337() || hasBarrel(player.method_31548()) || hasBarrel(player.method_7274())) {
            return;
        }

        class_1799 barrel = new class_1799(ItemRegistry.BARREL_OF_BEER);
        // The barrel is bound to the player before RelicRecoveryManager.grantOrFlagRelic takes the
        // stack.
        Soulbinding.bind(barrel, player);
        RelicRecoveryManager.grantOrFlagRelic(player, barrel);
    }

    private static boolean hasBarrel(class_1263 inventory) {
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            if (inventory.method_5438(slot).method_31574(ItemRegistry.BARREL_OF_BEER)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isArachne(class_1297 entity) {
        // Matches on the registry id string of the entity's type, and only for living entities.
        return entity instanceof class_1309 && ARACHNE_ENTITY_ID.equals(class_7923.field_41177.method_10221(entity.method_5864()).toString());
    }
}
