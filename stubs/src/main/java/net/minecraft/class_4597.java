/* Stand-in for Minecraft's VertexConsumerProvider: hands out a buffer per render layer. */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public interface class_4597 {

    class_4588 getBuffer(class_1921 layer);

    /** Immediate: keeps one buffer per layer, which holds what was drawn with it. */
    class class_4598 implements class_4597 {
        public final Map<class_1921, class_287> buffers = new LinkedHashMap<>();

        @Override
        public class_4588 getBuffer(class_1921 layer) {
            return buffers.computeIfAbsent(layer, l -> new class_287());
        }

        /** draw: flushes what was buffered (kept here for the reader) */
        public void method_22993() {}
    }
}
