package com.miteria.immortal_riding;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_8103;

/**
 * Rule order matters: tagged sources pass first, then unridden mounts, then non-player attackers
 * are blocked, then the config decides.
 */
public class ImmortalRiding implements ModInitializer {

    public static final String MOD_ID = "immortal_riding";

    @Override
    public void onInitialize() {

        // register the config file
        ImmortalRidingConfig.register();

    }

    /**
     * check if damage is blocked for this mount
     * @param mounted_entity the entity that is being mounted
     * @param current_source the source of damage
     * @return true if the damage is blocked
     */
    public static boolean blocksDamage(class_1309 mounted_entity, class_1282 current_source) {

        // damage carrying this tag is never blocked
        if (current_source.method_48789(class_8103.field_42242)) return false;

        // make sure the entity is being ridden by a player
        boolean is_being_ridden = false;
        // Any one class_1657 among the passengers is enough; with no passengers the loop never
        // runs and damage passes through.
        for (class_1297 current_rider : mounted_entity.method_5685()) {
            if (current_rider instanceof class_1657) {
                is_being_ridden = true;
                break;
            }
        }
        if (!is_being_ridden) return false;

        // anything that isn't a player attacking is always blocked
        if (!(current_source.method_5529() instanceof class_1657 attacking_player)) return true;

        // Read on every hit rather than cached, so a fallback is used until the config has loaded.
        ImmortalRidingConfig config = ImmortalRidingConfig.get();

        // cause: rider damage
        // the attacking player is a passenger of this mount
        if (mounted_entity.method_5626(attacking_player)) return !config.allow_rider_damage;


        // cause: another player
        return !config.allow_player_damage;

    }

}
