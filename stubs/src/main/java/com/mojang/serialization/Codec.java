/*
 * Stand-in for DataFixerUpper's Codec, decoding only: reads a value from a JSON tree. A failed read
 * throws IllegalArgumentException inside, which parse turns into an error result.
 */
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;

@FunctionalInterface
public interface Codec<A> {

    Codec<Boolean> BOOL = json -> json.getAsJsonPrimitive().getAsBoolean();
    Codec<Integer> INT = json -> json.getAsJsonPrimitive().getAsInt();
    Codec<Float> FLOAT = json -> json.getAsJsonPrimitive().getAsFloat();
    Codec<String> STRING = json -> json.getAsJsonPrimitive().getAsString();

    /** Reads the value; a bad input throws. */
    A read(JsonElement json);

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        try {
            return DataResult.success(read((JsonElement) input));
        } catch (RuntimeException e) {
            return DataResult.error(String.valueOf(e.getMessage()));
        }
    }

    default Codec<List<A>> listOf() {
        return json -> {
            if (!json.isJsonArray()) throw new IllegalArgumentException("Not a list: " + json);
            List<A> list = new ArrayList<>();
            for (JsonElement element : (JsonArray) json) list.add(read(element));
            return List.copyOf(list);
        };
    }

    default MapCodec<A> fieldOf(String name) {
        return object -> {
            JsonElement value = object.get(name);
            if (value == null) throw new IllegalArgumentException("No key " + name + " in " + object);
            return read(value);
        };
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return object -> object.has(name) ? read(object.get(name)) : defaultValue;
    }
}
