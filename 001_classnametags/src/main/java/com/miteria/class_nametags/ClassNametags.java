package com.miteria.class_nametags;

import com.miteria.class_nametags.combat.CombatTracker;
import com.miteria.class_nametags.config.ClassNametagsConfig;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ObjectShare;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClassNametags implements ClientModInitializer {
    public static final String MOD_ID = "class_nametags";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /** Extra label height published to other mods for the class line. */
    public static final float EXTRA_LABEL_HEIGHT = 20f;

    @Override
    public void onInitializeClient() {
        // Registration comes before publishState so the published active flag is read from the
        // registered config rather than the built-in defaults that get() returns before
        // initialization.
        ClassNametagsConfig.register();
        CombatTracker.register();
        publishState();
    }

    /**
     * Exposes feature state to other mods via Fabric ObjectShare: whether the mod is enabled
     * ({@code "classnametags:active"}) and the extra label height ({@code "classnametags:extra_label_height"},
     * a {@code float} stored as {@link Float}).
     */
    public static void publishState() {
        // The values are put once as a snapshot, so other mods see a changed enabled setting only
        // after publishState is called again.
        ObjectShare share = FabricLoader.getInstance().getObjectShare();
        share.put("classnametags:active", ClassNametagsConfig.get().enabled);
        share.put("classnametags:extra_label_height", EXTRA_LABEL_HEIGHT);
    }
}
