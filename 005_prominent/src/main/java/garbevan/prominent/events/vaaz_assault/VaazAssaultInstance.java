/*
 * Keeps one owner's copy of the Vaaz assault arena as a persistent runtime world opened through
 * Fantasy. A fresh instance copies region, entities and poi files from the shared "vaaz_assault"
 * dimension folder into its own folder, opens the world, then seeds its encounter generation one
 * past the global one. A restored instance reopens an existing folder and reloads its player sets
 * from the NBT that writeNbt produced. Callers tick it to time how long it has been empty, ask
 * shouldClose, and then call close, which sends players inside to the Phase 1 tavern and deletes
 * the world.
 */
package garbevan.prominent.events.vaaz_assault;

import garbevan.prominent.utils.VaazAssaultNpcManager;
import garbevan.prominent.worldgen.vaaz.VaazPOI;

import io.wispforest.owo.offline.OfflineDataLookup;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.dimension.v1.FabricDimensions;
import net.minecraft.class_1928;
import net.minecraft.class_1959;
import net.minecraft.class_2246;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2489;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2897;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3229;
import net.minecraft.class_3232;
import net.minecraft.class_5218;
import net.minecraft.class_5321;
import net.minecraft.class_5454;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

import xyz.nucleoid.fantasy.Fantasy;
import xyz.nucleoid.fantasy.RuntimeWorldConfig;
import xyz.nucleoid.fantasy.RuntimeWorldHandle;

public final class VaazAssaultInstance {

    /**
     * 12000 ticks, ten minutes at 20 ticks per second, that an emptied instance may stay open
     * before shouldClose returns true.
     */
    public static final long EMPTY_GRACE_TICKS = 20L * 60L * 10L;
    private static final String DIMENSION_TYPE_PATH = "cinderstone_depths";
    private static final String ARENA_BIOME_PATH = "city_of_vaaz";
    /**
     * Only these subfolders of the template dimension are copied into a new instance.
     */
    private static final List<String> COPIED_DIMENSION_FOLDERS = List.of("region", "entities", "poi");

    public final UUID instanceUuid;
    public final String ownerKey;
    public final class_2960 worldId;
    public final RuntimeWorldHandle worldHandle;

    // Every player who has entered this instance.
    private final Set<UUID> participants = new LinkedHashSet<>();
    // Players who completed the assault within this instance.
    private final Set<UUID> completed = new LinkedHashSet<>();
    // World time at which the instance became empty, or -1 while players are inside.
    private long emptySinceTime = -1L;

    /**
     * Order matters: the template files must be in the instance folder before openInstanceWorld
     * loads it, and seeding the generation needs world(), so it comes last.
     */
    private VaazAssaultInstance(MinecraftServer server, UUID uuid, String ownerKey, boolean freshInstance) {
        this.instanceUuid = uuid;
        this.ownerKey = ownerKey;
        String worldPath = worldPathFor(uuid);
        this.worldId = new class_2960("prominent", worldPath);
        if (freshInstance) {
            copyDimensionData(server, worldPath);
        }
        this.worldHandle = openInstanceWorld(server, this.worldId);
        if (freshInstance) {
            // The instance starts one past the global counter, e.g. a global generation of 3 seeds
            // this world with 4; restored instances keep their saved value.
            int legacyGeneration = VaazAssaultState.getLegacyGlobal(server).getEncounterGeneration();
            VaazAssaultState.get(world()).seedGeneration(legacyGeneration + 1);
        }
    }

    public static VaazAssaultInstance create(MinecraftServer server, UUID uuid, String ownerKey) {
        return new VaazAssaultInstance(server, uuid, ownerKey, true);
    }

    /**
     * Requires the region folder that create copied to still exist, and throws
     * IllegalStateException otherwise; participant lists absent from the NBT read as empty.
     */
    public static VaazAssaultInstance restore(MinecraftServer server, class_2487 nbt) {
        UUID uuid = nbt.method_25926("uuid");
        String worldPath = worldPathFor(uuid);
        if (!hasWorldFolder(server, worldPath)) {
            throw new IllegalStateException("Instance world folder is missing for " + uuid);
        }
        VaazAssaultInstance instance = new VaazAssaultInstance(server, uuid, nbt.method_10558("owner"), false);
        // 8 is the string tag type
        readUuids(nbt.method_10554("participants", 8), instance.participants);
        readUuids(nbt.method_10554("completed", 8), instance.completed);
        return instance;
    }

