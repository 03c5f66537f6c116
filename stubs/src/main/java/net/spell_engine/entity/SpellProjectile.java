/*
 * Stand-in for Spell Engine's SpellProjectile: flies to its target and lands the spell there on its next tick.
 * With pierce left it goes on, one target a tick, to the nearest living entity behind the one it hit (on its line
 * of flight, within a block of it and the spell's range), each pierce passing one more target.
 */
package net.spell_engine.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.spell_engine.api.spell.SpellInfo;
import net.spell_engine.internals.SpellHelper;

public class SpellProjectile extends class_1297 {

    public static final class_1299<SpellProjectile> TYPE = class_2378.method_10230(class_7923.field_41177,
            new class_2960("spell_engine", "spell_projectile"), new class_1299<>(null));

    private final class_1657 owner;
    private class_1297 target;
    private final SpellInfo spellInfo;
    private final Perks perks = new Perks();
    private final List<class_1297> hit = new ArrayList<>();

    public SpellProjectile(class_1937 world, class_1657 owner, class_1297 target, SpellInfo spellInfo) {
        super(TYPE, world);
        this.owner = owner;
        this.target = target;
        this.spellInfo = spellInfo;
        method_5814(owner.method_23317(), owner.method_23318(), owner.method_23321());
    }

    /** What the projectile does beyond its spell; pierce is the count of extra targets it may pass through. */
    public Perks mutablePerks() {
        return perks;
    }

    @Override
    public void method_5773() {
        if (method_31481()) return;
        class_243 direction = target.method_19538().method_1020(method_19538()).method_1029();
        method_5814(target.method_23317(), target.method_23318(), target.method_23321());
        SpellHelper.performImpacts(method_37908(), owner, target, spellInfo);
        hit.add(target);
        class_1297 next = perks.pierce > 0 ? behind(direction) : null;
        if (next == null) {
            method_31472();
            return;
        }
        perks.pierce--;
        target = next;
    }

    private class_1297 behind(class_243 direction) {
        class_1297 next = null;
        double nearest = spellInfo.spell().range;
        for (class_1297 entity : method_37908().entities()) {
            if (!(entity instanceof class_1309 living) || !living.method_5805() || entity == owner || hit.contains(entity)) continue;
            class_243 offset = entity.method_19538().method_1020(method_19538());
            double along = offset.method_1026(direction);
            if (along > 0 && along <= nearest && offset.method_1033() * offset.method_1033() - along * along <= 1) {
                next = entity;
                nearest = along;
            }
        }
        return next;
    }

    public static class Perks {
        public int pierce;
    }
}
