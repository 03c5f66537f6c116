/* Stand-in for AzureLib's AzAnimationController: a named controller of an animator. */
package mod.azure.azurelib.rewrite.animation.controller;

import mod.azure.azurelib.rewrite.animation.impl.AzEntityAnimator;
import net.minecraft.class_1297;

public final class AzAnimationController<T extends class_1297> {

    private final String name;

    private AzAnimationController(String name) {
        this.name = name;
    }

    /**
     * The animator is ignored here, unlike AzureLib's builder, which keeps it.
     */
    public static <T extends class_1297> Builder<T> builder(AzEntityAnimator<T> animator, String name) {
        return new Builder<>(name);
    }

    public static final class Builder<T extends class_1297> {
        private final String name;

        private Builder(String name) { this.name = name; }

        public AzAnimationController<T> build() { return new AzAnimationController<>(name); }
    }
}
