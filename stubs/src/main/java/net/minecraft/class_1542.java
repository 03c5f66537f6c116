/* Stand-in for Minecraft's ItemEntity: a stack lying in the world; it takes damage, burns unless fireproof and despawns after 6000 ticks. */
package net.minecraft;

public class class_1542 extends class_1297 {

    private class_1799 stack = class_1799.field_8037;

    public class_1542(class_1299<? extends class_1542> type, class_1937 world) {
        super(type, world);
    }

    private static final int DESPAWN_AGE = 6000;
    private static final int NEVER_DESPAWN_AGE = -32768;

    private int itemAge;
    private int health = 5;
    /** thrower */
    @org.jetbrains.annotations.Nullable private java.util.UUID field_7200;
    /** owner */
    @org.jetbrains.annotations.Nullable private java.util.UUID field_41893;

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
    public boolean method_5753() { return stack.method_7909().method_24358() || super.method_5753(); }

    /** tick: ages and despawns at 6000 ticks unless set to never despawn */
    @Override
    public void method_5773() {
        super.method_5773();
        if (method_31481()) return;
        if (itemAge != NEVER_DESPAWN_AGE) itemAge++;
        if (!method_37908().method_8608() && itemAge >= DESPAWN_AGE) method_31472();
    }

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
    public class_1799 method_6983() { return stack; }

    /** setStack */
    public void method_6979(class_1799 stack) { this.stack = stack; }
}
