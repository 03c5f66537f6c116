/* Stand-in for AzureLib's AzAnimationControllerContainer: the controllers an animator registered. */
package mod.azure.azurelib.rewrite.animation.controller;

import net.minecraft.class_1297;

import java.util.ArrayList;
import java.util.List;

public final class AzAnimationControllerContainer<T extends class_1297> {

    private final List<AzAnimationController<T>> controllers = new ArrayList<>();

    @SafeVarargs
    public final void add(AzAnimationController<T>... added) {
        controllers.addAll(List.of(added));
    }
}
