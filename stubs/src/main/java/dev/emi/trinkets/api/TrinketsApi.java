/*
 * Stand-in for Trinkets' API: the extra equipment slots a living entity wears. Keyed by the entity's
 * uuid, so a player's server and client entities read the same slots (the sync is not rebuilt).
 */
package dev.emi.trinkets.api;

import net.minecraft.class_1309;

import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class TrinketsApi {

    private static final Map<UUID, TrinketComponent> COMPONENTS = new ConcurrentHashMap<>();

    public static Optional<TrinketComponent> getTrinketComponent(class_1309 entity) {
        return Optional.of(COMPONENTS.computeIfAbsent(entity.method_5667(), id -> new TrinketComponent()));
    }
}
