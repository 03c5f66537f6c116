/* Stand-in for Artifacts (mod artifacts): its feral claws, a plain item registered as artifacts:feral_claws (worn in Accessories' hand slot). */
package artifacts;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class Artifacts implements ModInitializer {
    public static class_1792 FERAL_CLAWS;

    @Override
    public void onInitialize() {
        FERAL_CLAWS = class_2378.method_10230(class_7923.field_41178, new class_2960("artifacts", "feral_claws"), new class_1792(new class_1792.class_1793()));
    }
}
