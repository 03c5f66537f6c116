/* Stand-in for Fantasy (xyz.nucleoid.fantasy): worlds opened and deleted while the server runs. A
   persistent world keeps its folder <save>/dimensions/<namespace>/<path> until it is deleted. */
package xyz.nucleoid.fantasy;

import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_5218;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.stream.Stream;

public final class Fantasy {

    private static final Map<MinecraftServer, Fantasy> BY_SERVER = new WeakHashMap<>();

    private final MinecraftServer server;

    private Fantasy(MinecraftServer server) {
        this.server = server;
    }

    public static Fantasy get(MinecraftServer server) {
        return BY_SERVER.computeIfAbsent(server, Fantasy::new);
    }

    public RuntimeWorldHandle getOrOpenPersistentWorld(class_2960 key, RuntimeWorldConfig config) {
        class_5321<class_1937> worldKey = class_5321.method_29179(class_7924.field_41223, key);
        class_3218 world = server.method_3847(worldKey);
        if (world == null) {
            try {
                Files.createDirectories(folder(worldKey));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            // The world is added without the config's generator, dimension type or seed, unlike
            // Fantasy, which builds the world from them; only difficulty and boolean game rules
            // are applied next.
            world = server.addWorld(worldKey);
            config.applyTo(world);
        }
        return new RuntimeWorldHandle(this, world);
    }

    void delete(class_3218 world) {
        server.removeWorld(world.method_27983());
        Path folder = folder(world.method_27983());
        if (!Files.exists(folder)) return;
        try (Stream<Path> walk = Files.walk(folder)) {
            walk.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Path folder(class_5321<class_1937> worldKey) {
        class_2960 id = worldKey.method_29177();
        return server.method_27050(class_5218.field_24184).getParent()
                .resolve("dimensions").resolve(id.method_12836()).resolve(id.method_12832());
    }
}
