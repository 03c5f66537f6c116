/* Stand-in for DataFixerUpper's MapCodec: reads one field of a JSON object. */
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

@FunctionalInterface
public interface MapCodec<A> {

    A read(JsonObject object);

    /** A missing or unreadable field gives the default. */
    default MapCodec<A> orElse(A defaultValue) {
        return object -> {
            try {
                return read(object);
            } catch (RuntimeException e) {
                return defaultValue;
            }
        };
    }

    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this);
    }
}
