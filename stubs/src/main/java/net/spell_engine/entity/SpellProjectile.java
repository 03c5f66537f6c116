/* Stand-in for Spell Engine's SpellProjectile: flies to its target and lands the spell there on its next tick. */
package net.spell_engine.entity;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.spell_engine.api.spell.SpellInfo;
import net.spell_engine.internals.SpellHelper;

public class SpellProjectile extends class_1297 {

    public static final class_1299<SpellProjectile> TYPE = class_2378.method_10230(class_7923.field_41177,
            new class_2960("spell_engine", "spell_projectile"), new class_1299<>(null));

    private final class_1657 owner;
    private final class_1297 target;
    private final SpellInfo spellInfo;
    private final Perks perks = new Perks();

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
        method_5814(target.method_23317(), target.method_23318(), target.method_23321());
        SpellHelper.performImpacts(method_37908(), owner, target, spellInfo);
        method_31472();
    }

    public static class Perks {
        public int pierce;
    }
}
