/* Stand-in for Minecraft's FlatChunkGeneratorConfig: a biome and the layers from the bottom up. */
package net.minecraft;

import java.util.List;
import java.util.Optional;

public class class_3232 {

    private final class_6880<class_1959> biome;
    private final List<class_3229> layers;

    public class_3232(Optional<?> structureOverrides, class_6880<class_1959> biome, List<?> features) {
        this(biome, List.of());
    }

    private class_3232(class_6880<class_1959> biome, List<class_3229> layers) {
        this.biome = biome;
        this.layers = List.copyOf(layers);
    }

    /** with(layers, structureOverrides, biome): a copy with these layers */
    public class_3232 method_46727(List<class_3229> layers, Optional<?> structureOverrides, class_6880<class_1959> biome) {
        return new class_3232(biome, layers);
    }
}
