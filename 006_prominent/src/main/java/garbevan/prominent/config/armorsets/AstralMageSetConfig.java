/*
 * Holds the astral mage set's numbers, loaded into INSTANCE from astral_mage.json5 once
 * registered. get() serves a default-valued instance until then, so reading through it never
 * yields null.
 */
package garbevan.prominent.config.armorsets;

import garbevan.necronomicon.api.config.v1.NecConfigAPI;
import garbevan.necronomicon.config.NecConfig;

import java.util.ArrayList;
import java.util.List;

public class AstralMageSetConfig {
    // Returned by get() until the file has been read.
    private static final AstralMageSetConfig FALLBACK = new AstralMageSetConfig();

    @NecConfig
    public static AstralMageSetConfig INSTANCE;

    public static String getFile() {
        return NecConfigAPI.getFile("prominent/armor_sets/astral_mage.json5");
    }

    public static AstralMageSetConfig get() {
        return INSTANCE != null ? INSTANCE : FALLBACK;
    }

    public double prismatic_shift_bonus_percent = 20.0;
    public double prismatic_shift_duration_seconds = 6.0;
    public double prismatic_focus_bonus_percent = 20.0;
    public double prismatic_focus_duration_seconds = 8.0;
    /**
     * Starts empty. Each constructed instance builds its own ArrayList, so FALLBACK's list is
     * never the same object as that of any other instance made with new.
     */
    public List<String> big_spell_ids = new ArrayList<>();
    public double woven_elements_bonus_percent = 30.0;
    public double cosmic_convergence_window_seconds = 5.0;
    public double cosmic_convergence_damage_percent = 25.0;
    public double astral_overload_nova_bonus_percent = 25.0;
    public double astral_overload_speed_percent = 15.0;
    public double astral_overload_speed_duration_seconds = 4.0;
    /**
     * Written as a ratio, unlike the percent fields above, which use 25.0 for a quarter.
     */
    public double astral_detonation_max_school_ratio = 1.0;
}
