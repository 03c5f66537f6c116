package garbevan.prominent;

import garbevan.prominent.config.ServerConfig;
import garbevan.prominent.registry.AttributeRegistry;
import garbevan.prominent.registry.EffectRegistry;
import garbevan.prominent.registry.ItemRegistry;
import garbevan.prominentbase.item.RewardDelivery;
import garbevan.prominentbase.mythicchallenge.MythicChallengeHooks;
import garbevan.prominentbase.mythicchallenge.affix.MythicAffixHooks;
import garbevan.prominentbase.util.DelegatedUtils;
import host.Game;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ProminentStartTest {
    static Path dir;
    static Game game;

    @BeforeAll
    static void start() throws Exception {
        dir = Files.createTempDirectory("prominent");
        Path config = Files.createDirectories(dir.resolve("config/prominent"));
        Files.writeString(config.resolve("combat_leap.json5"), "{ \"old\": true }");
        Files.createDirectories(dir.resolve("config/combat_leap"));
        Files.writeString(dir.resolve("config/combat_leap/weapons.json5"), "{ \"kept\": true }");
        Files.writeString(config.resolve("combat_leap_weapons.json5"), "{ \"old\": true }");
        game = Game.start(dir);
    }

    @Test
    void preLaunchCopiesLegacyConfigsOnlyWhereNothingIsYet() throws Exception {
        assertEquals("{ \"old\": true }", Files.readString(dir.resolve("config/combat_leap/config.json5")));
        assertEquals("{ \"kept\": true }", Files.readString(dir.resolve("config/combat_leap/weapons.json5")));
        assertTrue(Files.exists(dir.resolve("config/prominent/combat_leap.json5")), "the old file stays");
    }

    @Test
    void bootstrapRegistersConfigsRegistriesAndBridges() {
        assertTrue(Files.isRegularFile(dir.resolve("config/prominent/server.json5")));
        assertSame(ServerConfig.INSTANCE, ProminentLoader.Config);
        assertNotNull(ProminentLoader.ItemLevelsConfig);
        assertSame(ItemRegistry.BARREL_OF_BEER, class_7923.field_41178.method_10223(new class_2960("prominent", "barrel_of_beer")));
        assertSame(EffectRegistry.IN_COMBAT, class_7923.field_41174.method_10223(new class_2960("prominent", "in_combat")));
        assertSame(AttributeRegistry.TITAN_DAMAGE, class_7923.field_41190.method_10223(new class_2960("prominent", "titan_damage")));
        assertTrue(DelegatedUtils.SKELLAK_TRADES_ALLOWED.test(game.player));
        assertNotNull(MythicAffixHooks.cultistSpawner);
        assertNotNull(MythicChallengeHooks.winListener);
        assertTrue(RewardDelivery.deliverer.getClass().getName().contains("RelicRecoveryManager"), RewardDelivery.deliverer.getClass().getName());
    }
}
