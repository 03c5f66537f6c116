/*
 * Tracks a player's level in a skills-mod category where each raw skills level is split into two
 * visible levels. It also caps experience at campaign limits set in config and gated by
 * advancements, and adds health as the level rises. On the server, tick clamps experience, then
 * refreshPlayerState builds a ServerLevelState, stores the level and total experience in
 * persistent data, and sends a sync packet only when a hash of the state changes. On the client,
 * applyClientLevelState replaces the static CLIENT_STATE that the getters, progress bar and
 * level-up effects read. Migration, reset, unlock and set-level entry points each rewrite stored
 * data and then refresh or resync.
 */
package garbevan.prominent_talents.util;

import com.faux.customentitydata.api.CustomDataHelper;

import garbevan.prominent_talents.ProminentTalents;
import garbevan.prominent_talents.networking.PacketRegistry;
import garbevan.prominent_talents.networking.SyncLocalLevelS2C;
import garbevan.prominent_talents.registry.SoundRegistry;

import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_161;
import net.minecraft.class_167;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_5250;
import net.minecraft.server.MinecraftServer;
import net.puffish.skillsmod.SkillsMod;

public class TalentTree {
    /**
     * Skills-mod category whose experience and raw levels all calculations here read and write.
     */
    private static final class_2960 CATEGORY_ID = new class_2960("puffish_skills", "prom");
    /**
     * Highest visible level; getConfiguredMaxLevel returns it, so it also bounds the campaign cap
     * and every sanitized level.
     */
    private static final int DEFAULT_MAX_LEVEL = 65;
    private static final int DEFAULT_VISIBLE_LEVEL = 1;
    private static final int SYNC_INTERVAL_TICKS = 20;
    private static final int LEGACY_MIGRATION_LEVEL_CAP = 50; // Cap the level that was used as base for transition level
    private static final String LAST_TOTAL_XP_KEY = "prominence_lastPlayerXp";
    private static final String PLAYER_LEVEL_KEY = "prominence_playerLevel";
    private static final String LAST_SYNC_HASH_KEY = "prominenttalents_lastSyncHash";
    private static final String UNLOCK_ALL_LIMITS_KEY = "prominenttalents_unlockAllLimits";
    private static final String PLAYED_HASTURIAN_ERA_KEY = "playedHasturianEra"; // We don't want to do migration logic for people who play the mod already
    public static final float HP_GAIN_PER_LEVEL = 4;
    private static final UUID HP_GAIN_UUID = UUID.fromString("2f53029f-325b-4831-b36d-c73019428dcd");
    /**
     * Advancement ids already warned about, so a missing advancement is logged only the first time
     * it is seen in this process.
     */
    private static final Set<class_2960> MISSING_LIMIT_ADVANCEMENT_WARNINGS = new HashSet<>();
    /**
     * 20 ticks per second × 60 × 30 = 36000 ticks between campaign-lock messages to the same
     * player.
     */
    private static final long CAMPAIGN_BLOCK_MESSAGE_COOLDOWN_TICKS = 20 * 60 * 30;
    /**
     * Last server tick at which each player, keyed by UUID, got the campaign-lock message; it is
     * read and written in notifyCampaignBlockedLeveling.
     */
    private static final Map<UUID, Long> CAMPAIGN_BLOCK_MESSAGE_TICKS = new ConcurrentHashMap<>();

    /**
     * Snapshot built by buildServerLevelState. It is written to the sync packet, and all fields
     * except totalExperience feed computeSyncHash.
     */
    public record ServerLevelState(
            int totalExperience,
            int visibleLevel,
            int currentExperience,
            int requiredExperience,
            int xpToNextVisibleLevel,
            int maxLevel,
            int allowedMaxLevel,
            boolean limitedByCampaign) {
    }

