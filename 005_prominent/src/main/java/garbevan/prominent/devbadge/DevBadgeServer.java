/*
 * Config holder for the developer badge list and the server side of its sync in one class:
 * register loads the config and, on every player join, sends that player the list as parsed UUIDs
 * for ClientDevBadges to read.
 */
package garbevan.prominent.devbadge;

import garbevan.necronomicon.api.config.v1.NecConfigAPI;
import garbevan.necronomicon.config.Comment;
import garbevan.necronomicon.config.NecConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;

/**
 * Tells each joining client which players carry the developer badge, as listed in
 * {@code config/prominent/dev_badges.json5}.
 */
public final class DevBadgeServer {
    public static final class_2960 DEV_BADGES = new class_2960("prominent", "dev_badges");

    @NecConfig
    public static DevBadgeServer INSTANCE;

    @Comment("UUIDs of the players shown with the developer badge.")
    public List<String> players = new ArrayList<>();

    public static String getFile() {
        return NecConfigAPI.getFile("prominent/dev_badges.json5");
    }

    public static void register() {
        NecConfigAPI.registerConfig(DevBadgeServer.class);
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            List<UUID> developers = new ArrayList<>();
            // Parsed anew on each join from the current INSTANCE, with each entry trimmed first;
            // INSTANCE has to be set by then, since it is read with no null check.
            for (String id : INSTANCE.players) {
                try {
                    developers.add(UUID.fromString(id.trim()));
                } catch (IllegalArgumentException ignored) {
                    // A malformed entry is skipped.
                }
            }
            // Wire format: a var-int count, then that many uuids.
            class_2540 buf = new class_2540(PacketByteBufs.create());
            // The count is taken after malformed entries are dropped, so it matches the number of
            // uuids that follow.
            buf.method_10804(developers.size());
            developers.forEach(buf::method_10797);
            // Only the joining player is sent the list.
            ServerPlayNetworking.send(handler.method_32311(), DEV_BADGES, buf);
        });
    }
}
