/* Stand-in for Minecraft's DamageSources: creates the damage sources of the vanilla types. */
package net.minecraft;

import org.jetbrains.annotations.Nullable;

/**
 * Builds damage sources whose types are read once per key from classpath JSON and cached, with a
 * missing file giving the path as the message id, where Minecraft reads the damage type registry.
 */
public class class_8109 {

    /** create */
    public class_1282 method_48795(class_5321<class_8110> key, @Nullable class_1297 attacker) {
        return new class_1282(new class_6880.class_6883<>(key, type(key)), attacker);
    }

    /** create(key) */
    public class_1282 method_48795(class_5321<class_8110> key) {
        return method_48795(key, null);
    }

    private static final java.util.Map<class_5321<class_8110>, class_8110> TYPES = new java.util.concurrent.ConcurrentHashMap<>();

    /** A damage type as its data file data/<ns>/damage_type/<path>.json gives it; the path as message id without one. */
    private static class_8110 type(class_5321<class_8110> key) {
        return TYPES.computeIfAbsent(key, k -> {
            class_2960 id = k.method_29177();
            try (java.io.InputStream in = class_8109.class.getClassLoader().getResourceAsStream(
                    "data/" + id.method_12836() + "/damage_type/" + id.method_12832() + ".json")) {
                if (in == null) return new class_8110(id.method_12832());
                com.google.gson.JsonObject json = com.google.gson.JsonParser.parseReader(
                        new java.io.InputStreamReader(in, java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
                return new class_8110(json.get("message_id").getAsString());
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        });
    }

    /** create(key, attacker) */
    public class_1282 method_48796(class_5321<class_8110> key, @Nullable class_1297 attacker) {
        return method_48795(key, attacker);
    }

    /** generic */
    public class_1282 method_48830() {
        // A new source is made on each call, where Minecraft reuses one cached instance.
        return method_48795(class_8111.field_42336, null);
    }

    /** mobAttack */
    public class_1282 method_48812(class_1309 attacker) {
        return method_48795(class_8111.MOB_ATTACK, attacker);
    }

    /** playerAttack */
    public class_1282 method_48802(class_1657 attacker) {
        return method_48795(class_8111.field_42347, attacker);
    }

    /** magic */
    public class_1282 method_48831() {
        return method_48795(class_8111.field_42349, null);
    }

    /** genericKill */
    public class_1282 method_51847() {
        return method_48795(class_8111.field_42343, null);
    }
}
