package garbevan.prominentbase.registry;

import net.minecraft.class_1792;

public class ProminentBaseBlocks {
    public static final class_1792 PRIMORDIAL_FORGE_ITEM = ProminentBaseItems.register("primordial_forge", new class_1792(new class_1792.class_1793()));

    public static void register() {
        // The fields above register when the class loads.
    }
}
