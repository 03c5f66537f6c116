package garbevan.prominent;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.entrypoint.PreLaunchEntrypoint;

/**
 * Runs before {@code ModInitializer}s and migrates old config files once: if the
 * new location is empty the old file is copied across; if it already exists it is
 * never touched.
 */
public class ProminentPreLaunch implements PreLaunchEntrypoint {

    // relative to the config root: old location -> current location.
    private static final String[][] MOVED = {
        {"prominent/combat_leap.json5",            "combat_leap/config.json5"},
        {"prominent/combat_leap_weapons.json5",    "combat_leap/weapons.json5"},
        {"prominent/combat_leap_jumps.json5",      "combat_leap/jumps.json5"},
        {"prominent/spell_engine/default_weapon_spells.json5", "combat_spells.json5"},
        {"prominent/attributes/magic_resistance.json5",        "magic_resistance.json5"},
        {"prominent/client/attribute_tooltip_order.json5",     "attribute_tooltip_order.json5"},
        {"prominent/nametag_spellbook_icons.json", "class_nametags.json5"},
    };

    /**
     * Paths in MOVED resolve against Fabric's config directory.
     */
    @Override
    public void onPreLaunch() {
        Path config = FabricLoader.getInstance().getConfigDir();
        for (String[] move : MOVED) {
            Path from = config.resolve(move[0]);
            Path to = config.resolve(move[1]);
            // The old file is copied, not moved. Later launches skip the entry only because the
            // destination now exists.
            if (!Files.isRegularFile(from) || Files.exists(to)) continue; // nothing to do, or already migrated
            try {
                if (to.getParent() != null) Files.createDirectories(to.getParent());
                // Without REPLACE_EXISTING this throws if the target appeared after the check.
                // That exception is caught below.
                Files.copy(from, to);
            } catch (IOException e) {
                // A failed entry is only reported, and the loop carries on with the remaining
                // moves.
                System.err.println("[Prominent] couldn't copy old config " + move[0] + " to " + move[1] + ": " + e);
            }
        }
    }
}