    /**
     * Client copy of the synced fields, without total experience. It is always built with values
     * already floored by applyClientLevelState or initial.
     */
    private record ClientLevelState(
            int visibleLevel,
            int currentExperience,
            int requiredExperience,
            int xpToNextVisibleLevel,
            int maxLevel,
            int allowedMaxLevel,
            boolean limitedByCampaign) {
        private static ClientLevelState initial() {
            // requiredExperience starts at 1, so the progress ratios have no zero divisor before
            // the first sync arrives.
            return new ClientLevelState(DEFAULT_VISIBLE_LEVEL, 0, 1, 1, DEFAULT_MAX_LEVEL, DEFAULT_MAX_LEVEL, false);
        }
    }

    /**
     * Replaced as a whole rather than mutated, so readers always see one consistent set of values.
     */
    private static ClientLevelState CLIENT_STATE = ClientLevelState.initial();
    /**
     * -1 means no level seen yet since start or resetClientState, so the first sync does not play
     * level-up effects.
     */
    private static int clientPreviousLevel = -1;

    /**
     * Clamping runs first, so the state built and synced in the same call reflects the capped
     * experience.
     */
    public static void tick(class_3222 player) {
        clampExperienceToCurrentLimit(player);
        refreshPlayerState(player);
    }

    /**
     * Both helpers edit the same playerData; it is written back once, and only when either of them
     * reports a change.
     */
    public static void refreshPlayerState(class_3222 player) {
        ServerLevelState state = buildServerLevelState(player);
        class_2487 playerData = CustomDataHelper.getPersistentData(player);

        boolean dataChanged = updateStoredLevelState(player, playerData, state);
        dataChanged |= syncClientState(player, playerData, state);

        if (dataChanged) {
            CustomDataHelper.setPersistentData(player, playerData);
        }
    }

    /**
     * Runs at most once per player: the flag saved at the end makes later calls return early.
     */
    public static void handleMigration(class_3222 player) {
        class_2487 playerData = CustomDataHelper.getPersistentData(player);

        // If we've already played in the era, we don't need to continue
        if (playerData.method_10545(PLAYED_HASTURIAN_ERA_KEY)) {
            return;
        }

        SkillsMod skillsMod = SkillsMod.getInstance();
        // min(65, 50) = 50, so experience is capped at the top of visible level 50.
        int visibleLevel = Math.min(getConfiguredMaxLevel(), LEGACY_MIGRATION_LEVEL_CAP);
        // For visible level 50 (even) this is the start of raw level 25 minus one, i.e. the last
        // experience point that still shows level 50.
        int migrationCap = getExperienceCapForVisibleLevel(player, visibleLevel);


        // If the player currently has more than the cap
        if (skillsMod.getExperience(player, CATEGORY_ID).orElse(0) > migrationCap) {
            // Set them to the cap
            skillsMod.setExperience(player, CATEGORY_ID, migrationCap);
        }

        // Reset their skilltree
        skillsMod.resetSkills(player, CATEGORY_ID);

        // Remember we've already done migration logic
        playerData.method_10556(PLAYED_HASTURIAN_ERA_KEY, true);
        CustomDataHelper.setPersistentData(player, playerData);
    }

    /**
     * A missing or non-positive stored level reads as level 1.
     */
    public static int getServerPlayerLevel(class_3222 player) {
        class_2487 playerData = CustomDataHelper.getPersistentData(player);
        int possibleLevel = playerData.method_10550(PLAYER_LEVEL_KEY);
        return possibleLevel <= 0 ? 1 : possibleLevel;
    }

    @Environment(EnvType.CLIENT)
    public static int getClientLevel() {
        return Math.max(1, CLIENT_STATE.visibleLevel());
    }

    @Environment(EnvType.CLIENT)
    public static int getClientMaxLevel() {
        return Math.max(1, CLIENT_STATE.maxLevel());
    }

    @Environment(EnvType.CLIENT)
    public static int getClientLevelCap() {
        return Math.max(1, CLIENT_STATE.allowedMaxLevel());
    }

    @Environment(EnvType.CLIENT)
    public static boolean isClientCampaignLimited() {
        // True only when a campaign limit applies and the player has already reached it; a lower
        // level under a limit reports false.
        return CLIENT_STATE.limitedByCampaign() && getClientLevel() >= getClientLevelCap();
    }

