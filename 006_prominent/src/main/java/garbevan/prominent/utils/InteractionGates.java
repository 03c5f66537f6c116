/*
 * Decides whether a server player's item use or block interaction is blocked.
 * shouldLockInteraction reads creative status, intro state, game mode, dimension and tutorial
 * status, then passes them to isInteractionRestricted, which applies
 * ProminentLoader.InteractionConfig and the Vaaz dimension helpers. canPassToItemUse repeats that
 * method's item-use exemptions, and isLevelLocked separately blocks items whose configured level
 * is above the player's talent level and tells the player why.
 */
package garbevan.prominent.utils;

import com.github.mim1q.minecells.dimension.MineCellsDimension;

import garbevan.prominent.ProminentLoader;
import garbevan.prominent.config.InteractionLockConfig;
import garbevan.prominent.config.ItemLevels;
import garbevan.prominent.events.unholy_prison.UnholyPrisonIntroManager;
import garbevan.prominent.tutorial.PlayerTutorial;
import garbevan.prominent_talents.util.TalentTree;

import java.util.Set;

import net.minecraft.class_1753;
import net.minecraft.class_1802;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.class_5321;

/**
 * Policy decisions for Prominent interaction locks. Vaaz dimension checks
 * live in {@link VaazDimensionUtils}; this class composes the Prominent
 * rules around those helpers.
 */
public final class InteractionGates {
    public static final String YIGD_GRAVE_BLOCK_ID = "yigd:grave";
    /**
     * Blocks that pass the lock in any locked dimension, checked before the configurable
     * interactable_blocks list.
     */
    public static final Set<String> GLOBAL_BYPASS_BLOCKS = Set.of(YIGD_GRAVE_BLOCK_ID);
    public static final Set<class_2960> TUTORIAL_RACK_WEAPONS = Set.of(
            new class_2960("minecraft", "stone_sword"),
            new class_2960("rogues", "iron_dagger"),
            new class_2960("minecraft", "bow"),
            new class_2960("wizards", "staff_wizard"),
            new class_2960("paladins", "iron_great_hammer")
    );

    public static boolean isTutorialWeapon(class_1799 stack) {
        if (stack == null || stack.method_7960()) return false;
        // Any item that is a class_1753 counts, not only the bow id listed in
        // TUTORIAL_RACK_WEAPONS.
        if (stack.method_7909() instanceof class_1753) return true;
        return TUTORIAL_RACK_WEAPONS.contains(class_7923.field_41178.method_10221(stack.method_7909()));
    }

    private InteractionGates() {
    }

    /**
     * Scans ItemLevelsConfig.items in order; the first entry for itemId with a level above the
     * player's locks it. Example: a level 10 player and an entry of level 15 gets the requirement
     * message with 15, in red with the overlay flag true, and true returned. A vine_rune inside
     * PROMENADE_OF_THE_CONDEMNED returns false at once, without checking later entries.
     */
    public static boolean isLevelLocked(class_3222 player, String itemId) {
        if (player.method_7337()) return false;

        int playerLevel = TalentTree.getServerPlayerLevel(player);
        for (ItemLevels.ItemDefinition def : ProminentLoader.ItemLevelsConfig.items) {
            if (def.item_id.equals(itemId) && playerLevel < def.level) {
                if (itemId.equals("minecells:vine_rune")) {
                    class_5321<class_1937> dimension = player.method_37908().method_27983();
                    if (MineCellsDimension.PROMENADE_OF_THE_CONDEMNED.key.equals(dimension)) {
                        return false;
                    }
                }

                player.method_7353(
                        class_2561.method_43469("message.prominent.level.requirement", def.level)
                                .method_27692(class_124.field_1061),
                        true
                );
                return true;
            }
        }
        return false;
    }

