/* Stand-in for Minecraft's Entity: id, uuid, world, position, riding. */
package net.minecraft;

import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class class_1297 implements class_2165 {

    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final class_1299<?> type;
    private int id = NEXT_ID.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    private class_1937 world;
    private double x, y, z;
    private final List<class_1297> passengers = new ArrayList<>();
    @Nullable private class_1297 vehicle;
    private boolean removed;
    private boolean sneaking;

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    /** getType */
    public class_1299<?> method_5864() { return type; }
    /** getId */
    public int method_5628() { return id; }
    /** setId: the client's copy takes the server entity's id */
    public void method_5838(int id) { this.id = id; }
    /** getDamageSources: the world's */
    public class_8109 method_48923() { return world.method_48963(); }

    /** getUuid */
    public UUID method_5667() { return uuid; }
    /** getWorld */
    public class_1937 method_37908() { return world; }
    public void setWorld(class_1937 world) { this.world = world; }
    /** getX */
    public double method_23317() { return x; }
    /** getY */
    public double method_23318() { return y; }
    /** getZ */
    public double method_23321() { return z; }

    /** setPosition */
    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** damage: a plain entity takes no damage */
    public boolean method_5643(class_1282 source, float amount) {
        return false;
    }

    /** getPassengerList */
    public List<class_1297> method_5685() { return List.copyOf(passengers); }

    /** hasPassenger */
    public boolean method_5626(class_1297 entity) { return passengers.contains(entity); }

    /** getVehicle */
    @Nullable
    public class_1297 method_5854() { return vehicle; }

    /** startRiding */
    public boolean method_5804(class_1297 mount) {
        if (vehicle != null) method_5848();
        vehicle = mount;
        mount.passengers.add(this);
        method_5814(mount.x, mount.y, mount.z);
        return true;
    }

    /** stopRiding */
    public void method_5848() {
        if (vehicle != null) vehicle.passengers.remove(this);
        vehicle = null;
    }

    /** isRemoved */
    public boolean method_31481() { return removed; }

    /** moveToWorld: the entity continues in the other world, where it stands */
    public class_1297 method_5731(class_3218 destination) {
        method_37908().removeEntity(this);
        destination.method_8649(this);
        return this;
    }

    /** discard */
    public void method_31472() {
        removed = true;
        method_5848();
        for (class_1297 p : method_5685()) p.method_5848();
    }

    /** tick: an entity 64 blocks below the world's bottom is in the void */
    public void method_5773() {
        field_6012++;
        if (world != null && method_23318() < world.method_31607() - 64) method_5825();
    }

    /** tickInVoid: the entity is removed */
    protected void method_5825() {
        method_31472();
    }

    /** isFireImmune: a plain entity burns */
    public boolean method_5753() { return false; }

    /** velocityDirty */
    public boolean field_6007;

    private boolean glowing;

    /** setGlowing */
    public void method_5834(boolean glowing) { this.glowing = glowing; }

    /** isGlowing */
    public boolean method_5851() { return glowing; }

    /** age: the ticks this entity has lived */
    public int field_6012;

    /** getServer: null on the client */
    @Nullable
    public net.minecraft.server.MinecraftServer method_5682() {
        return world instanceof class_3218 serverWorld ? serverWorld.method_8503() : null;
    }

    /** playSound: heard by the local player when played on the client */
    public void method_5783(class_3414 sound, float volume, float pitch) {
        if (world != null && world.method_8608()) host.Game.print("[sound] " + sound.method_14833() + " " + volume + " " + pitch);
    }

    /** sendMessage(Text): a command output; a plain entity ignores it */
    @Override
    public void method_43496(class_2561 message) {}

    /** getName: the entity type's translated name */
    public class_2561 method_5477() {
        class_2960 id = class_1299.method_5890(type);
        return class_2561.method_43471("entity." + id.method_12836() + "." + id.method_12832());
    }

    /** getDisplayName */
    public class_2561 method_5476() { return method_5477(); }

    /** getBlockPos */
    public class_2338 method_24515() { return new class_2338(method_31477(), method_31478(), method_31479()); }

    /** getBlockX */
    public int method_31477() { return (int) Math.floor(x); }

    /** getBlockY */
    public int method_31478() { return (int) Math.floor(y); }

    /** getBlockZ */
    public int method_31479() { return (int) Math.floor(z); }

    /** isSneaking */
    public boolean method_5715() { return sneaking; }

    /** setSneaking */
    public void method_5660(boolean sneaking) { this.sneaking = sneaking; }

    /** isSneaky */
    public boolean method_21751() { return method_5715(); }

    /** velocityModified: the velocity changed and is to be sent to clients */
    public boolean field_6037;
    private class_243 velocity = class_243.field_1353;

    /** addVelocity */
    public void method_5762(double dx, double dy, double dz) {
        velocity = new class_243(velocity.field_1352 + dx, velocity.field_1351 + dy, velocity.field_1350 + dz);
    }

    /** refreshPositionAfterTeleport */
    public void method_24203(double x, double y, double z) { method_5814(x, y, z); }

    /** getPos */
    public class_243 method_19538() { return new class_243(x, y, z); }

    /** getBodyY: the height at that share of the entity's height */
    public double method_23323(double heightScale) { return y + method_17682() * heightScale; }

    /** squaredDistanceTo(Entity) */
    public double method_5858(class_1297 entity) { return method_5707(entity.method_19538()); }

    /** squaredDistanceTo(Vec3d) */
    public double method_5707(class_243 pos) {
        double dx = x - pos.field_1352, dy = y - pos.field_1351, dz = z - pos.field_1350;
        return dx * dx + dy * dy + dz * dz;
    }

    /** getBoundingBox: its width around its position, its height up */
    public class_238 method_5829() {
        double half = method_17681() / 2.0;
        return new class_238(x - half, y, z - half, x + half, y + method_17682(), z + half);
    }

    /** getWidth: the default size of an entity type (EntityType.Builder's 0.6) */
    public float method_17681() { return 0.6F; }

    /** isAlive */
    public boolean method_5805() { return !removed; }

    /** isAttackable */
    public boolean method_5732() { return true; }

    /** isTeammate: on the same scoreboard team (the stand-in scoreboard has no teams) */
    public boolean method_5722(class_1297 other) { return false; }

    /** getArmorItems: a plain entity wears nothing */
    public Iterable<class_1799> method_5661() { return List.of(); }

    /** getHeight: the default size of an entity type (EntityType.Builder's 1.8) */
    public float method_17682() { return 1.8F; }

    /** getNameLabelHeight */
    public float method_51152() { return method_17682() + 0.5F; }

    /** dataTracker: started by initDataTracker when the entity is made */
    protected final class_2945 field_6011 = new class_2945();
    private boolean dataTrackerStarted = startDataTracker();

    private boolean startDataTracker() {
        method_5693();
        return true;
    }

    /** initDataTracker */
    protected void method_5693() {}

    /** random */
    protected final class_5819 field_5974 = class_5819.method_43047();

    private float yaw, pitch;

    /** getYaw */
    public float method_36454() { return yaw; }

    /** getPitch */
    public float method_36455() { return pitch; }

    /** setYaw */
    public void method_36456(float yaw) { this.yaw = yaw; }

    /** setPitch */
    public void method_36457(float pitch) { this.pitch = pitch; }

    /** prevYaw */
    public float field_5982;
    /** prevPitch */
    public float field_6004;

    /** setVelocity */
    public void method_18800(double x, double y, double z) { velocity = new class_243(x, y, z); }

    /** getVelocity */
    public class_243 method_18798() { return velocity; }

    private boolean noGravity;
    private int fireTicks;

    /** setNoGravity */
    public void method_5875(boolean noGravity) { this.noGravity = noGravity; }

    /** extinguish */
    public void method_5646() { fireTicks = 0; }

    /** isInvisibleTo: no entity here is invisible */
    public boolean method_5756(class_1657 player) { return false; }

    /** setPos: the position alone */
    public void method_23327(double x, double y, double z) { method_5814(x, y, z); }

    /** hasPassengers */
    public boolean method_5817() { return !passengers.isEmpty(); }

    /** removeAllPassengers */
    public void method_5772() {
        for (class_1297 passenger : method_5685()) passenger.method_5848();
    }

    private final java.util.Set<String> commandTags = new java.util.LinkedHashSet<>();

    /** getCommandTags */
    public java.util.Set<String> method_5752() { return commandTags; }

    /** addCommandTag: at most 1024 */
    public boolean method_5780(String tag) { return commandTags.size() < 1024 && commandTags.add(tag); }

    /** removeScoreboardTag */
    public boolean method_5738(String tag) { return commandTags.remove(tag); }

    /** getCameraPosVec: the eye position */
    public class_243 method_31166(float tickDelta) { return new class_243(x, y + method_17682() * 0.85F, z); }

    /** isPlayer */
    public boolean method_31747() { return false; }

    /** onPlayerCollision: a player touches this entity (the player's tick calls it) */
    public void method_5694(class_1657 player) {}

    /** shouldSave: whether the world keeps this entity when it saves */
    public boolean method_31746() { return !removed; }

    /** readCustomDataFromNbt */
    protected void method_5749(class_2487 nbt) {}

    /** writeNbt: the position, then the entity's own data */
    public class_2487 method_5647(class_2487 nbt) {
        class_2499 pos = new class_2499();
        for (double d : new double[]{x, y, z}) pos.add(class_2489.method_23241(d));
        nbt.method_10566("Pos", pos);
        method_5652(nbt);
        return nbt;
    }

    /** readNbt: the position, then the entity's own data */
    public void method_5651(class_2487 nbt) {
        class_2499 pos = nbt.method_10554("Pos", 6);
        method_5814(((class_2489) pos.get(0)).method_10697(), ((class_2489) pos.get(1)).method_10697(), ((class_2489) pos.get(2)).method_10697());
        method_5749(nbt);
    }

    /** writeCustomDataToNbt */
    protected void method_5652(class_2487 nbt) {}

    /** refreshPositionAfterTeleport */
    public void method_33574(class_243 pos) { method_5814(pos.field_1352, pos.field_1351, pos.field_1350); }
}
