/* Stand-in for Minecraft's World: its key, side, entities and damage sources. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1937 {

    /** OVERWORLD */
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(class_7924.field_41223, new class_2960("overworld"));

    private final class_5321<class_1937> key;
    private final boolean client;
    protected final List<class_1297> entities = new ArrayList<>();
    private final class_8109 damageSources = new class_8109();

    protected class_1937(class_5321<class_1937> key, boolean client) {
        this.key = key;
        this.client = client;
    }

    /** isClient */
    public boolean method_8608() { return client; }

    /** getRegistryKey */
    public class_5321<class_1937> method_27983() { return key; }

    /** getDamageSources */
    public class_8109 method_48963() { return damageSources; }

    /** spawnEntity */
    public boolean method_8649(class_1297 entity) {
        entity.setWorld(this);
        entities.add(entity);
        return true;
    }

    /** getEntityById */
    public class_1297 method_8469(int id) {
        for (class_1297 e : entities) if (e.method_5628() == id) return e;
        return null;
    }

    public List<class_1297> entities() {
        entities.removeIf(class_1297::method_31481);
        return List.copyOf(entities);
    }

    /** playSound at a position: heard by the players near it, except the one given */
    public void method_43128(@org.jetbrains.annotations.Nullable class_1657 except, double x, double y, double z,
                             class_3414 sound, class_3419 category, float volume, float pitch) {}
}
