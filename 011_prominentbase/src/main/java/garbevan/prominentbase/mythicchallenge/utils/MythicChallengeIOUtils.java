/*
 * Clears a per-world dimension folder and seeds it with one region file copied from the config
 * directory. The copy can run on the calling thread or, through copyRegionAsync, on the default
 * async pool. Any failure is logged and not rethrown.
 */
package garbevan.prominentbase.mythicchallenge.utils;

import garbevan.prominentbase.ProminentBase;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

public class MythicChallengeIOUtils {

    /**
     * The returned future completes normally even when the copy fails, because copyRegion catches
     * and logs every exception itself.
     */
    public static CompletableFuture<Void> copyRegionAsync(MinecraftServer server, String worldId) {
        return CompletableFuture.runAsync(() -> copyRegion(server, worldId));
    }

    public static void copyRegion(MinecraftServer server, String worldId) {
        Path basePath = server.method_27050(class_5218.field_24184).getParent();
        Path dimensionPath = basePath.resolve("dimensions/prominent/" + worldId);
        Path sourcePath = FabricLoader.getInstance().getConfigDir().resolve("prominent/dimensions/challenge_arena/r.0.0.mca");
        try {
            if (Files.exists(dimensionPath)) {
                try (Stream<Path> walk = Files.walk(dimensionPath)) {
                    // Reverse path order visits children before their parent directories, so each
                    // directory is already empty when its turn to be deleted comes.
                    walk.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
                }
            }
            Path targetPath = dimensionPath.resolve("region/r.0.0.mca");
            Files.createDirectories(targetPath.getParent());
            // Without REPLACE_EXISTING this copy throws if the target file already exists, which
            // is why the old folder is cleared first.
            Files.copy(sourcePath, targetPath);
        } catch (Exception e) {
            ProminentBase.LOGGER.error("Failed to copy region", e);
        }
    }
}
