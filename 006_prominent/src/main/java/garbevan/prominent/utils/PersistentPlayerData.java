package garbevan.prominent.utils;

import com.faux.customentitydata.api.CustomDataHelper;

import net.minecraft.class_2487;
import net.minecraft.class_2520;
import net.minecraft.class_3222;

/**
 * Access to a player's persistent data through {@link CustomDataHelper}.
 */
public final class PersistentPlayerData {
    private PersistentPlayerData() {
    }

    /** Returns a copy of the player's persistent data; write changes back with set. */
    public static class_2487 get(class_3222 player) {
        // The result is a copy, so edits take effect only after set.
        return CustomDataHelper.getPersistentData(player).method_10553();
    }

    public static void set(class_3222 player, class_2487 data) {
        CustomDataHelper.setPersistentData(player, data);
    }

    /**
     * Moves the given keys from the player's custom data into its persistent data (existing
     * persistent values win), then removes them from the custom data. No-op if none are present.
     */
    public static void migrateLegacyKeys(class_3222 player, String... keys) {
        class_2487 custom = CustomDataHelper.getCustomData(player);
        boolean found = false;
        for (String key : keys) {
            // This returns early so nothing is rewritten when no listed key is present.
            if (custom.method_10545(key)) { found = true; break; }
        }
        if (!found) return;

        class_2487 persistent = get(player);
        // Keys are removed from a copy, which then replaces the custom data.
        class_2487 cleaned = custom.method_10553();
        for (String key : keys) {
            class_2520 element = cleaned.method_10580(key);
            if (element != null) {
                // An existing persistent value is kept and the legacy value is dropped. The moved
                // element is copied, not shared.
                if (!persistent.method_10545(key)) persistent.method_10566(key, element.method_10707());
                cleaned.method_10551(key);
            }
        }
        // The custom data is written before the persistent data.
        CustomDataHelper.setCustomData(player, cleaned);
        set(player, persistent);
    }
}
