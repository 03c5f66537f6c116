/* Stand-in for Minecraft's StringIdentifiable: a value named by a string, read by that name. */
package net.minecraft;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

public interface class_3542 {

    /** asString */
    String method_15434();

    /** createCodec: an enum constant read by its asString name */
    static <E extends Enum<E> & class_3542> Codec<E> method_28140(Supplier<E[]> values) {
        E[] all = values.get();
        return json -> {
            String name = json.getAsString();
            for (E e : all) if (e.method_15434().equals(name)) return e;
            throw new IllegalArgumentException("Unknown element name: " + name);
        };
    }
}
