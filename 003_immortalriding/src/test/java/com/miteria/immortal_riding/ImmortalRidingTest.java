/*
 * Checks that a ridden mount ignores hits from mobs and players, with a config switch for player
 * hits. The test builds its own server and world. It points game.dir at a temporary folder and
 * runs every main entrypoint by hand. Then it spawns a horse and a zombie and calls the horse's
 * damage method with different sources, asserting the boolean each call returns.
 */
package com.miteria.immortal_riding;

import com.mojang.authlib.GameProfile;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1498;
import net.minecraft.class_1642;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ImmortalRidingTest {

    @Test
    void riddenMountIsSafeFromMobsAndPlayersUnlessConfigured() throws Exception {
        Path dir = Files.createTempDirectory("game");
        // The property is set before the entrypoints run; the config file written later goes under
        // this same folder.
        System.setProperty("game.dir", dir.toString());
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);

        MinecraftServer server = new MinecraftServer();
        class_3218 world = server.method_30002();
        class_3222 rider = new class_3222(server, world, new GameProfile(UUID.randomUUID(), "Rider"));
        class_3222 other = new class_3222(server, world, new GameProfile(UUID.randomUUID(), "Other"));
        class_1498 horse = class_1299.field_6139.method_5883(world);
        class_1642 zombie = class_1299.field_6051.method_5883(world);
        world.method_8649(horse);
        world.method_8649(zombie);

        // This damage source has the zombie as its attacker; the horse takes it only while it has
        // no rider.
        class_1282 zombieHit = world.method_48963().method_48812(zombie);
        assertTrue(horse.method_5643(zombieHit, 1), "a mount without a rider takes damage");
        rider.method_5804(horse);
        assertFalse(horse.method_5643(zombieHit, 1), "a ridden mount is safe from mobs");
        assertFalse(horse.method_5643(world.method_48963().method_48802(other), 1), "and from other players");
        // The source built by method_51847 is expected to get through even while the horse is
        // ridden.
        assertTrue(horse.method_5643(world.method_48963().method_51847(), 1), "a bypassing source still passes");

        // The file is JSON5 and may contain a // comment. Once register() re-reads it, a hit from
        // another player gets through, but a hit from the rider himself is still refused.
        Files.writeString(dir.resolve("config/immortal_riding.json5"), "{ // PvP on\n \"allow_player_damage\": true }");
        ImmortalRidingConfig.register();
        assertTrue(horse.method_5643(world.method_48963().method_48802(other), 1), "allow_player_damage lets a player's hit through");
        assertFalse(horse.method_5643(world.method_48963().method_48802(rider), 1), "the rider still can't");
    }
}
