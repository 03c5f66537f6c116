/*
 * Stand-in for Spell Engine's TargetHelper. The stand-in world has no facing, so a raycast finds every
 * entity within range (nearest first) that the predicate accepts, not only those straight ahead.
 */
package net.spell_engine.utils;

import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.class_1297;

public final class TargetHelper {
    private TargetHelper() {}

    public static List<class_1297> targetsFromRaycast(class_1297 caster, float range, Predicate<class_1297> predicate) {
        return caster.method_37908().entities().stream()
                .filter(entity -> entity != caster && distanceSquared(caster, entity) <= range * range && predicate.test(entity))
                .sorted(Comparator.comparingDouble(entity -> distanceSquared(caster, entity)))
                .toList();
    }

    private static double distanceSquared(class_1297 a, class_1297 b) {
        double dx = a.method_23317() - b.method_23317(), dy = a.method_23318() - b.method_23318(), dz = a.method_23321() - b.method_23321();
        return dx * dx + dy * dy + dz * dz;
    }
}
