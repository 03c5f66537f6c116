/*
 * Stand-in for Spell Engine's SpellHelper: a player's cast. Each action fires SPELL_CAST (none while the spell's
 * cooldown runs); a release also starts the cooldown. The spell then lands on each target, directly or by a
 * projectile: damage and heal are the caster's power in the school times the impact's coefficient. A
 * channelled spell lands with each channel action; its release only ends the cast.
 */
package net.spell_engine.internals;

import java.util.List;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.spell_engine.api.event.CombatEvents;
import net.spell_engine.api.spell.Spell;
import net.spell_engine.api.spell.SpellInfo;
import net.spell_engine.entity.SpellProjectile;
import net.spell_engine.internals.casting.SpellCast;
import net.spell_engine.internals.casting.SpellCasterEntity;
import net.spell_power.api.SpellDamageSource;

public final class SpellHelper {
    private SpellHelper() {}

    public static void performSpell(class_1937 world, class_1657 player, class_2960 spellId, List<class_1297> targets, SpellCast.Action action) {
        Spell spell = SpellRegistry.getSpell(spellId);
        if (world.method_8608() || spell == null) return;
        SpellCooldownManager cooldowns = ((SpellCasterEntity) player).getCooldownManager();
        if (cooldowns.isCoolingDown(spellId)) return;
        if (action == SpellCast.Action.RELEASE) {
            cooldowns.set(spellId, Math.round(spell.cooldown * 20));
        }
        SpellInfo spellInfo = new SpellInfo(spell, spellId);
        CombatEvents.SPELL_CAST.invoker().onSpellCast(new CombatEvents.SpellCast.Args(player, spellInfo, targets, action));
        if (action == SpellCast.Action.RELEASE && spell.cast.channel_ticks > 0) return;
        for (class_1297 target : targets) {
            if (spell.projectile) {
                shootProjectile(world, player, target, spellInfo);
            } else {
                performImpacts(world, player, target, spellInfo);
            }
        }
    }

    private static void shootProjectile(class_1937 world, class_1657 caster, class_1297 target, SpellInfo spellInfo) {
        SpellProjectile projectile = new SpellProjectile(world, caster, target, spellInfo);
        world.method_8649(projectile);
    }

    /** The spell's impacts on one target. */
    public static void performImpacts(class_1937 world, class_1657 caster, class_1297 target, SpellInfo spellInfo) {
        if (!(target instanceof class_1309 living)) return;
        for (Spell.Impact impact : spellInfo.spell().impact) {
            performImpact(world, caster, living, spellInfo, impact);
        }
    }

    private static void performImpact(class_1937 world, class_1657 caster, class_1309 target, SpellInfo spellInfo, Spell.Impact impact) {
        Spell spell = spellInfo.spell();
        float amount = (float) (caster.method_26825(spell.school.attribute) * impact.coefficient);
        switch (impact.type) {
            case "damage" -> target.method_5643(SpellDamageSource.player(spell.school, caster), amount);
            case "heal" -> target.method_6025(amount);
            case "status_effect" -> {
                class_1291 effect = class_7923.field_41174.method_10223(new class_2960(impact.effect_id));
                if (effect != null) {
                    target.method_6092(new class_1293(effect, Math.round(impact.duration * 20), impact.amplifier));
                }
            }
            default -> throw new IllegalArgumentException("unknown impact " + impact.type + " of " + spellInfo.id());
        }
    }
}
