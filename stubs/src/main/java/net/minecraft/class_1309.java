/* Stand-in for Minecraft's LivingEntity: health and the damage path. */
package net.minecraft;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

public abstract class class_1309 extends class_1297 {

    private float health;
    private float absorption;
    private final class_5131 attributes;
    private final java.util.Map<class_1291, class_1293> effects = new java.util.LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    protected class_1309(class_1299<?> type, class_1937 world) {
        super(type, world);
        this.attributes = new class_5131(class_5135.method_26873((class_1299<? extends class_1309>) type));
        this.health = method_6063();
    }

    private final java.util.Map<class_1304, class_1799> equipment = new java.util.EnumMap<>(class_1304.class);
    private final class_5819 random = class_5819.method_43047();

    /** bodyYaw */
    public float field_6283;
    /** prevBodyYaw */
    public float field_6220;
    /** headYaw */
    public float field_6241;
    /** prevHeadYaw */
    public float field_6259;

    /** getRandom */
    public class_5819 method_6051() { return random; }

    /** getGroup: undead, arthropod ...; most are DEFAULT */
    public class_1310 method_6046() { return class_1310.field_6290; }

    /** isAlive */
    @Override
    public boolean method_5805() { return super.method_5805() && health > 0.0F; }

    /** getEquippedStack */
    public class_1799 method_6118(class_1304 slot) { return equipment.getOrDefault(slot, class_1799.field_8037); }

    /** equipStack */
    public void method_5673(class_1304 slot, class_1799 stack) { equipment.put(slot, stack); }

    /** getArmorItems: feet, legs, chest, head */
    @Override
    public Iterable<class_1799> method_5661() {
        return java.util.List.of(method_6118(class_1304.field_6166), method_6118(class_1304.field_6172),
                method_6118(class_1304.field_6174), method_6118(class_1304.field_6169));
    }

    /** createLivingAttributes: the attributes every living entity has */
    public static class_5132.class_5133 method_26827() {
        return new class_5132.class_5133()
                .method_26867(class_5134.field_23716)
                .method_26867(class_5134.field_23718)
                .method_26867(class_5134.field_23719)
                .method_26867(class_5134.field_23724)
                .method_26867(class_5134.field_23725);
    }

    /** getStackInHand: the hand's equipment slot */
    public class_1799 method_5998(class_1268 hand) { return method_6118(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171); }

    /** setStackInHand */
    public void method_6122(class_1268 hand, class_1799 stack) { method_5673(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171, stack); }

    /** getMainHandStack */
    public class_1799 method_6047() { return method_5998(class_1268.field_5808); }

    /** getOffHandStack */
    public class_1799 method_6079() { return method_5998(class_1268.field_5810); }

    /** getHealth */
    public float method_6032() { return health; }

    /** setHealth */
    public void method_6033(float health) { this.health = Math.max(0, Math.min(health, method_6063())); }

    /** getAbsorptionAmount */
    public float method_6067() { return absorption; }

    /** setAbsorptionAmount */
    public void method_6073(float amount) { this.absorption = Math.max(0.0F, amount); }

    /** getMaxHealth: the max health attribute's value */
    public float method_6063() { return (float) method_26825(class_5134.field_23716); }

    /** getAttributeInstance: every attribute starts at its default value */
    public class_1324 method_5996(class_1320 attribute) { return attributes.method_26842(attribute); }

    /** writeCustomDataToNbt: the health and the attributes */
    @Override
    protected void method_5652(class_2487 nbt) {
        nbt.method_10548("Health", health);
        nbt.method_10566("Attributes", attributes.toNbt());
    }

    /** readCustomDataFromNbt: the attributes, then the health (the max health they give caps it) */
    @Override
    protected void method_5749(class_2487 nbt) {
        attributes.readNbt(nbt.method_10554("Attributes", 10));
        method_6033(nbt.method_10583("Health"));
    }

    /** getAttributes */
    public class_5131 method_6127() { return attributes; }

    /** getAttributeValue */
    public double method_26825(class_1320 attribute) { return method_5996(attribute).method_6194(); }

    /** heal: only a living entity heals */
    public void method_6025(float amount) {
        if (health > 0.0F) method_6033(health + amount);
    }

    /** isFallFlying: only players glide here */
    public boolean method_6128() { return false; }

    /** isDead */
    public boolean method_29504() { return health <= 0.0F; }