    @Environment(EnvType.CLIENT)
    public static boolean isClientAtMaxLevel() {
        return getClientLevel() >= getClientMaxLevel();
    }

    @Environment(EnvType.CLIENT)
    public static int getXpToNextLevel() {
        return Math.max(0, CLIENT_STATE.xpToNextVisibleLevel());
    }

    @Environment(EnvType.CLIENT)
    public static float getClientProgressToNextLevel() {
        // Floors keep the ratio finite and within 0 to 1 even with odd synced values.
        int required = Math.max(1, CLIENT_STATE.requiredExperience());
        int current = Math.max(0, Math.min(CLIENT_STATE.currentExperience(), required));
        // Progress is measured within the current half of the raw level. With required 100 the
        // half is 50: current 25 gives 25/50 = 0.5, and current 75 gives (75 - 50)/50 = 0.5.
        int half = getHalfThreshold(required);
        if (current < half) {
            return (float) current / half;
        }
        return (float) (current - half) / Math.max(1, required - half);
    }


    @Environment(EnvType.CLIENT)
    public static void applyClientLevelState(
            int visibleLevel,
            int currentExperience,
            int requiredExperience,
            int xpToNextVisibleLevel,
            int maxLevel,
            int allowedMaxLevel,
            boolean limitedByCampaign) {
        // Values are floored here, and allowedMaxLevel is also held at or below maxLevel, so the
        // getters need no further checks beyond their own floors.
        CLIENT_STATE = new ClientLevelState(
                Math.max(1, visibleLevel),
                Math.max(0, currentExperience),
                Math.max(1, requiredExperience),
                Math.max(0, xpToNextVisibleLevel),
                Math.max(1, maxLevel),
                Math.max(1, Math.min(allowedMaxLevel, maxLevel)),
                limitedByCampaign);
        // Must run after CLIENT_STATE is replaced, because it compares the new level with the
        // previous one.
        updateClientLevel();
    }

    @Environment(EnvType.CLIENT)
    public static void resetClientState() {
        CLIENT_STATE = ClientLevelState.initial();
        // Back to the sentinel, so the next applied state sets a baseline instead of triggering a
        // level-up.
        clientPreviousLevel = -1;
    }

    @Environment(EnvType.CLIENT)
    public static boolean isTalentUnlockedOnTheCurrentClientLevelAlsoWhyIsThisMethodNameSoLongJavaMoment() {
        int currentLevel = getClientLevel();
        // True for odd levels from 3 up (3, 5, 7, …): the first visible level of each raw level
        // after raw level 0.
        return currentLevel >= 3 && currentLevel % 2 == 1;
    }

    @Environment(EnvType.CLIENT)
    public static void triggerLevelUpClient() {
        // proper null check so we dont face unreservable crashes
        class_310 mc = class_310.method_1551();
        int level = getClientLevel();
        // Skips effects when there is no local player; a level above the max also returns early.
        if (mc.field_1724 == null || level > getClientMaxLevel()) {
            return;
        }

        mc.field_1724.method_43496(class_2561.method_43469("prominent_talents.leveling.level_up", level).method_10862(class_2583.field_24360.method_10977(class_124.field_1065)));

        mc.field_1705.method_34001(5, 60, 20);
        String image = "\ue61d";
        // The title character depends on whether the new level is one of the odd levels matched
        // above.
        if (isTalentUnlockedOnTheCurrentClientLevelAlsoWhyIsThisMethodNameSoLongJavaMoment()) {
            image = "\ue62d";
        }
        mc.field_1705.method_34004(class_2561.method_43470(image));
        mc.field_1705.method_34002(class_2561.method_43469("prominent_talents.leveling.level_subtitle", level).method_10862(class_2583.field_24360.method_36139(16746533).method_30938(true)));

        mc.field_1724.method_5783(SoundRegistry.LEVEL_UP, 0.3f, 1.0f);
    }

