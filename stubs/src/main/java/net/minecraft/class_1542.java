/* Stand-in for Minecraft's ItemEntity: a stack lying in the world; it takes damage, burns unless fireproof, despawns after 6000 ticks
   and, once its pickup delay is over, goes into the inventory of a player who touches it. */
package net.minecraft;

public class class_1542 extends class_1297 {

    /** STACK: tracked, so the clients' copies show it */
    private static final class_2940<class_1799> STACK = class_2945.method_12791(class_1542.class, class_2943.field_13322);

    public class_1542(class_1299<? extends class_1542> type, class_1937 world) {
        super(type, world);
    }

    private static final int DESPAWN_AGE = 6000;
    private static final int NEVER_DESPAWN_AGE = -32768;

    private int itemAge;
    private int pickupDelay;
    private int health = 5;
    /** thrower */
    @org.jetbrains.annotations.Nullable private java.util.UUID field_7200;
    /** owner */
    @org.jetbrains.annotations.Nullable private java.util.UUID field_41893;

    /** initDataTracker */
    @Override
    protected void method_5693() { field_6011.method_12784(STACK, class_1799.field_8037); }

    /** damage: fire hurts only what isn't fire immune; at no health the item is gone */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (method_37908().method_8608() || method_31481()) return false;
        if (method_5753() && source.method_48789(class_8103.field_42246)) return false;
        health = (int) (health - amount);
        if (health <= 0) method_31472();
        return true;
    }

    /** isFireImmune: a fireproof item */
    @Override
    public boolean method_5753() { return method_6983().method_7909().method_24358() || super.method_5753(); }

    /** tick: counts down the pickup delay, ages and despawns at 6000 ticks unless set to never despawn */
    @Override
    public void method_5773() {
        super.method_5773();
        if (method_31481()) return;
        if (pickupDelay > 0) pickupDelay--;
        if (itemAge != NEVER_DESPAWN_AGE) itemAge++;
        if (!method_37908().method_8608() && itemAge >= DESPAWN_AGE) method_31472();
    }

    /** setPickupDelay */
    public void method_6982(int pickupDelay) { this.pickupDelay = pickupDelay; }

    /**
     * onPlayerCollision: on the server, once the pickup delay is over, the stack goes into the player's inventory
     * (unless the item has another owner); the entity is gone when all of it went in
     */
    @Override
    public void method_5694(class_1657 player) {
        if (method_37908().method_8608() || pickupDelay > 0 || field_41893 != null && !field_41893.equals(player.method_5667())) return;
        class_1799 stack = method_6983();
        int count = stack.method_7947();
        if (player.method_31548().method_7394(stack) && stack.method_7960()) {
            method_31472();
            stack.method_7939(count);
        }
    }

    /** getName: the stack's name */
    @Override
    public class_2561 method_5477() { return class_2561.method_43471(method_6983().method_7909().method_7866(method_6983())); }

    /** setNeverDespawn */
    public void method_35190() { itemAge = NEVER_DESPAWN_AGE; }

    /** getItemAge */
    public int method_6985() { return itemAge; }

    /** setThrower */
    public void method_48349(@org.jetbrains.annotations.Nullable java.util.UUID thrower) { this.field_7200 = thrower; }

    /** setOwner */
    public void method_6981(@org.jetbrains.annotations.Nullable java.util.UUID owner) { this.field_41893 = owner; }

    /** getOwner: the owner when they are a player in this world's server */
    @org.jetbrains.annotations.Nullable
    public class_1297 method_24921() {
        net.minecraft.server.MinecraftServer server = method_5682();
        return field_41893 == null || server == null ? null : server.method_3760().method_14602(field_41893);
    }

    /** getStack */
    public class_1799 method_6983() { return field_6011.method_12789(STACK); }

    /** setStack */
    public void method_6979(class_1799 stack) { field_6011.method_12778(STACK, stack); }
}
