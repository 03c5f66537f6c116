/* Stand-in for Fabric API's DynamicRegistries: registries whose entries are read from data JSON when the server loads its data. */
package net.fabricmc.fabric.api.event.registry;

import com.mojang.serialization.Codec;
import net.minecraft.class_2378;
import net.minecraft.class_5321;

import java.util.ArrayList;
import java.util.List;

public final class DynamicRegistries {

    /** A registered dynamic registry: its key, its entries' codec, and whether the client gets it. */
    public record Entry<T>(class_5321<? extends class_2378<T>> key, Codec<T> codec, boolean synced) {}

    private static final List<Entry<?>> ENTRIES = new ArrayList<>();

    private DynamicRegistries() {}

    public static synchronized <T> void register(class_5321<? extends class_2378<T>> key, Codec<T> codec) {
        ENTRIES.add(new Entry<>(key, codec, false));
    }

    public static synchronized <T> void registerSynced(class_5321<? extends class_2378<T>> key, Codec<T> codec) {
        ENTRIES.add(new Entry<>(key, codec, true));
    }

    public static synchronized List<Entry<?>> entries() {
        return List.copyOf(ENTRIES);
    }
}
