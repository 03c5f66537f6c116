package garbevan.prominent.worldgen.vaaz;

import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

/**
 * Points of interest of the Kingdom of Vaaz: its first-phase world (Vaaz in the Era of
 * Tranquility) and where players arrive there.
 */
public final class VaazPOI {
    public static final class_5321<class_1937> PHASE_1_VAAZ =
            class_5321.method_29179(class_7924.field_41223, new class_2960("prominent", "vaaz_past"));

    /**
     * The tavern, where players leaving an assault instance are put down.
     */
    public static final class_243 LOCATION_TAVERN_SPAWN = new class_243(0.5, 64.0, 0.5);

    private VaazPOI() {
    }
}
