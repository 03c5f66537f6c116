package com.miteria.class_nametags;

import com.miteria.class_nametags.api.ClassNametagsAPI;
import com.miteria.class_nametags.api.PlayerNametagRelation;
import com.miteria.class_nametags.combat.CombatTracker;
import com.miteria.class_nametags.compat.OpacPartyCompat;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_310;
import net.minecraft.class_742;
import net.minecraft.class_746;

/**
 * Local-client relation resolver. Combines:
 * <ol>
 *   <li>External {@link ClassNametagsAPI.RelationProvider} callbacks (highest priority — could return any value)</li>
 *   <li>Default: {@code self} if the target is the local player,
 *       {@code enemy} if the target hit us or got hit by us recently,
 *       {@code ally} if the target is in our OPAC Party,
 *       otherwise {@code other}.</li>
 * </ol>
 */
public final class RelationResolver {
    private RelationResolver() {}

    /**
     * Copy-on-write lets providers be registered while resolve is iterating. Each loop sees a
     * snapshot of the list.
     */
    private static final List<ClassNametagsAPI.RelationProvider> PROVIDERS = new CopyOnWriteArrayList<>();

    public static void register(ClassNametagsAPI.RelationProvider provider) {
        // Null providers are dropped. The same provider added twice is kept twice and consulted
        // twice.
        if (provider != null) PROVIDERS.add(provider);
    }

    /** Clears all registered providers. */
    public static void clearProviders() {
        PROVIDERS.clear();
    }

    public static PlayerNametagRelation resolve(class_742 target) {
        if (target == null) return PlayerNametagRelation.OTHER;
        // Providers are asked in registration order, and the first non-null answer wins. That
        // answer skips the whole default chain, including the self check for the local player.
        for (var provider : PROVIDERS) {
            PlayerNametagRelation result = provider.getRelation(target);
            if (result != null) return result;
        }
        // Default chain.
        class_746 localPlayer = class_310.method_1551().field_1724;
        boolean isLocal = target == localPlayer;
        boolean isEnemy = CombatTracker.isRecentEnemy(target.method_5667());
        boolean isAlly = OpacPartyCompat.isPartyMember(target.method_5667());
        return resolve(isLocal, isEnemy, isAlly);
    }

    /** Priority chain: self, then recent enemy, then party member, otherwise other. */
    public static PlayerNametagRelation resolve(boolean isLocal, boolean isRecentEnemy, boolean isPartyMember) {
        if (isLocal) return PlayerNametagRelation.SELF;
        if (isRecentEnemy) return PlayerNametagRelation.ENEMY;
        if (isPartyMember) return PlayerNametagRelation.ALLY;
        return PlayerNametagRelation.OTHER;
    }
}
