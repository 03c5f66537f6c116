/*
 * Defines a two-tier rogue armor set keyed to the "armor_sets/rogue" tag. At two pieces, releasing
 * the "rogues:shadow_step" spell opens a window in which the wearer's physical outgoing damage is
 * raised by a percentage. At four pieces, a hit from another entity is cancelled once per cooldown
 * and grants the optional "rogues:stealth" effect. Per-player end ticks live in two UUID-keyed
 * maps on the instance. tickServer records the current tick and prunes expired entries, or entries
 * whose UUID method_14602 no longer finds. The constructor stores itself in a static field that
 * the single static spell-cast listener forwards to. Shadow step windows are timed from the tick
 * last stored by tickServer, so that method must run for them to start at the right time.
 */
package garbevan.prominent.primordial.set;

import garbevan.prominent.config.armorsets.PrimordialArmorSetConfigs;
import garbevan.prominent.config.armorsets.RogueSetConfig;
import garbevan.prominent.primordial.ArmorSetBonus;
import garbevan.prominent.primordial.ArmorSetBonuses;
import garbevan.prominent.primordial.ArmorSetDefinition;
import garbevan.prominent.primordial.DamageKinds;
import garbevan.prominent.primordial.OptionalEffect;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import net.spell_engine.api.event.CombatEvents;
import net.spell_engine.internals.casting.SpellCast;

public final class RogueArmorSetBonus implements ArmorSetBonus {
    /**
     * If STEALTH.get() returns null, applyStealth does nothing, but the evasion still cancels the
     * hit and starts the cooldown.
     */
    private static final OptionalEffect STEALTH = new OptionalEffect(new class_2960("rogues", "stealth"));
    private static final class_2960 SHADOW_STEP_SPELL = new class_2960("rogues", "shadow_step");

    private static RogueSetConfig cfg() { return RogueSetConfig.get(); }

    private static final ArmorSetDefinition DEFINITION = new ArmorSetDefinition(
            "rogue",
            ArmorSetBonuses.itemTag("armor_sets/rogue"),
            List.of(
                    ArmorSetDefinition.Tier.withArgs(
                            2,
                            "tooltip.prominent.armorset.rogue.lethal_combo.title",
                            List.of(ArmorSetDefinition.DescriptionLine.of(
                                    "tooltip.prominent.armorset.rogue.lethal_combo.desc",
                                    () -> new Object[] {
                                            PrimordialArmorSetConfigs.fmt(cfg().lethal_combo_damage_bonus_percent),
                                            PrimordialArmorSetConfigs.fmt(cfg().lethal_combo_duration_seconds)
                                    }))),
                    ArmorSetDefinition.Tier.withArgs(
                            4,
                            "tooltip.prominent.armorset.rogue.evasion.title",
                            List.of(
                                    ArmorSetDefinition.DescriptionLine.of("tooltip.prominent.armorset.rogue.evasion.desc1"),
                                    ArmorSetDefinition.DescriptionLine.of(
                                            "tooltip.prominent.armorset.rogue.evasion.desc2",
                                            () -> new Object[] { PrimordialArmorSetConfigs.fmt(cfg().evasion_stealth_duration_seconds) }),
                                    ArmorSetDefinition.DescriptionLine.of(
                                            "tooltip.prominent.armorset.rogue.evasion.desc3",
                                            () -> new Object[] { PrimordialArmorSetConfigs.fmt(cfg().evasion_cooldown_seconds) })))));

    /**
     * Holds the tick at which each player's evasion cooldown ends. A missing entry reads as 0,
     * which means evasion is ready.
     */
    private final Map<UUID, Long> evasionCooldownEndTicks = new HashMap<>();
    /**
     * Holds the tick at which each player's Lethal Combo window ends.
     */
    private final Map<UUID, Long> lethalComboEndTicks = new HashMap<>();

    /**
     * Holds the most recently constructed instance; the static listener forwards to it, and a
     * later construction replaces it.
     */
    private static RogueArmorSetBonus instance;
    /**
     * Static, so the listener is registered at most once however many instances are built.
     */
    private static boolean spellCastListenerRegistered;
    /**
     * Set by tickServer, because onShadowStepCast gets no tick argument and reads this value to
     * place the window's end.
     */
    private long currentServerTick;

    public RogueArmorSetBonus() {
        instance = this;
        registerSpellCastListener();
    }

