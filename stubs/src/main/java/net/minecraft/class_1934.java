/* Stand-in for Minecraft's GameMode. */
package net.minecraft;

public enum class_1934 {
    /** SURVIVAL */
    field_9215,
    /** CREATIVE */
    field_9220,
    /** ADVENTURE */
    field_9216,
    /** SPECTATOR */
    field_9219;

    /** isBlockBreakingRestricted: adventure and spectator */
    public boolean method_8387() { return this == field_9216 || this == field_9219; }

    /** setAbilities: what each mode allows */
    public void method_8382(class_1656 abilities) {
        abilities.field_7478 = this == field_9220 || this == field_9219;
        abilities.field_7477 = this == field_9220;
        abilities.field_7480 = this == field_9220 || this == field_9219;
        abilities.field_7479 = this == field_9219 || (this == field_9220 && abilities.field_7479);
        abilities.field_7476 = !method_8387();
    }
}