    /**
     * Fills bars by progress through the whole raw level (current / required), not through the
     * half used by getClientProgressToNextLevel. With 10 bars, current 75 and required 100, 7 bars
     * use the first colour and 3 the second.
     */
    public static class_2561 getProgressBar(int size) {
        // Sizes of zero or below still draw one bar.
        int totalBars = Math.max(1, size);

        float progressPercentage = Math.max(0, Math.min(1,
                ((float) CLIENT_STATE.currentExperience() / (float) CLIENT_STATE.requiredExperience())
        ));

        // Truncation rounds down, so bars fill only when their whole share is reached.
        int filledBars = (int) (totalBars * progressPercentage);

        class_5250 progressBarText = class_2561.method_43473();

        for (int i = 0; i < totalBars; i++) {
            progressBarText.method_10852(class_2561.method_43470("\u23f9")
                    .method_10862(class_2583.field_24360.method_10977(i < filledBars ? class_124.field_1065 : class_124.field_1063)));
        }

        return progressBarText;
    }

    /**
     * The modifier amount is HP_GAIN_PER_LEVEL times the stored level, e.g. level 10 gives 40. It
     * is computed from persistent data, so the level must be stored before calling.
     */
    public static void applyLevelHealthBoost(class_3222 player, boolean shouldHealMaxHealth) {
        int playerLevel = getServerPlayerLevel(player);
        class_1324 healthAttribute = player.method_5996(class_5134.field_23716);
        if (healthAttribute == null) {
            return;
        }

        // Ratio of method_6032 to method_6063, taken before the modifier changes; a non-positive
        // method_6063 is treated as ratio 1.
        float previousHealthRatio = player.method_6063() <= 0 ? 1.0F : player.method_6032() / player.method_6063();
        // Removing by the fixed UUID first keeps a single modifier, so repeated calls replace the
        // amount instead of stacking it.
        healthAttribute.method_6200(HP_GAIN_UUID);
        healthAttribute.method_26837(new class_1322(
                HP_GAIN_UUID,
                "Player Level Health Gain",
                HP_GAIN_PER_LEVEL * playerLevel,
                class_1322.class_1323.field_6328
        ));

        if (shouldHealMaxHealth) {
            player.method_6033(player.method_6063());
        } else {
            // Keeps the same ratio against the new value, e.g. 10 of 20 becomes 12 of 24, never
            // below 1.
            player.method_6033(Math.max(1.0F, player.method_6063() * previousHealthRatio));
        }
    }

    /**
     * Zeroes category experience and skills, then drops the three stored keys. The next refresh
     * therefore treats the previous level as 1 and sends a sync unless the computed hash happens
     * to equal the value read back for the missing key.
     */
    public static void danger$resetPlayerLevel(class_3222 player) {
        SkillsMod.getInstance().resetSkills(player, CATEGORY_ID);
        SkillsMod.getInstance().setExperience(player, CATEGORY_ID, 0);

        class_2487 playerData = CustomDataHelper.getPersistentData(player);
        playerData.method_10551(LAST_TOTAL_XP_KEY);
        playerData.method_10551(PLAYER_LEVEL_KEY);
        playerData.method_10551(LAST_SYNC_HASH_KEY);
        CustomDataHelper.setPersistentData(player, playerData);

        // The health modifier is removed here and is not re-added until a later level change calls
        // applyLevelHealthBoost.
        class_1324 healthAttribute = player.method_5996(class_5134.field_23716);
        if (healthAttribute != null) {
            healthAttribute.method_6200(HP_GAIN_UUID);
        }
    }

    public static boolean shouldProcessServerTick(class_3222 player) {
        // True once per SYNC_INTERVAL_TICKS values of field_6012, e.g. 0, 20, 40.
        return player.field_6012 % SYNC_INTERVAL_TICKS == 0;
    }

    public static int getConfiguredExperienceCapForCurrentLimit(class_3222 player) {
        return getConfiguredExperienceCap(player);
    }

