/*
 * Sets up the mod at startup as its Fabric entry point. It first registers the JSON config classes
 * with the config API. It then copies each config singleton into a static field, so other code can
 * reach the configs through this class. Next it calls the register methods of the content
 * registries, commands, gameplay handlers, networking and questing code in a fixed order. Last, it
 * stores method references and lambdas in hook fields of the shared base module, so that module
 * can run this mod's logic by calling those fields.
 */
package garbevan.prominent;

import com.miteria.magic_resistance.MagicResistance;
import com.github.mim1q.minecells.registry.MineCellsStatusEffects;

import garbevan.necronomicon.api.config.v1.NecConfigAPI;
import garbevan.prominent.api.questing.QuestingAPI;
import garbevan.prominent.combat.CombatLeapSkillHandler;
import garbevan.prominent.commands.CommandRegistry;
import garbevan.prominent.config.BossLevels;
import garbevan.prominent.config.InteractionLockConfig;
import garbevan.prominent.config.ItemLevels;
import garbevan.prominent.config.ServerConfig;
import garbevan.prominent.config.armorsets.PrimordialArmorSetConfigs;
import garbevan.prominent.damage.AntiCheeseDpsTracker;
import garbevan.prominent.devbadge.DevBadgeServer;
import garbevan.prominent.dialogue.DialogueManager;
import garbevan.prominent.dialogue.GuardDirections;
import garbevan.prominent.dialogue.GuildLeaderDialogue;
import garbevan.prominent.events.VaazInteractionEventHandler;
import garbevan.prominent.events.mythic_challenge.MythicChallengeWinRewards;
import garbevan.prominent.events.primordial_forge.ArachneBarrelDrop;
import garbevan.prominent.events.primordial_forge.PrimordialForgeCompletionQuest;
import garbevan.prominent.events.vaaz_assault.VaazAssaultInstances;
import garbevan.prominent.network.PlayerLevelSync;
import garbevan.prominent.network.ProminentNetworking;
import garbevan.prominent.player.FirstSpawnHandler;
import garbevan.prominent.player.HasturianEraManager;
import garbevan.prominent.player.VaazAccessEnforcer;
import garbevan.prominent.player.VaazSpellLockManager;
import garbevan.prominent.player.artifact.ArtifactAttributes;
import garbevan.prominent.primordial.ArmorSetBonuses;
import garbevan.prominent.primordial.set.ArcaneMageArmorSetBonus;
import garbevan.prominent.recovery.RelicRecoveryQuest;
import garbevan.prominent.registry.AttributeRegistry;
import garbevan.prominent.registry.BlockRegistry;
import garbevan.prominent.registry.EffectRegistry;
import garbevan.prominent.registry.EntityRegistry;
import garbevan.prominent.registry.ItemRegistry;
import garbevan.prominent.registry.SoundRegistry;
import garbevan.prominent.registry.StatRegistry;
import garbevan.prominent.registry.TabRegistry;
import garbevan.prominent.soulbinding.SoulboundHooks;
import garbevan.prominent.spells.misc.OnCombat;
import garbevan.prominent.trade.BoundArtifactPrice;
import garbevan.prominent.trade.QuestTradeGate;
import garbevan.prominent.trade.SkellakTradeGate;
import garbevan.prominent.tutorial.PlayerTutorial;
import garbevan.prominent.utils.DimensionMobilityManager;
import garbevan.prominent.utils.EraUtils;
import garbevan.prominent.utils.NullBossHandler;
import garbevan.prominent.utils.OminousEyeSpawnBlocker;
import garbevan.prominent.utils.VaazAssaultNpcManager;
import garbevan.prominentbase.mythicchallenge.affix.MythicAffixHooks;
import garbevan.prominentbase.util.DelegatedUtils;

