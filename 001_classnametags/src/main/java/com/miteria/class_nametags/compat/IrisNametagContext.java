package com.miteria.class_nametags.compat;

import net.fabricmc.loader.api.FabricLoader;

import net.irisshaders.iris.shaderpack.materialmap.NamespacedId;
import net.irisshaders.iris.shaderpack.materialmap.WorldRenderingSettings;
import net.irisshaders.iris.uniforms.CapturedRenderingState;

/**
 * Marks what is drawn between {@link #push()} and {@link #pop(int)} as a name tag for Iris shaders, as
 * Iris does for the vanilla label. Gated like {@link OpacPartyCompat}: the Iris types are only in
 * {@link Holder}, which is loaded only when Iris is present.
 */
public final class IrisNametagContext {
    private IrisNametagContext() {}

    /**
     * Read once, when this class is initialized.
     */
    private static final boolean IRIS_LOADED = FabricLoader.getInstance().isModLoaded("iris");

    /** Sets the name-tag entity id and returns the one it replaced; 0 without Iris. */
    public static int push() {
        if (!IRIS_LOADED) return 0;
        return Holder.push();
    }

    /** Restores the entity id that {@link #push()} returned; nothing without Iris. */
    public static void pop(int previous) {
        if (!IRIS_LOADED) return;
        Holder.pop(previous);
    }

    private static final class Holder {
        private static final NamespacedId NAME_TAG = new NamespacedId("minecraft", "name_tag");

        static int push() {
            int previous = CapturedRenderingState.INSTANCE.getCurrentRenderedEntity();
            CapturedRenderingState.INSTANCE.setCurrentEntity(WorldRenderingSettings.INSTANCE.getEntityIds().applyAsInt(NAME_TAG));
            return previous;
        }

        static void pop(int previous) {
            CapturedRenderingState.INSTANCE.setCurrentEntity(previous);
        }
    }
}