    /**
     * Clamps a proposed total into 0 to the current campaign cap. The player is told only when the
     * cap, not the zero floor, cut the gain.
     */
    public static int clampTotalExperienceForGain(class_3222 player, int newTotalExperience) {
        int clamped = Math.max(0, Math.min(newTotalExperience, getConfiguredExperienceCap(player)));
        if (clamped < newTotalExperience) {
            notifyCampaignBlockedLeveling(player);
        }
        return clamped;
    }

    private static void notifyCampaignBlockedLeveling(class_3222 player) {
        // No message when no campaign limit lies below the max, so hitting the absolute max stays
        // silent.
        int campaignCap = getCurrentCampaignLevelCap(player);
        if (campaignCap >= getConfiguredMaxLevel()) {
            return;
        }

        MinecraftServer server = player.method_5682();
        if (server == null) {
            return;
        }

        long now = server.method_3780();
        Long lastNotified = CAMPAIGN_BLOCK_MESSAGE_TICKS.get(player.method_5667());
        // Per-player cooldown: a second blocked gain within 36000 ticks of the last message is
        // ignored.
        if (lastNotified != null && now - lastNotified < CAMPAIGN_BLOCK_MESSAGE_COOLDOWN_TICKS) {
            return;
        }

        CAMPAIGN_BLOCK_MESSAGE_TICKS.put(player.method_5667(), now);
        // campaignCap + 1 is the first level the player cannot reach yet, e.g. cap 20 reports 21.
        player.method_7353(class_2561.method_43469("prominent_talents.leveling.campaign_locked", campaignCap + 1)
                .method_10862(class_2583.field_24360.method_10977(class_124.field_1061)), false);
    }

    public static int getAbsoluteMaxLevel() {
        return getConfiguredMaxLevel();
    }

    public static int getCurrentCampaignLevelCapForCommand(class_3222 player) {
        return getCurrentCampaignLevelCap(player);
    }

    public static boolean hasUnlockedAllCampaignLimits(class_3222 player) {
        return CustomDataHelper.getPersistentData(player).method_10577(UNLOCK_ALL_LIMITS_KEY);
    }

    /**
     * Returns false and changes nothing if the flag is already set. Otherwise it saves the flag
     * and refreshes at once, so the raised cap is synced without waiting for a tick.
     */
    public static boolean unlockAllCampaignLimits(class_3222 player) {
        class_2487 playerData = CustomDataHelper.getPersistentData(player);
        if (playerData.method_10577(UNLOCK_ALL_LIMITS_KEY)) {
            return false;
        }

        playerData.method_10556(UNLOCK_ALL_LIMITS_KEY, true);
        CustomDataHelper.setPersistentData(player, playerData);
        refreshPlayerState(player);
        return true;
    }

    public static void setServerPlayerVisibleLevel(class_3222 player, int visibleLevel) {
        // Held to 1..65 only; a campaign limit is not applied here, but buildServerLevelState caps
        // the visible level and tick would clamp the experience.
        int sanitizedVisibleLevel = Math.max(1, Math.min(visibleLevel, getConfiguredMaxLevel()));
        // Sets experience to the first point of the chosen visible level, e.g. visible 8 with 100
        // per raw level gives 300 + 50 = 350.
        SkillsMod.getInstance().setExperience(player, CATEGORY_ID, getTotalExperienceForVisibleLevel(sanitizedVisibleLevel));
        refreshPlayerState(player);
    }