    public static boolean shouldLockInteraction(class_3222 player, class_1799 stack,
                                                String itemId, String blockId, boolean isItemUse) {
        // Creative players are exempt before any state is read, and a null world also means
        // unlocked.
        if (player.method_7337()) return false;
        if (player.method_37908() == null) return false;

        // The intro locks all interactions, regardless of dimension.
        if (UnholyPrisonIntroManager.shouldSuppressInteractions(player)) return true;

        class_1934 gameMode = player.field_13974.method_14257();
        class_2960 dimensionId = player.method_37908().method_27983().method_29177();
        boolean tutorialActive = PlayerTutorial.isActive(player);

        return isInteractionRestricted(gameMode, dimensionId, stack, itemId, blockId, isItemUse, tutorialActive);
    }

    /**
     * Decides whether an interaction is locked, without touching player state.
     */
    public static boolean isInteractionRestricted(
            class_1934 gameMode,
            class_2960 dimensionId,
            class_1799 stack,
            String itemId,
            String blockId,
            boolean isItemUse,
            boolean isTutorialActive
    ) {
        // Each early false is an exemption, and reaching the end means locked, so the order of
        // checks matters.
        if (gameMode == class_1934.field_9220) return false;

        boolean isTrueSurvivalInVaazAssault = VaazDimensionUtils.isSurvivalPlayerInVaazAssault(gameMode, dimensionId);
        // Item use by a survival player in Vaaz assault is allowed even in a dimension not listed;
        // block interactions fall through to the checks below.
        if (isItemUse && isTrueSurvivalInVaazAssault) return false;

        String playerDimension = VaazDimensionUtils.configDimensionId(dimensionId);
        InteractionLockConfig interactionConfig = ProminentLoader.InteractionConfig;
        // Dimensions outside locked_dimensions are unlocked, except Vaaz assault for survival
        // players, which stays locked even when unlisted.
        if (!interactionConfig.locked_dimensions.contains(playerDimension) && !isTrueSurvivalInVaazAssault) return false;

        boolean isTrueSurvivalInVaaz = VaazDimensionUtils.isSurvivalPlayerInVaaz(gameMode, dimensionId);
        if (isItemUse && isTrueSurvivalInVaaz && VaazDimensionUtils.canUseArmorInAirInVaaz(stack)) return false;
        // Survival players in Vaaz may use stacks passing method_19267, except item field_8233.
        if (isItemUse && isTrueSurvivalInVaaz && stack.method_19267() && !stack.method_31574(class_1802.field_8233)) return false;

        // Tutorial rack weapons stay usable in standard Vaaz while the tutorial is active.
        boolean isTrueSurvivalInStandardVaaz = VaazDimensionUtils.isSurvivalPlayerInStandardVaaz(gameMode, dimensionId);
        if (isItemUse && isTrueSurvivalInStandardVaaz && isTutorialActive && isTutorialWeapon(stack)) return false;

        // A null itemId skips the item allowlist instead of failing.
        if (itemId != null && interactionConfig.interactable_items.contains(itemId)) return false;

        // An empty block id is treated the same as none.
        if (blockId != null && !blockId.isEmpty()) {
            if (GLOBAL_BYPASS_BLOCKS.contains(blockId)) return false;
            if (interactionConfig.interactable_blocks.contains(blockId)) return false;
        }

        // Reached only in a locked dimension or Vaaz assault with no exemption matched.
        return true;
    }

    /**
     * Whether the given item stack may still be used while interactions are locked.
     */
    public static boolean canPassToItemUse(class_1934 gameMode, class_2960 dimensionId,
                                           class_1799 stack, boolean isTutorialActive) {
        // Unlike isInteractionRestricted, this ignores locked_dimensions and both allowlists; only
        // survival players in Vaaz can pass.
        if (gameMode == class_1934.field_9220) return true;
        if (stack == null || stack.method_7960()) return false;
        if (!VaazDimensionUtils.isSurvivalPlayerInVaaz(gameMode, dimensionId)) return false;
        if (stack.method_19267() && !stack.method_31574(class_1802.field_8233)) return true;
        if (VaazDimensionUtils.canUseArmorInAirInVaaz(stack)) return true;

        // Tutorial rack weapons are only usable in standard Vaaz while the tutorial is active.
        return VaazDimensionUtils.isSurvivalPlayerInStandardVaaz(gameMode, dimensionId)
                && isTutorialActive
                && isTutorialWeapon(stack);
    }
}
