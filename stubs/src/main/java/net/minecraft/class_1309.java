/* Stand-in for Minecraft's LivingEntity: health and the damage path. */
package net.minecraft;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

public abstract class class_1309 extends class_1297 {

    private float health;

    protected class_1309(class_1299<?> type, class_1937 world) {
        super(type, world);
        this.health = method_6063();
    }

    /** getHealth */
    public float method_6032() { return health; }

    /** setHealth */
    public void method_6033(float health) { this.health = Math.max(0, Math.min(health, method_6063())); }

    /** getMaxHealth */
    public float method_6063() { return 20.0F; }

    /** isDead */
    public boolean method_29504() { return health <= 0.0F; }

    /** damage: the mods' damage mixins sit on this method and the calls it makes */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (method_37908().method_8608() || method_29504()) return false;
        if (!ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) return false;
        method_6074(source, amount);
        if (method_29504()) method_6078(source);
        return true;
    }

    /** onDeath: ServerLivingEntityEvents.AFTER_DEATH on the server */
    public void method_6078(class_1282 source) {
        if (!method_37908().method_8608()) ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
    }

    /** applyDamage */
    protected void method_6074(class_1282 source, float amount) {
        method_6033(health - amount);
    }
}