    @Override
    public ArmorSetDefinition definition() {
        return DEFINITION;
    }

    @Override
    public void tickServer(MinecraftServer server, long currentServerTick) {
        this.currentServerTick = currentServerTick;
        // Entries drop once their end tick is reached, or once method_14602 returns null for the
        // UUID, so the maps do not keep leftover players.
        this.evasionCooldownEndTicks.entrySet().removeIf(entry ->
                entry.getValue() <= currentServerTick || server.method_3760().method_14602(entry.getKey()) == null);
        this.lethalComboEndTicks.entrySet().removeIf(entry ->
                entry.getValue() <= currentServerTick || server.method_3760().method_14602(entry.getKey()) == null);
    }

    @Override
    public boolean allowDamage(class_1309 entity, class_1282 source, float amount, long currentServerTick) {
        // Returning true lets the damage through. Evasion applies only to a class_3222 wearing
        // four pieces and hit by a source that DamageKinds.isFromOtherEntity accepts.
        if (!(entity instanceof class_3222 player) || definition().countEquippedPieces(player) < 4 || !DamageKinds.isFromOtherEntity(player, source)) {
            return true;
        }

        long cooldownEndTick = this.evasionCooldownEndTicks.getOrDefault(player.method_5667(), 0L);
        // While the cooldown runs, hits go through normally.
        if (cooldownEndTick > currentServerTick) {
            return true;
        }

        // The cooldown is set before stealth is applied, so it starts even when the stealth effect
        // is absent. Returning false cancels this one hit.
        this.evasionCooldownEndTicks.put(player.method_5667(), currentServerTick + PrimordialArmorSetConfigs.ticks(cfg().evasion_cooldown_seconds));
        this.applyStealth(player);
        return false;
    }

    private static void registerSpellCastListener() {
        if (spellCastListenerRegistered) {
            return;
        }

        spellCastListenerRegistered = true;
        CombatEvents.SPELL_CAST.register(args -> {
            // Ignores casts until an instance exists, and ignores every action except RELEASE and
            // casters that are not class_3222.
            if (instance == null || args.action() != SpellCast.Action.RELEASE || !(args.caster() instanceof class_3222 player)) {
                return;
            }

            if (SHADOW_STEP_SPELL.equals(args.spell().id())) {
                instance.onShadowStepCast(player);
            }
        });
    }

    private void onShadowStepCast(class_3222 player) {
        // Pieces are checked at cast time, and modifyOutgoingDamage checks them again on each hit.
        if (definition().countEquippedPieces(player) < 2) {
            return;
        }

        // Recasting overwrites the end tick, which refreshes the window instead of extending it.
        this.lethalComboEndTicks.put(player.method_5667(), this.currentServerTick + PrimordialArmorSetConfigs.ticks(cfg().lethal_combo_duration_seconds));
    }

    @Override
    public float modifyOutgoingDamage(class_1657 attacker, class_1282 source, float amount, long currentServerTick) {
        // Damage stays unchanged when it is zero or less, when the attacker's world answers true
        // to method_8608, when the attacker is not a class_3222, or when the source is not
        // physical.
        if (amount <= 0.0F || attacker.method_37908().method_8608() || !(attacker instanceof class_3222 player) || !DamageKinds.isPhysical(source)) {
            return amount;
        }

        long buffEndTick = this.lethalComboEndTicks.getOrDefault(player.method_5667(), 0L);
        // The window closes at its end tick (<=), the same boundary tickServer uses to prune.
        if (buffEndTick <= currentServerTick) {
            return amount;
        }

        // Taking armor off during the window drops the entry at the next qualifying hit.
        if (definition().countEquippedPieces(player) < 2) {
            this.lethalComboEndTicks.remove(player.method_5667());
            return amount;
        }

        // With a 20 percent bonus, 10 damage becomes 10 * 1.2 = 12.
        return amount * (float) (1.0D + (cfg().lethal_combo_damage_bonus_percent / 100.0D));
    }

    private void applyStealth(class_3222 player) {
        class_1291 stealthEffect = STEALTH.get();
        if (stealthEffect == null) {
            return;
        }

        // The duration comes from evasion_stealth_duration_seconds converted through ticks().
        player.method_6092(new class_1293(
                stealthEffect,
                PrimordialArmorSetConfigs.ticks(cfg().evasion_stealth_duration_seconds),
                0,
                false,
                false,
                false));
    }
}
