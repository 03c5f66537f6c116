/*
 * Registers a prominent:player_level text provider with xaero_ui_tweaks that shows the client's
 * TalentTree level as plain text, using 1 with no local player and raising any lower level to 1,
 * so 0 shows as 1.
 */
package garbevan.prominent.client.xaero;

import com.miteria.xaero_ui_tweaks.XaeroUiTweaksApi;

import garbevan.prominent_talents.util.TalentTree;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;

public final class XaeroUiTweaksCompat {
    private XaeroUiTweaksCompat() {}

    public static void register() {
        XaeroUiTweaksApi.registerTextProvider(new class_2960("prominent", "player_level"), () -> {
            int level = class_310.method_1551().field_1724 == null ? 1 : Math.max(1, TalentTree.getClientLevel());
            return class_2561.method_43470(Integer.toString(level));
        });
    }
}
