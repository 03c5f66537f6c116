/*
 * Wires this mod into the soulbinding library's events. Artifacts record their owner's UUID under
 * the boundArtifact tag. Binding a non-set artifact gives the player a fresh skill tree for it and
 * locks every other artifact tree. Stacks returned to an owner go through relic recovery.
 * Hourglasses and primordial armor bind automatically, and special items are protected. After each
 * sweep, banned accessories are emptied, legacy owner tags are migrated and the inventory is
 * resynced once. A player carrying too many owned artifacts then takes damage.
 */
package garbevan.prominent.soulbinding;

import com.miteria.soulbinding.Soulbinding;
import com.miteria.soulbinding.SoulbindingEvents;
import com.glisco.things.items.ThingsItems;

import garbevan.prominent.item.SpecialItemHelper;
import garbevan.prominent.item.artifacts.core.Artifact;
import garbevan.prominent.item.artifacts.core.IPartOfSet;
import garbevan.prominent.player.artifact.ArtifactAPI;
import garbevan.prominent.recovery.RelicRecoveryManager;
import garbevan.prominent.recovery.RelicRecoveryState;
import garbevan.prominentbase.item.HourglassItem;

import io.wispforest.accessories.api.AccessoriesCapability;
import io.wispforest.accessories.api.slot.SlotEntryReference;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;
import net.puffish.skillsmod.SkillsMod;
import net.puffish.skillsmod.api.Category;
import net.puffish.skillsmod.api.SkillsAPI;

public final class SoulboundHooks {
    /**
     * Holds the owner UUID. bindArtifact and rebindLegacyArtifact write it, and artifactOwner
     * reads it.
     */
    private static final String ARTIFACT_KEY = "boundArtifact";

    private SoulboundHooks() {}

    public static void register() {
        SoulbindingEvents.OWNER_LOOKUP.register(SoulboundHooks::artifactOwner);
        SoulbindingEvents.AUTO_BIND.register(stack ->
                stack.method_7909() instanceof HourglassItem
                        || Soulbound.isPrimordialArmor(stack));
        SoulbindingEvents.BIND.register(SoulboundHooks::bindArtifact);
        SoulbindingEvents.RETURN.register(SoulboundHooks::sendToRelicRecovery);
        SoulbindingEvents.SWEEP_END.register(SoulboundHooks::afterSweep);
        SoulbindingEvents.PROTECT.register(SpecialItemHelper::isSpecialItem);
    }

    private static UUID artifactOwner(class_1799 stack) {
        class_2487 nbt = stack.method_7969();
        // Null is returned when the stack has no tag data or no UUID under the key.
        return nbt != null && nbt.method_25928(ARTIFACT_KEY)
                ? nbt.method_25926(ARTIFACT_KEY)
                : null;
    }

    /**
     * Returns false only for non-artifacts. Every artifact returns true, even when the player is
     * not a server player, in which case no owner tag is written.
     */
    private static boolean bindArtifact(class_1799 stack, class_1657 player) {
        class_1792 item = stack.method_7909();
        if (!(item instanceof Artifact)) {
            return false;
        }

        if (player instanceof class_3222 playerEntity) {
            stack.method_7948().method_25927(ARTIFACT_KEY, player.method_5667());

            // Set pieces receive the owner tag but leave skill trees untouched.
            if (item instanceof IPartOfSet) {
                return true;
            }

            // The tree id reuses the item's registry path under the puffish_skills namespace. For
            // example, an item registered as mymod:blade maps to puffish_skills:blade. If no such
            // category exists, only the tag is written.
            class_2960 identifier = class_7923.field_41178.method_10221(item);
            Optional<Category> category = SkillsAPI.getCategory(
                    new class_2960("puffish_skills", identifier.method_12832()));
            if (category.isEmpty()) {
                return true;
            }

            // Unlocking and then zeroing experience and skills makes a rebound artifact start its
            // tree from scratch.
            SkillsMod skillsMod = SkillsMod.getInstance();
            skillsMod.unlockCategory(playerEntity, category.get().getId());
            skillsMod.setExperience(playerEntity, category.get().getId(), 0);
            skillsMod.resetSkills(playerEntity, category.get().getId());

            // Only the newly bound artifact's tree stays unlocked
            for (class_2960 tree : ArtifactAPI.ARTIFACT_TREES) {
                // A tree whose unlocked state is unknown counts as locked and is left alone.
                if (!tree.equals(category.get().getId())
                        && skillsMod.isCategoryUnlocked(playerEntity, tree).orElse(false)) {
                    skillsMod.resetSkills(playerEntity, tree);
                    skillsMod.setExperience(playerEntity, tree, 0);
                    skillsMod.lockCategory(playerEntity, tree);
                }
            }
            return true;
        }

        return true;
    }

