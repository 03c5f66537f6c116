package garbevan.prominent.config.armorsets;

import garbevan.necronomicon.api.config.v1.NecConfigAPI;
import garbevan.necronomicon.config.NecConfig;

public class JuggernautSetConfig {
    // Returned by get() until the file has been read.
    private static final JuggernautSetConfig FALLBACK = new JuggernautSetConfig();

    @NecConfig
    public static JuggernautSetConfig INSTANCE;

    public static String getFile() {
        return NecConfigAPI.getFile("prominent/armor_sets/juggernaut.json5");
    }

    public static JuggernautSetConfig get() {
        return INSTANCE != null ? INSTANCE : FALLBACK;
    }

    // The share of damage one level of mythicupgrades:damage_deflection deflects, as these
    // percentages count it.
    private static final double DEFLECTION_PERCENT_PER_LEVEL = 10.0;

    /** The lowest amplifier that deflects the given percent: 10 gives 0, 20 gives 1. */
    public static int deflectionAmplifier(double percent) {
        return Math.max(0, (int) Math.ceil(percent / DEFLECTION_PERCENT_PER_LEVEL) - 1);
    }

    public double sapphire_spikes_deflection_percent = 10.0;
    public double tortoise_shell_deflection_percent = 20.0;
    public double tortoise_shell_proc_chance_percent = 25.0;
    public double tortoise_shell_proc_extra_deflection_percent = 20.0;
    public double tortoise_shell_proc_duration_seconds = 5.0;
}