    /**
     * The world path is not stored because worldPathFor derives it from the uuid again on restore.
     */
    public class_2487 writeNbt() {
        class_2487 nbt = new class_2487();
        nbt.method_25927("uuid", this.instanceUuid);
        nbt.method_10582("owner", this.ownerKey);
        nbt.method_10566("participants", writeUuids(this.participants));
        nbt.method_10566("completed", writeUuids(this.completed));
        return nbt;
    }

    public class_3218 world() {
        return this.worldHandle.asWorld();
    }

    public void addParticipant(UUID playerUuid) {
        this.participants.add(playerUuid);
    }

    /**
     * Adding to participants too keeps completed a subset of participants, which
     * isUnfinishedParticipant and the containsAll check in shouldClose rely on.
     */
    public void markCompleted(UUID playerUuid) {
        this.participants.add(playerUuid);
        this.completed.add(playerUuid);
    }

    public boolean isUnfinishedParticipant(UUID playerUuid) {
        return this.participants.contains(playerUuid) && !this.completed.contains(playerUuid);
    }

    public boolean isAmagulDefeated() {
        return VaazAssaultState.get(world()).isAmagulDefeated();
    }

    /**
     * Records the world time of the first tick with nobody inside; later empty ticks keep that
     * time, and any tick with players resets it to -1, so the grace timer only starts if this is
     * called regularly.
     */
    public void tick() {
        class_3218 world = world();
        if (!world.method_18456().isEmpty()) {
            this.emptySinceTime = -1L;
        } else if (this.emptySinceTime < 0L) {
            this.emptySinceTime = world.method_8510();
        }
    }

    public boolean shouldClose() {
        class_3218 world = world();
        if (!world.method_18456().isEmpty()) {
            return false;
        }
        // Closes at once once every player who entered has completed; with no participants this is
        // skipped and only the grace timer applies.
        if (!this.participants.isEmpty() && this.completed.containsAll(this.participants)) {
            return true;
        }
        // E.g. emptied at time 1000, this returns true from time 13001 onward.
        return this.emptySinceTime >= 0L && world.method_8510() - this.emptySinceTime > EMPTY_GRACE_TICKS;
    }

    public void close(MinecraftServer server) {
        class_3218 world = world();
        class_3218 vaazPast = server.method_3847(VaazPOI.PHASE_1_VAAZ);

        // The player list is copied because teleporting players out changes the world's own list
        // during the loop.
        for (class_3222 player : List.copyOf(world.method_18456())) {
            // If the Phase 1 world is not loaded, online players are not moved.
            if (vaazPast == null) continue;
            FabricDimensions.teleport(player, vaazPast,
                    new class_5454(VaazPOI.LOCATION_TAVERN_SPAWN, class_243.field_1353, 52.5f, 2.5f));
        }

        // Saved data of offline players still inside this world is rewritten so they log in at the
        // tavern instead of in a deleted dimension.
        for (UUID uuid : OfflineDataLookup.savedPlayers()) {
            moveOfflinePlayerToTavernIfInside(uuid);
        }

        // The NPC manager is told which world closed while its key is still readable, before the
        // handle deletes the world.
        VaazAssaultNpcManager.onAssaultWorldClosed(world.method_27983());
        this.worldHandle.delete();
    }

    /**
     * The saved "Dimension" string is parsed and compared with worldId; data naming any other
     * world is left untouched.
     */
    private void moveOfflinePlayerToTavernIfInside(UUID playerUuid) {
        class_2487 playerNbt = OfflineDataLookup.get(playerUuid);
        if (playerNbt == null) return;
        class_2960 dimensionId = class_2960.method_12829(playerNbt.method_10558("Dimension"));
        if (!this.worldId.equals(dimensionId)) return;
        OfflineDataLookup.edit(playerUuid, VaazAssaultInstance::editOfflineNbtToTavern);
    }

    /**
     * Mutates and returns the same compound: Dimension becomes the Phase 1 id and Pos the tavern's
     * x, y and z as doubles; other fields such as rotation are kept.
     */
    public static class_2487 editOfflineNbtToTavern(class_2487 nbt) {
        nbt.method_10582("Dimension", VaazPOI.PHASE_1_VAAZ.method_29177().toString());
        class_2499 pos = new class_2499();
        pos.add(class_2489.method_23241(VaazPOI.LOCATION_TAVERN_SPAWN.field_1352));
        pos.add(class_2489.method_23241(VaazPOI.LOCATION_TAVERN_SPAWN.field_1351));
        pos.add(class_2489.method_23241(VaazPOI.LOCATION_TAVERN_SPAWN.field_1350));
        nbt.method_10566("Pos", pos);
        return nbt;
    }