    private static boolean updateStoredLevelState(class_3222 player, class_2487 playerData, ServerLevelState state) {
        int previousLevel = playerData.method_10550(PLAYER_LEVEL_KEY);
        // Missing data reads as 0, which is treated as level 1 for change detection, so a new
        // player at level 1 gets no health call.
        if (previousLevel <= 0) {
            previousLevel = 1;
        }

        int previousExperience = playerData.method_10550(LAST_TOTAL_XP_KEY);
        int newLevel = state.visibleLevel();
        boolean levelChanged = newLevel != previousLevel;
        boolean changed = false;

        // Compares against the raw stored value, not the defaulted one, so a missing key is still
        // written even when levelChanged is false.
        if (playerData.method_10550(PLAYER_LEVEL_KEY) != newLevel) {
            playerData.method_10569(PLAYER_LEVEL_KEY, newLevel);
            changed = true;
        }
        if (playerData.method_10550(LAST_TOTAL_XP_KEY) != state.totalExperience()) {
            playerData.method_10569(LAST_TOTAL_XP_KEY, state.totalExperience());
            changed = true;
        }

        if (levelChanged) {
            // Any level change reapplies the health modifier; only a rise heals fully, while a
            // drop keeps the health ratio.
            applyLevelHealthBoost(player, newLevel > previousLevel);
            // Needs both a higher level and more total experience than last stored, so a level
            // rise with no matching experience gain skips the level-up call.
            if (newLevel > previousLevel && state.totalExperience() > previousExperience) {
                triggerLevelUpServer(player, newLevel);
            }
        }

        return changed;
    }

    private static boolean syncClientState(class_3222 player, class_2487 playerData, ServerLevelState state) {
        // Total experience is not in the hash, so experience changes that leave every synced field
        // the same send nothing.
        int syncHash = computeSyncHash(state);
        if (playerData.method_10550(LAST_SYNC_HASH_KEY) == syncHash) {
            return false;
        }

        ServerPlayNetworking.send(player, PacketRegistry.SYNC_LOCAL_LEVEL, SyncLocalLevelS2C.getBuf(state));
        // The hash is stored in playerData but persisted only by the caller, when it sees the true
        // return.
        playerData.method_10569(LAST_SYNC_HASH_KEY, syncHash);
        return true;
    }

    /**
     * Sends unconditionally, then records the hash so the next refreshPlayerState does not resend
     * the same state.
     */
    public static void forceSyncClientState(class_3222 player) {
        ServerLevelState state = buildServerLevelState(player);
        ServerPlayNetworking.send(player, PacketRegistry.SYNC_LOCAL_LEVEL, SyncLocalLevelS2C.getBuf(state));

        class_2487 playerData = CustomDataHelper.getPersistentData(player);
        playerData.method_10569(LAST_SYNC_HASH_KEY, computeSyncHash(state));
        CustomDataHelper.setPersistentData(player, playerData);
    }

    private static int computeSyncHash(ServerLevelState state) {
        return Objects.hash(
                state.visibleLevel(),
                state.currentExperience(),
                state.requiredExperience(),
                state.xpToNextVisibleLevel(),
                state.maxLevel(),
                state.allowedMaxLevel(),
                state.limitedByCampaign());
    }

    private static void clampExperienceToCurrentLimit(class_3222 player) {
        SkillsMod skillsMod = SkillsMod.getInstance();
        int currentExperience = skillsMod.getExperience(player, CATEGORY_ID).orElse(0);
        // Cap is the last experience point of the current campaign cap level, from
        // getExperienceCapForVisibleLevel.
        int maxExperience = getConfiguredExperienceCap(player);
        if (currentExperience > maxExperience) {
            skillsMod.setExperience(player, CATEGORY_ID, maxExperience);
        }
    }

    private static ServerLevelState buildServerLevelState(class_3222 player) {
        SkillsMod skillsMod = SkillsMod.getInstance();
        int totalExperience = skillsMod.getExperience(player, CATEGORY_ID).orElse(0);
        int rawLevel = skillsMod.getCurrentLevel(player, CATEGORY_ID).orElse(0);
        int currentExperience = skillsMod.getCurrentExperience(player, CATEGORY_ID).orElse(0);
        // Floored at 1 so the half threshold and client ratios never divide by zero.
        int requiredExperience = Math.max(1, skillsMod.getRequiredExperience(CATEGORY_ID, rawLevel).orElse(1));
        int maxLevel = getConfiguredMaxLevel();
        int allowedMaxLevel = Math.min(maxLevel, getCurrentCampaignLevelCap(player));
        // Visible level comes from the raw level and half, then is held to the campaign cap even
        // if experience exceeds it.
        int visibleLevel = Math.min(calculateVisibleLevel(rawLevel, currentExperience, requiredExperience), allowedMaxLevel);
        boolean limitedByCampaign = allowedMaxLevel < maxLevel;

        // Reaching the absolute max, or the campaign cap while one applies, reports zero
        // experience to the next level.
        boolean blockedFromLeveling = visibleLevel >= maxLevel || (limitedByCampaign && visibleLevel >= allowedMaxLevel);
        int xpToNextVisibleLevel = calculateXpToNextVisibleLevel(currentExperience, requiredExperience, blockedFromLeveling);

        return new ServerLevelState(
                totalExperience,
                visibleLevel,
                currentExperience,
                requiredExperience,
                xpToNextVisibleLevel,
                maxLevel,
                allowedMaxLevel,
                limitedByCampaign);
    }

