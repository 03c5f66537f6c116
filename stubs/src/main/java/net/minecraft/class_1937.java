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
    private final class_269 scoreboard = new class_269();
    private class_6880<class_1959> biome = new class_6880.class_6883<>(
            class_5321.method_29179(class_7924.field_41236, new class_2960("plains")), new class_1959());

    protected class_1937(class_5321<class_1937> key, boolean client) {
        this.key = key;
        this.client = client;
    }

    /** isClient */
    public boolean method_8608() { return client; }

    /** The world's time in ticks. */
    protected long time;

    /** getTime */
    public long method_8510() { return time; }

    /** getRegistryKey */
    public class_5321<class_1937> method_27983() { return key; }

    /** sendEntityDamage: the server tells the players in the world */
    public void sendEntityDamage(class_1297 entity, class_1282 source) {}

    /** getScoreboard */
    public class_269 method_8428() { return scoreboard; }

    /** getBiome: the world's one biome (plains unless set) */
    public class_6880<class_1959> method_23753(class_2338 pos) { return biome; }

    public void setBiome(class_6880<class_1959> biome) { this.biome = biome; }

    private final java.util.Map<class_2338, class_2680> blocks = new java.util.HashMap<>();

    /** getBlockState: air where nothing was placed */
    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = blocks.get(pos);
        return state != null ? state : class_2246.field_10124.method_9564();
    }

    /** setBlockState(pos, state, flags) */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        blocks.put(pos, state);
        return true;
    }

    private final class_1928 gameRules = new class_1928();

    /** getGameRules: a world's own rules (a server world answers with its server's) */
    public class_1928 method_8450() { return gameRules; }

    /** getBottomY */
    public int method_31607() { return -64; }

    /** getDamageSources */
    public class_8109 method_48963() { return damageSources; }

    private class_1267 difficulty = class_1267.field_5802;

    /** getDifficulty */
    public class_1267 method_8407() { return difficulty; }

    /** Sets the level properties' difficulty (the server's setDifficulty and its difficulty packet). */
    public void setDifficulty(class_1267 difficulty) { this.difficulty = difficulty; }

    /** spawnEntity */
    public boolean method_8649(class_1297 entity) {
        entity.setWorld(this);
        entities.add(entity);
        return true;
    }

    private final class_5819 random = class_5819.method_43047();

    /** getRandom */
    public class_5819 method_8409() { return random; }

    /** getEntitiesByClass: those of the class whose boxes meet the box and that pass the predicate */
    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, java.util.function.Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 e : entities()) {
            if (type.isInstance(e) && e.method_5829().method_994(box) && predicate.test(type.cast(e))) found.add(type.cast(e));
        }
        return found;
    }

    /** playSound at a position: heard by the players near it, except the one given */
    public void method_43128(@org.jetbrains.annotations.Nullable class_1657 except, double x, double y, double z,
                             class_3414 sound, class_3419 category, float volume, float pitch) {}

    /** getEntityById */
    public class_1297 method_8469(int id) {
        for (class_1297 e : entities) if (e.method_5628() == id) return e;
        return null;
    }

    /** The entity leaves this world (it changed worlds). */
    public void removeEntity(class_1297 entity) {
        entities.remove(entity);
    }

    public List<class_1297> entities() {
        entities.removeIf(class_1297::method_31481);
        return List.copyOf(entities);
    }

    /** random */
    public final class_5819 field_9229 = random;

    /** getPlayers */
    public List<? extends class_1657> method_18456() {
        List<class_1657> players = new ArrayList<>();
        for (class_1297 e : entities()) if (e instanceof class_1657 p) players.add(p);
        return players;
    }

    /** addParticle: drawn by a client world (not rebuilt here) */
    public void method_8406(class_2394 particle, double x, double y, double z, double vx, double vy, double vz) {}

    /** getRegistryManager: a server world's are its server's; a client world has those the server syncs */
    public class_5455 method_30349() {
        if (this instanceof class_3218 world) return world.method_8503().method_30611();
        class_310 client = class_310.method_1551();
        return client != null && client.method_1576() != null ? client.method_1576().method_30611().synced() : class_5455.field_40585;
    }
}
