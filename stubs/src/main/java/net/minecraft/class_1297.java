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

    /** discard */
    public void method_31472() {
        removed = true;
        method_5848();
        for (class_1297 p : method_5685()) p.method_5848();
    }

    /** tick */
    public void method_5773() {}

    /** getName: the entity type's translated name */
    public class_2561 method_5477() {
        class_2960 id = class_1299.method_5890(type);
        return class_2561.method_43471("entity." + id.method_12836() + "." + id.method_12832());
    }

    /** getDisplayName */
    public class_2561 method_5476() { return method_5477(); }

    /** playSound: heard by the local player when played on the client */
    public void method_5783(class_3414 sound, float volume, float pitch) {
        if (world != null && world.method_8608()) host.Game.print("[sound] " + sound.method_14833() + " " + volume + " " + pitch);
    }

    /** sendMessage(Text): a command output; a plain entity ignores it */
    @Override
    public void method_43496(class_2561 message) {}
}