    /**
     * Every path returns true, including when the holder has no server. Copies are delivered or
     * queued, never the library's own stack instance. An online owner gets the copy through
     * deliverOrRecover, so any leftover is queued and announced. An offline owner's copy is queued
     * whole.
     */
    private static boolean sendToRelicRecovery(class_3222 holder, class_1799 stack, UUID ownerUuid) {
        MinecraftServer server = holder.method_5682();
        if (server == null) {
            return true;
        }

        class_3222 onlineOwner = server.method_3760().method_14602(ownerUuid);
        if (onlineOwner != null) {
            RelicRecoveryManager.deliverOrRecover(onlineOwner, stack.method_7972());
            return true;
        }

        RelicRecoveryState.getServerState(server).addRecoveredItem(ownerUuid, stack.method_7972());
        return true;
    }

    private static void afterSweep(class_3222 player, List<class_1799> carried,
                                   List<class_1799> enderChest) {
        // Banned accessories are removed before artifacts are counted. Purging runs first so its
        // change joins the single resync below.
        boolean changed = purgeBannedAccessories(player);

        // Only carried stacks count toward the artifact limit. The ender chest is migrated but
        // never counted.
        int ownedArtifactCount = 0;
        boolean hasDualArtifacts = false;
        for (class_1799 stack : carried) {
            if (!(stack.method_7909() instanceof Artifact)) {
                continue;
            }

            // Migration runs before the ownership check, so a freshly migrated artifact already
            // counts in this sweep.
            if (rebindLegacyArtifact(stack, player)) {
                changed = true;
            }
            if (!Soulbinding.isBoundTo(stack, player)) {
                continue;
            }

            ownedArtifactCount++;
            if (stack.method_7909() instanceof IPartOfSet) {
                hasDualArtifacts = true;
            }
        }

        // Creative players' ender chests are not migrated.
        if (!player.method_7337()) {
            for (class_1799 stack : enderChest) {
                if (rebindLegacyArtifact(stack, player)) {
                    changed = true;
                }
            }
        }

        if (changed) {
            // Both the open container and the player's own inventory menu resend their contents,
            // so the purge and the rebinds show up on the client.
            player.field_7512.method_7623();
            player.field_7498.method_7623();
        }

        // Carrying more than one owned artifact (except a two-piece set) hurts the player
        if (ownedArtifactCount > 1 && !player.method_7337()) {
            // Any two owned artifacts where at least one is a set piece are allowed. Two non-set
            // artifacts, or three of any kind, trigger the penalty.
            if (hasDualArtifacts && ownedArtifactCount == 2) {
                return;
            }

            // Passing true sends the warning to the action bar rather than the chat.
            player.method_7353(
                    class_2561.method_43471("message.prominent.soulbound.overwhelmed")
                            .method_10862(class_2583.field_24360
                                    .method_10977(class_124.field_1061)),
                    true);
            // Damage is 45% of maximum health. A player with 20 max health loses 9 health per
            // sweep while overloaded.
            player.method_5643(player.method_48923().method_51847(),
                    player.method_6063() * 0.45F);
        }
    }

    private static boolean purgeBannedAccessories(class_3222 player) {
        AccessoriesCapability capability = AccessoriesCapability.get(player);
        if (capability == null) {
            return false;
        }

        // Banned accessories are matched by item identity for the broken watch and by registry id
        // for feral claws.
        List<SlotEntryReference> banned = capability.getEquipped(stack ->
                stack.method_7909().equals(ThingsItems.BROKEN_WATCH)
                        || class_7923.field_41178.method_10221(stack.method_7909())
                        .toString()
                        .equals("artifacts:feral_claws"));

        boolean changed = false;
        for (SlotEntryReference equipped : banned) {
            if (equipped != null && !equipped.stack().method_7960()) {
                // Setting the count to zero empties the equipped stack in place in its slot.
                equipped.stack().method_7939(0);
                changed = true;
            }
        }

        return changed;
    }

    // Moves the old "soulboundTo" tag of the player's own artifacts to the current binding
    private static boolean rebindLegacyArtifact(class_1799 stack, class_3222 player) {
        if (!(stack.method_7909() instanceof Artifact)) {
            return false;
        }

        class_2487 nbt = stack.method_7969();
        if (nbt == null || !nbt.method_25928("soulboundTo")) {
            return false;
        }

        // A legacy tag naming another player is left untouched. Only the sweeping player's own
        // artifacts migrate.
        if (!player.method_5667().equals(nbt.method_25926("soulboundTo"))) {
            return false;
        }

        // Only the owner tag moves; the skill trees keep what was earned under the old tag.
        nbt.method_10551("soulboundTo");
        nbt.method_25927(ARTIFACT_KEY, player.method_5667());
        return true;
    }
}
