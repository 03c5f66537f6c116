/*
 * Classifies entities as enemies of a casting player, or players as allies, and gathers either
 * group within a radius. isEnemy runs its checks in order: players are judged by alliance and
 * method_7256, and mobs targeting an ally are enemies before ownership or anger is considered.
 * After that, owned entities, calm neutral mobs and passive kinds are excluded. alliesWithin
 * filters playersWithin through isAlly, and enemiesWithin filters a box query through isEnemy.
 */
package garbevan.prominent.primordial;

import garbevan.prominentbase.util.OpenPACPartyUtils;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1296;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1311;
import net.minecraft.class_1421;
import net.minecraft.class_1427;
import net.minecraft.class_1480;
import net.minecraft.class_1569;
import net.minecraft.class_1657;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5354;
import net.minecraft.class_6025;
import net.minecraft.class_8046;

/**
 * Target selection for Primordial activations.
 *
 * <p>
 * Mobs targeting the caster's allies are enemies; entities owned by a player are not.
 * Allies are the caster, teammates and OpenParties &amp; Claims party members or allies.
 */
public final class PrimordialTargets {
    /**
     * These spawn groups count as passive only when none of the instanceof checks in isPassive has
     * already matched.
     */
    private static final Set<class_1311> PEACEFUL_SPAWN_GROUPS = EnumSet.of(
        class_1311.field_6294,
        class_1311.field_6303,
        class_1311.field_34447,
        class_1311.field_6300,
        class_1311.field_24460,
        class_1311.field_30092
    );

    private PrimordialTargets() {
    }

    public static boolean isEnemy(class_3222 caster, class_1309 candidate) {
        // The caster, and any entity failing method_5805 or method_5732, is never an enemy,
        // whatever the later checks would say.
        if (candidate == caster || !candidate.method_5805() || !candidate.method_5732()) {
            return false;
        }

        if (candidate instanceof class_1657 player) {
            return isEnemyPlayer(caster, player);
        }

        // Checked before ownership, so an owned mob whose target is an ally of the caster still
        // counts as an enemy.
        if (isAttackingCasterOrAlly(caster, candidate)) {
            return true;
        }

        if (isOwnedByPlayer(candidate)) {
            return false;
        }

        // Neutral mobs only count while angry.
        if (candidate instanceof class_5354 angerable && !angerable.method_29511()) {
            return false;
        }

        // Entities of class_1569 are enemies even when their spawn group is in the peaceful set,
        // because this check runs before isPassive.
        if (candidate instanceof class_1569) {
            return true;
        }

        return !isPassive(candidate);
    }

    /**
     * The caster, method_5722 teammates, and OpenParties & Claims party members or allies of the
     * caster all count.
     */
    public static boolean isAlly(class_3222 caster, class_1657 player) {
        return player == caster
            || caster.method_5722(player)
            || OpenPACPartyUtils.isPartyMemberOrAlly(caster.field_13995, caster.method_5667(), player.method_5667());
    }

    public static List<class_3222> playersWithin(class_3222 center, double radius) {
        // Squared distances are compared so no square root is needed. The center player passes the
        // distance filter at any range.
        double radiusSquared = radius * radius;
        // Scans every player in the server's list, keeping those in the center's world that pass
        // method_5805 and are not method_7325.
        return center.field_13995.method_3760().method_14571().stream()
            .filter(player -> player.method_37908() == center.method_37908()
                && player.method_5805()
                && !player.method_7325())
            .filter(player -> player == center || center.method_5858(player) <= radiusSquared)
            .toList();
    }

    public static List<class_3222> alliesWithin(class_3222 caster, double radius) {
        return playersWithin(caster, radius).stream()
            .filter(player -> isAlly(caster, player))
            .toList();
    }

    public static List<class_1309> enemiesWithin(
        class_3222 caster,
        class_3218 world,
        class_243 center,
        double radius
    ) {
        // The box spans the radius horizontally but only 2 below and 3 above the center, so for
        // radius 8 at y 64 it covers y 62 to 67. The predicate then applies the spherical radius,
        // and entities farther off vertically are never found.
        class_238 box = new class_238(
            center.field_1352 - radius,
            center.field_1351 - 2,
            center.field_1350 - radius,
            center.field_1352 + radius,
            center.field_1351 + 3,
            center.field_1350 + radius
        );
        double radiusSquared = radius * radius;
        return world.method_8390(
            class_1309.class,
            box,
            candidate -> candidate.method_5707(center) <= radiusSquared
                && isEnemy(caster, candidate)
        );
    }

    private static boolean isEnemyPlayer(class_3222 caster, class_1657 player) {
        if (player.method_7337() || player.method_7325()) {
            return false;
        }
        if (isAlly(caster, player)) {
            return false;
        }
        // Players passing method_7337 or method_7325, and allies, are excluded first, so the
        // result here rests only on method_7256 against the caster.
        return player.method_7256(caster);
    }

    private static boolean isAttackingCasterOrAlly(class_3222 caster, class_1309 candidate) {
        return candidate instanceof class_1308 mob
            && mob.method_5968() instanceof class_1657 target
            && isAlly(caster, target);
    }

    private static boolean isOwnedByPlayer(class_1309 candidate) {
        // Any owner returned by method_6139 counts, while a class_8046 counts only when its owner
        // is a class_1657.
        if (candidate instanceof class_6025 tameable && tameable.method_6139() != null) {
            return true;
        }
        return candidate instanceof class_8046 ownable && ownable.method_24921() instanceof class_1657;
    }

    private static boolean isPassive(class_1309 candidate) {
        // Matching any of these classes marks the entity passive without consulting its spawn
        // group.
        if (candidate instanceof class_1296
            || candidate instanceof class_1421
            || candidate instanceof class_1480
            || candidate instanceof class_1427) {
            return true;
        }

        // Otherwise fall back to the entity type's spawn group.
        return PEACEFUL_SPAWN_GROUPS.contains(candidate.method_5864().method_5891());
    }
}