import java.util.Random;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1293;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProminentLoader implements ModInitializer {

    /**
     * The mod id also names the shared logger, so every class that logs through LOGGER writes
     * under this name.
     */
    public static final String MODID = "prominent";
    public static final Logger LOGGER = LoggerFactory.getLogger(MODID);

    public static final boolean DEBUG_TEXTURES = false;
    /**
     * A shared random source that any class can draw from; because it is not final, it can be
     * swapped at runtime.
     */
    public static Random RANDOM = new Random();
    
    /**
     * These four config references stay null until onInitialize assigns them, so any code that
     * reads them earlier sees null.
     */
    public static ServerConfig Config;
    public static BossLevels BossLevelConfig; 
    public static ItemLevels ItemLevelsConfig; 
    public static InteractionLockConfig InteractionConfig;

    @Override
    public void onInitialize() {

        // Necronomicon JSON Configs
        NecConfigAPI.registerConfig(ServerConfig.class);
        // Every config class is registered before any INSTANCE is read below. Each static field
        // copies the reference that INSTANCE holds at that moment, so a later reassignment of an
        // INSTANCE would not show through these fields.
        NecConfigAPI.registerConfig(BossLevels.class);
        NecConfigAPI.registerConfig(ItemLevels.class);
        NecConfigAPI.registerConfig(InteractionLockConfig.class);

        // primordial armor-set configs
        PrimordialArmorSetConfigs.register();

        // Load configs
        Config = ServerConfig.INSTANCE;
        BossLevelConfig = BossLevels.INSTANCE;
        ItemLevelsConfig = ItemLevels.INSTANCE;
        InteractionConfig = InteractionLockConfig.INSTANCE;

        // Registries
        AttributeRegistry.register();
        SoundRegistry.registerSounds();
        EffectRegistry.register();
        BlockRegistry.registerBlocks();
        EntityRegistry.registerEntities();
        ItemRegistry.registerItems();
        TabRegistry.register();
        
        CommandRegistry.register();

        FirstSpawnHandler.register();
        HasturianEraManager.register();
        VaazSpellLockManager.register();
        NullBossHandler.register();
        OminousEyeSpawnBlocker.register();
        DimensionMobilityManager.register();
        VaazAssaultInstances.register();
        VaazAccessEnforcer.register();
        VaazAssaultNpcManager.register();
        // Hands the ambush spawner to the affix hooks as a method reference, so mythic affix code
        // starts cultist ambushes by calling that field.
        MythicAffixHooks.cultistSpawner = VaazAssaultNpcManager::spawnRandomCultistAmbush;

        MythicChallengeWinRewards.register();
        PrimordialForgeCompletionQuest.register();
        ArachneBarrelDrop.register();
        CombatLeapSkillHandler.register();

        DialogueManager.registerLifecycleHooks();
        GuardDirections.register();
        GuildLeaderDialogue.register();
        RelicRecoveryQuest.register();
        SoulboundHooks.register();
        BoundArtifactPrice.register();
        QuestTradeGate.register();

        StatRegistry.register();
        OnCombat.register();
        ArtifactAttributes.register();
        ArmorSetBonuses.register();
        // Adds a listener to the resistance-modifying event. The target argument is ignored, and
        // the listener returns whatever the arcane mage set bonus computes from the damage source
        // and the incoming resistance value.
        MagicResistance.MODIFY_RESISTANCE.register((target, source, resistance) ->
                ArcaneMageArmorSetBonus.applyMagicPenetration(source, resistance));
        AntiCheeseDpsTracker.register();

        ProminentNetworking.registerServerReceivers();
        PlayerLevelSync.register();

        DevBadgeServer.register();
        QuestingAPI.registerLifecycleHooks();
        PlayerTutorial.register();
        VaazInteractionEventHandler.register();

        // Runs last, after every handler above has been registered, and fills the delegated
        // function fields of the base utility holder.
        bootstrapDelegatedUtils();

    }

    /**
     * Gives each of three delegated fields a function: a Hasturian era check, a permission check
     * for Skellak trades, and an action that disarms a player.
     */
    private void bootstrapDelegatedUtils() {
        DelegatedUtils.IS_IN_HASTURIAN_ERA = EraUtils::isInHasturianEra;
        DelegatedUtils.SKELLAK_TRADES_ALLOWED = SkellakTradeGate::canTrade;
        // Adds a new DISARMED effect instance to the given player, with duration 25, amplifier 0,
        // and all three boolean flags false.
        DelegatedUtils.APPLY_DISARMED = player ->
                player.method_6092(new class_1293(MineCellsStatusEffects.DISARMED, 25, 0, false, false, false));
    }
}
