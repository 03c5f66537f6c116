/*
 * Creates the mod's two entity types and registers them under ProminentBase ids, plus a serkonid
 * spawn egg. The egg is kept in SPAWN_EGGS keyed by its entity type. All of this runs in static
 * initializers, so register() only has to force the class to load. Static fields initialize in
 * textual order, so SERKONID is already set when the static block builds its egg.
 */
package garbevan.prominentbase.registry;

import garbevan.prominentbase.ProminentBase;
import garbevan.prominentbase.entity.living.SerkonidEntity;
import garbevan.prominentbase.entity.nonliving.ChallengePortalEntity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_1299;
import net.minecraft.class_1792;
import net.minecraft.class_1826;
import net.minecraft.class_2378;
import net.minecraft.class_7923;

public class ProminentBaseEntities {
    /**
     * Spawn eggs in the order the creative tab lists them.
     */
    public static final Map<class_1299<?>, class_1792> SPAWN_EGGS = new LinkedHashMap<>();

    public static final class_1299<SerkonidEntity> SERKONID = register("serkonid", new class_1299<>(SerkonidEntity::new));
    public static final class_1299<ChallengePortalEntity> CHALLENGE_PORTAL = register("challenge_portal", new class_1299<>(ChallengePortalEntity::new));

    static {
        // The egg is registered as an item through ProminentBaseItems, then stored under the
        // entity type it spawns. The two hex values are the egg's two colours.
        SPAWN_EGGS.put(SERKONID, ProminentBaseItems.register("serkonid_spawn_egg",
                new class_1826(SERKONID, 0x3B2A22, 0xF2762E, new class_1792.class_1793())));
    }

    public static void register() {
        // The fields above register when the class loads.
    }

    /**
     * Adds the type to the registry under ProminentBase.id(name) and returns what method_10230
     * gives back, so each field is declared and registered in one expression.
     */
    private static <T extends class_1299<?>> T register(String name, T type) {
        return class_2378.method_10230(class_7923.field_41177, ProminentBase.id(name), type);
    }
}