    private static int calculateVisibleLevel(int rawLevel, int currentExperience, int requiredExperience) {
        int halfThreshold = getHalfThreshold(requiredExperience);
        // Raw level 3 with required 100 (half 50): current 49 gives 3*2 + 1 = 7, and current 50
        // gives 8. Raw level 0 maps to visible 1 and 2.
        return rawLevel * 2 + (currentExperience >= halfThreshold ? 2 : 1);
    }

    private static int calculateXpToNextVisibleLevel(int currentExperience, int requiredExperience, boolean blockedFromLeveling) {
        if (blockedFromLeveling) {
            return 0;
        }

        int halfThreshold = getHalfThreshold(requiredExperience);
        if (currentExperience >= halfThreshold) {
            // In the upper half the target is the next raw level, e.g. 100 - 75 = 25.
            return Math.max(0, requiredExperience - currentExperience);
        }
        return Math.max(0, halfThreshold - currentExperience);
    }

    private static int getHalfThreshold(int requiredExperience) {
        // Rounds up, e.g. required 101 gives 51 and required 1 gives 1; never below 1.
        return Math.max(1, (requiredExperience + 1) / 2);
    }

    private static int getConfiguredMaxLevel() {
        return DEFAULT_MAX_LEVEL;
    }

    private static int getCurrentCampaignLevelCap(class_3222 player) {
        int maxLevel = getConfiguredMaxLevel();
        if (hasUnlockedAllCampaignLimits(player)) {
            return maxLevel;
        }

        TreeMap<Integer, class_2960> limits = getConfiguredLevelLimits();
        // TreeMap iterates levels in ascending order, so the lowest limit whose advancement is not
        // yet done is the cap.
        for (Map.Entry<Integer, class_2960> entry : limits.entrySet()) {
            int levelCap = Math.min(entry.getKey(), maxLevel);
            // Entries at or below zero after the min are skipped, and so are completed
            // advancements.
            if (levelCap < 1 || hasUnlockedAdvancement(player, entry.getValue())) {
                continue;
            }
            return levelCap;
        }

        // With no config, no limits or every advancement done, the cap is the absolute max.
        return maxLevel;
    }

    private static TreeMap<Integer, class_2960> getConfiguredLevelLimits() {
        TreeMap<Integer, class_2960> limits = new TreeMap<>();
        if (ProminentTalents.CONFIG.limits == null) {
            return limits;
        }

        for (Map.Entry<Integer, String> entry : ProminentTalents.CONFIG.limits.entrySet()) {
            Integer level = entry.getKey();
            String advancementId = entry.getValue();
            // Null or non-positive levels and null or blank ids are dropped; ids that fail
            // method_12829 are dropped too.
            if (level == null || level < 1 || advancementId == null || advancementId.isBlank()) {
                continue;
            }

            class_2960 identifier = class_2960.method_12829(advancementId);
            if (identifier != null) {
                limits.put(level, identifier);
            }
        }

        return limits;
    }