    /** damage: the mods' damage mixins sit on this method and the calls it makes */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (method_37908().method_8608() || method_29504()) return false;
        if (!ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) return false;
        if (source.method_5529() instanceof class_1309 living) attacker = living;
        field_6226 = method_37908().method_8510();
        field_6253 = amount;
        method_6074(source, amount);
        method_37908().sendEntityDamage(this, source);
        if (method_29504() && !method_6095(source)) method_6078(source);
        return true;
    }

    /** onDeath: ServerLivingEntityEvents.AFTER_DEATH on the server */
    public void method_6078(class_1282 source) {
        if (!method_37908().method_8608()) method_16080(source);
        if (!method_37908().method_8608()) ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
    }

    /** lastDamageTaken */
    protected float field_6253;
    /** lastDamageTime */
    private long field_6226;
    @org.jetbrains.annotations.Nullable private class_1309 attacker;

    /** getAttacker: the living entity that last hurt this one */
    @org.jetbrains.annotations.Nullable
    public class_1309 method_6065() { return attacker; }

    /** applyDamage: the amount after modifyAppliedDamage comes off the absorption, the rest off the health */
    protected void method_6074(class_1282 source, float amount) {
        amount = this.method_6036(source, amount);
        float soaked = Math.min(amount, method_6067());
        method_6073(method_6067() - soaked);
        method_6033(health - (amount - soaked));
    }

    /** modifyAppliedDamage: where armor, effects and enchantments would lower a hit (none are modelled) */
    protected float method_6036(class_1282 source, float amount) {
        return amount;
    }

    /** drop: what a dying entity leaves */
    protected void method_16080(class_1282 source) {
        method_16078();
        method_23883();
    }

    /** dropInventory: a plain living entity carries nothing */
    protected void method_16078() {}

    /** dropXp: on the server, orbs worth getXpToDrop where the entity died */
    protected void method_23883() {
        int amount = method_6110();
        if (amount > 0 && method_37908() instanceof class_3218 world) class_1303.method_31493(world, method_19538(), amount);
    }

    /** getXpToDrop */
    public int method_6110() { return 0; }

    /** addStatusEffect */
    public boolean method_6092(class_1293 effect) { return method_37222(effect, null); }

    /** addStatusEffect from a source: new, or upgraded by the game's rules (then re-applied) */
    public boolean method_37222(class_1293 effect, @org.jetbrains.annotations.Nullable class_1297 source) {
        class_1291 type = effect.method_5579();
        class_1293 current = effects.get(type);
        if (current == null) {
            effects.put(type, effect);
            type.method_5555(this, attributes, effect.method_5578());
            return true;
        }
        if (!current.method_5590(effect)) return false;
        method_6009(current);
        return true;
    }

    /** onStatusEffectUpgraded: the effect is removed and applied again at its new level */
    protected void method_6009(class_1293 effect) {
        effect.method_5579().method_5562(this, attributes, effect.method_5578());
        effect.method_5579().method_5555(this, attributes, effect.method_5578());
    }

    /** getStatusEffect */
    @org.jetbrains.annotations.Nullable
    public class_1293 method_6112(class_1291 type) { return effects.get(type); }

    /** hasStatusEffect */
    public boolean method_6059(class_1291 type) { return effects.containsKey(type); }

    /** getStatusEffects */
    public java.util.Collection<class_1293> method_6026() { return effects.values(); }

    /** removeStatusEffect */
    public boolean method_6016(class_1291 type) {
        class_1293 removed = effects.remove(type);
        if (removed == null) return false;
        type.method_5562(this, attributes, removed.method_5578());
        return true;
    }

    /** tickStatusEffects: each effect ticks down; one that runs out is removed */
    protected void method_6050() {
        if (method_37908().method_8608()) return;
        for (class_1293 effect : java.util.List.copyOf(effects.values())) {
            class_1291 type = effect.method_5579();
            if (effects.get(type) != effect) continue;
            if (!effect.method_5585(this, () -> method_6009(effect))) method_6016(type);
        }
    }

    /** tick */
    @Override
    public void method_5773() {
        super.method_5773();
        method_6050();
        if (!method_37908().method_8608()) applyEquipmentChanges();
    }

    private final java.util.Map<class_1304, class_1799> lastEquipment = new java.util.EnumMap<>(class_1304.class);

    /**
     * As the game's tick does: a changed slot takes off the old stack's attribute modifiers and gives the new one's;
     * the changed slots go to the other players' clients (the equipment update packet), where this entity's copy equips them.
     */
    private void applyEquipmentChanges() {
        java.util.Map<class_1304, class_1799> changed = new java.util.EnumMap<>(class_1304.class);
        for (class_1304 slot : class_1304.values()) {
            class_1799 before = lastEquipment.getOrDefault(slot, class_1799.field_8037), now = method_6118(slot);
            if (now == before) continue;
            if (!before.method_7960()) {
                before.method_7909().method_7844(slot).forEach((a, modifiers) -> modifiers.forEach(m -> method_5996(a).method_6200(m.method_6189())));
            }
            if (!now.method_7960()) {
                now.method_7909().method_7844(slot).forEach((a, modifiers) -> modifiers.forEach(m -> {
                    method_5996(a).method_6200(m.method_6189());
                    method_5996(a).method_26835(m);
                }));
            }
            lastEquipment.put(slot, now);
            changed.put(slot, now.method_7972());
        }
        if (!changed.isEmpty()) for (class_1657 p : method_37908().method_18456()) {
            if (p != this && p instanceof class_3222 other && other.field_13987 != null) other.field_13987.sendToClient(c -> {
                if (c.method_2890() != null && c.method_2890().method_8469(method_5628()) instanceof class_1309 copy) changed.forEach(copy::method_5673);
            });
        }
    }

    /** getActiveStatusEffects */
    public java.util.Map<class_1291, class_1293> method_6088() { return effects; }

    /** clearStatusEffects: every effect removed (on the server); whether any was */
    public boolean method_6012() {
        if (method_37908().method_8608()) return false;
        boolean removed = false;
        for (class_1291 type : java.util.List.copyOf(effects.keySet())) removed |= method_6016(type);
        return removed;
    }

    /** tryUseTotem: a totem of undying in a hand is used up and the entity lives on at 1 health, its effects cleared */
    protected boolean method_6095(class_1282 source) {
        if (source.method_48789(class_8103.field_42242)) return false;
        for (class_1268 hand : class_1268.values()) {
            class_1799 stack = method_5998(hand);
            if (stack.method_31574(class_1802.field_8288)) {
                stack.method_7934(1);
                method_6033(1.0F);
                method_6012();
                method_6092(new class_1293(class_1294.field_5924, 900, 1));
                method_6092(new class_1293(class_1294.field_5898, 100, 1));
                method_6092(new class_1293(class_1294.field_5918, 800, 0));
                return true;
            }
        }
        return false;
    }
}
