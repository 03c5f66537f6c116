/* Stand-in for Minecraft's ParticleTypes. */
package net.minecraft;

public final class class_2398 {
    private class_2398() {}

    /**
     * Unlike the game's, these are not particle types and no registry holds them; only toString
     * names them.
     */
    private static class_2394 of(String id) {
        return new class_2394() {
            @Override
            public String toString() { return "minecraft:" + id; }
        };
    }

    /** FLAME */
    public static final class_2394 field_11240 = of("flame");
    /** END_ROD */
    public static final class_2394 field_11207 = of("end_rod");
    /** SNOWFLAKE */
    public static final class_2394 field_28013 = of("snowflake");
    /** EXPLOSION */
    public static final class_2394 field_11236 = of("explosion");
    /** EXPLOSION_EMITTER */
    public static final class_2394 field_11221 = of("explosion_emitter");
    /** WITCH */
    public static final class_2394 field_11249 = of("witch");
    /** SOUL */
    public static final class_2394 field_23114 = of("soul");
    /** SOUL_FIRE_FLAME */
    public static final class_2394 field_22246 = of("soul_fire_flame");
    /** ELECTRIC_SPARK */
    public static final class_2394 field_29644 = of("electric_spark");
    /** LAVA */
    public static final class_2394 field_11239 = of("lava");
    /** PORTAL */
    public static final class_2394 field_11214 = of("portal");
    /** CLOUD */
    public static final class_2394 field_11204 = of("cloud");

    /** SMOKE */
    public static final class_2394 field_11251 = new class_2394() {
        @Override
        public String toString() { return "minecraft:smoke"; }
    };
}