    private static boolean hasUnlockedAdvancement(class_3222 player, class_2960 advancementId) {
        class_161 advancement = player.method_5682().method_3851().method_12896(advancementId);
        if (advancement == null) {
            if (MISSING_LIMIT_ADVANCEMENT_WARNINGS.add(advancementId)) {
                ProminentTalents.LOGGER.warn(
                        "Configured prominent talents level limit advancement {} was not found; ignoring this limit.",
                        advancementId);
            }
            // A missing advancement counts as unlocked, so its limit no longer blocks leveling.
            return true;
        }

        class_167 progress = player.method_14236().method_12882(advancement);
        return progress.method_740();
    }

    private static int getConfiguredExperienceCap(class_3222 player) {
        return getExperienceCapForVisibleLevel(player, getCurrentCampaignLevelCap(player));
    }

    /**
     * Returns the last total experience that still shows the given visible level. With 100 per raw
     * level, visible 7 (odd, raw 3) gives 300 + 50 - 1 = 349, and visible 8 gives 400 - 1 = 399.
     */
    private static int getExperienceCapForVisibleLevel(class_3222 player, int visibleLevel) {
        SkillsMod skillsMod = SkillsMod.getInstance();
        int sanitizedVisibleLevel = Math.max(1, Math.min(visibleLevel, getConfiguredMaxLevel()));
        int rawLevel = Math.max(0, (sanitizedVisibleLevel - 1) / 2);
        int levelStartExperience = getRequiredTotalExperience(skillsMod, rawLevel);
        int requiredExperience = Math.max(1, skillsMod.getRequiredExperience(CATEGORY_ID, rawLevel).orElse(1));

        if ((sanitizedVisibleLevel & 1) == 0) {
            int nextLevelStartExperience = getRequiredTotalExperience(skillsMod, rawLevel + 1);
            // Math.max keeps the cap at or above the level start if the next start is not larger.
            return Math.max(levelStartExperience, nextLevelStartExperience - 1);
        }

        return Math.max(levelStartExperience, levelStartExperience + getHalfThreshold(requiredExperience) - 1);
    }

    /**
     * Inverse of the cap above: the first total experience showing the visible level, e.g. visible
     * 7 gives 300 and visible 8 gives 350 with 100 per raw level.
     */
    private static int getTotalExperienceForVisibleLevel(int visibleLevel) {
        SkillsMod skillsMod = SkillsMod.getInstance();
        int sanitizedVisibleLevel = Math.max(1, Math.min(visibleLevel, getConfiguredMaxLevel()));
        int rawLevel = Math.max(0, (sanitizedVisibleLevel - 1) / 2);
        int levelStartExperience = getRequiredTotalExperience(skillsMod, rawLevel);

        if ((sanitizedVisibleLevel & 1) != 0) {
            return levelStartExperience;
        }

        int requiredExperience = Math.max(1, skillsMod.getRequiredExperience(CATEGORY_ID, rawLevel).orElse(1));
        return levelStartExperience + getHalfThreshold(requiredExperience);
    }

    /**
     * Sums the per-level requirements of every raw level below rawLevel. Negative or missing
     * requirements count as 0, and the long sum is clamped to Integer.MAX_VALUE before the cast.
     */
    private static int getRequiredTotalExperience(SkillsMod skillsMod, int rawLevel) {
        int sanitizedRawLevel = Math.max(0, rawLevel);
        long totalExperience = 0L;
        for (int level = 0; level < sanitizedRawLevel; level++) {
            totalExperience += Math.max(0, skillsMod.getRequiredExperience(CATEGORY_ID, level).orElse(0));
        }
        return (int) Math.min(Integer.MAX_VALUE, totalExperience);
    }

    private static void triggerLevelUpServer(class_3222 player, int level) {
        // No server-side effects on level-up.
    }

    @Environment(EnvType.CLIENT)
    private static void updateClientLevel() {
        int newClientLevel = getClientLevel();

        // Only rises play effects; drops or equal levels just update the baseline.
        if (clientPreviousLevel != -1 && newClientLevel > clientPreviousLevel) {
            triggerLevelUpClient();
        }

        clientPreviousLevel = newClientLevel;
    }
}