    /**
     * Dashes become underscores, e.g. 123e4567-e89b-... gives vaaz_assault_i_123e4567_e89b_...;
     * uuidFromWorldPath reverses this, which works because a UUID string has no underscores.
     */
    public static String worldPathFor(UUID uuid) {
        return "vaaz_assault_i_" + uuid.toString().replace("-", "_");
    }

    /**
     * Expects the vaaz_assault_i_ prefix; a shorter or malformed path throws.
     */
    public static UUID uuidFromWorldPath(String worldPath) {
        return UUID.fromString(worldPath.substring("vaaz_assault_i_".length()).replace("_", "-"));
    }

    private static boolean hasWorldFolder(MinecraftServer server, String worldPath) {
        return Files.isDirectory(dimensionPath(server, worldPath).resolve("region"));
    }

    /**
     * Resolves against the parent of the server's save path, e.g. worldPath "vaaz_assault" gives
     * <parent>/dimensions/prominent/vaaz_assault.
     */
    private static Path dimensionPath(MinecraftServer server, String worldPath) {
        return server.method_27050(class_5218.field_24184)
                .getParent()
                .resolve("dimensions/prominent/" + worldPath);
    }

    private static void copyDimensionData(MinecraftServer server, String worldPath) {
        Path sourceRoot = dimensionPath(server, "vaaz_assault");
        Path targetRoot = dimensionPath(server, worldPath);
        try {
            // A leftover folder is removed deepest-first, since reverse order puts children before
            // parents, so Files.copy, which throws when a target exists, does not fail; delete
            // results are ignored.
            if (Files.exists(targetRoot)) {
                try (var walk = Files.walk(targetRoot)) {
                    walk.sorted(java.util.Comparator.reverseOrder())
                            .forEach(path -> path.toFile().delete());
                }
            }
            for (String folder : COPIED_DIMENSION_FOLDERS) {
                Path source = sourceRoot.resolve(folder);
                // Missing template subfolders are skipped here; only region is required
                // afterwards.
                if (!Files.isDirectory(source)) continue;
                Path target = targetRoot.resolve(folder);
                Files.createDirectories(target);
                try (var files = Files.list(source)) {
                    for (Path file : files.toList()) {
                        // Only top-level regular files are copied; nested directories inside a
                        // subfolder are not.
                        if (Files.isRegularFile(file)) {
                            Files.copy(file, target.resolve(file.getFileName().toString()));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Failed to copy Vaaz assault dimension data to " + worldPath, e);
        }
        // Reaching this with no region folder means the template had none, so the instance cannot
        // hold the arena.
        if (!Files.isDirectory(targetRoot.resolve("region"))) {
            throw new IllegalStateException("Static Vaaz assault dimension folder has no region data at " + sourceRoot);
        }
    }

    /**
     * Fantasy opens the world under id, or returns it if already open; the biome lookup throws
     * when the arena biome is not registered.
     */
    private static RuntimeWorldHandle openInstanceWorld(MinecraftServer server, class_2960 id) {
        class_6880.class_6883<class_1959> biome = server.method_30611()
                .method_30530(class_7924.field_41236)
                .method_40264(class_5321.method_29179(class_7924.field_41236, new class_2960("prominent", ARENA_BIOME_PATH)))
                .orElseThrow(() -> new IllegalStateException("Missing biome " + ARENA_BIOME_PATH));
        // Flat generator with two layers, 1 and 100 blocks thick, both using the arena biome and
        // seed 0.
        List<class_3229> layers = List.of(
                new class_3229(1, class_2246.field_9987),
                new class_3229(100, class_2246.field_10164));
        RuntimeWorldConfig config = new RuntimeWorldConfig()
                .setDimensionType(class_5321.method_29179(class_7924.field_41241, new class_2960("prominent", DIMENSION_TYPE_PATH)))
                .setDifficulty(server.method_30002().method_8407())
                .setGameRule(class_1928.field_19389, true)
                .setGenerator(new class_2897(new class_3232(Optional.empty(), biome, List.of())
                        .method_46727(layers, Optional.empty(), biome)))
                .setSeed(0L);
        return Fantasy.get(server).getOrOpenPersistentWorld(id, config);
    }

    /**
     * UUIDs are stored as string tags, matching the type 8 that restore asks for.
     */
    private static class_2499 writeUuids(Set<UUID> uuids) {
        class_2499 list = new class_2499();
        for (UUID uuid : uuids) {
            list.add(class_2519.method_23256(uuid.toString()));
        }
        return list;
    }

    /**
     * Each entry is parsed back with UUID.fromString, which throws on a malformed string.
     */
    private static void readUuids(class_2499 list, Set<UUID> into) {
        for (int i = 0; i < list.size(); i++) {
            into.add(UUID.fromString(list.method_10608(i)));
        }
    }
}
