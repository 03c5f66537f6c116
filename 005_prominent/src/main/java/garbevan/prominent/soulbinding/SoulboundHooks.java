package garbevan.prominent.soulbinding;

import com.miteria.soulbinding.Soulbinding;
import com.miteria.soulbinding.SoulbindingEvents;
import com.glisco.things.items.ThingsItems;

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
    private static final String ARTIFACT_KEY = "boundArtifact";

    private SoulboundHooks() {}

    public static void register() {
        // Artifacts keep their owner under ARTIFACT_KEY; a stack without that UUID yields null
        // here.
        SoulbindingEvents.OWNER_LOOKUP.register(SoulboundHooks::artifactOwner);
        // Hourglasses and primordial armor pieces bind automatically; artifacts bind through the
        // BIND hook instead.
        SoulbindingEvents.AUTO_BIND.register(stack -> stack.method_7909() instanceof HourglassItem
                || Soulbound.isPrimordialArmor(stack));
        SoulbindingEvents.BIND.register(SoulboundHooks::bindArtifact);
        SoulbindingEvents.RETURN.register(SoulboundHooks::sendToRelicRecovery);
        SoulbindingEvents.SWEEP_END.register(SoulboundHooks::afterSweep);
    }

    private static UUID artifactOwner(class_1799 stack) {
        class_2487 nbt = stack.method_7969();
        return nbt != null && nbt.method_25928(ARTIFACT_KEY)
                ? nbt.method_25926(ARTIFACT_KEY)
                : null;
    }

    /**
     * Returns false only for non-artifacts. Any artifact returns true, but the owner tag and skill
     * changes apply only to server players.
     */
    private static boolean bindArtifact(class_1799 stack, class_1657 player) {
        class_1792 item = stack.method_7909();
        if (!(item instanceof Artifact)) {
            return false;
        }

        if (player instanceof class_3222 playerEntity) {
            stack.method_7948().method_25927(ARTIFACT_KEY, player.method_5667());

            // Set-piece artifacts get the owner tag but never touch skill trees.
            if (item instanceof IPartOfSet) {
                return true;
            }

            class_2960 identifier = class_7923.field_41178.method_10221(item);
            // The category id reuses the item path, e.g. item prominent:foo maps to
            // puffish_skills:foo. With no such category, binding only writes the tag.
            Optional<Category> category = SkillsAPI.getCategory(new class_2960("puffish_skills", identifier.method_12832()));
            if (category.isEmpty()) {
                return true;
            }

            SkillsMod inst = SkillsMod.getInstance();
            inst.unlockCategory(playerEntity, category.get().getId());
            inst.setExperience(playerEntity, category.get().getId(), 0);
            inst.resetSkills(playerEntity, category.get().getId());

            // Every other unlocked artifact tree is reset, zeroed and locked, so at most one
            // artifact tree stays open after a bind.
            for (class_2960 tree : ArtifactAPI.ARTIFACT_TREES) {
                if (!tree.equals(category.get().getId())
                        && inst.isCategoryUnlocked(playerEntity, tree).orElse(false)) {
                    inst.resetSkills(playerEntity, tree);
                    inst.setExperience(playerEntity, tree, 0);
                    inst.lockCategory(playerEntity, tree);
                }
            }

            return true;
        }

        return true;
    }

    private static boolean sendToRelicRecovery(class_3222 holder, class_1799 stack, UUID ownerUuid) {
        MinecraftServer server = holder.method_5682();
        // Without a server nothing is stored, yet the return still reports handled.
        if (server == null) return true;

        class_3222 onlineOwner = server.method_3760().method_14602(ownerUuid);
        if (onlineOwner != null) {
            // Insertion consumes this copy; whatever did not fit stays in it and goes to relic
            // recovery.
            class_1799 remainder = stack.method_7972();
            boolean addedItem = onlineOwner.method_31548().method_7394(remainder);
            if (addedItem) {
                // Resync both open screens so the client sees the inserted item.
                onlineOwner.field_7512.method_7623();
                onlineOwner.field_7498.method_7623();
            }

            if (!remainder.method_7960()) {
                RelicRecoveryState.getServerState(server).addRecoveredItem(ownerUuid, remainder);
                RelicRecoveryManager.notifyPlayer(onlineOwner);
            }

            return true;
        }

        // Offline owner: the whole stack is stored for recovery without any notification.
        RelicRecoveryState.getServerState(server).addRecoveredItem(ownerUuid, stack.method_7972());
        return true;
    }

    private static void afterSweep(class_3222 player, List<class_1799> carried, List<class_1799> enderChest) {
        // Purging runs first so its change joins the single resync below.
        boolean changed = purgeBannedAccessories(player);
        int ownedArtifactCount = 0;
        boolean hasDualArtifacts = false;

        for (class_1799 stack : carried) {
            if (!(stack.method_7909() instanceof Artifact)) continue;

            // Legacy rebinding runs before the ownership check so freshly rebound artifacts count
            // toward the limit.
            if (rebindLegacyArtifact(stack, player)) {
                changed = true;
            }

            if (!Soulbinding.isBoundTo(stack, player)) continue;

            ownedArtifactCount++;
            if (stack.method_7909() instanceof IPartOfSet) {
                hasDualArtifacts = true;
            }
        }

        // The ender chest only gets legacy rebinding, and never for creative players.
        if (!player.method_7337()) {
            for (class_1799 stack : enderChest) {
                if (rebindLegacyArtifact(stack, player)) {
                    changed = true;
                }
            }
        }

        if (changed) {
            player.field_7512.method_7623();
            player.field_7498.method_7623();
        }

        if (ownedArtifactCount > 1 && !player.method_7337()) {
            // Two owned artifacts are allowed if one is a set piece, e.g. two with a set piece
            // pass, three always punish. The penalty is 45% of max health, 9 of 20, with an
            // action-bar warning.
            if (hasDualArtifacts && ownedArtifactCount <= 2) {
                return;
            }

            player.method_7353(class_2561.method_43471("message.prominent.soulbound.overwhelmed")
                    .method_10862(class_2583.field_24360.method_10977(class_124.field_1061)), true);
            player.method_5643(player.method_48923().method_51847(), player.method_6063() * 0.45F);
        }
    }

    private static boolean purgeBannedAccessories(class_3222 player) {
        AccessoriesCapability capability = AccessoriesCapability.get(player);
        if (capability == null) return false;

        List<SlotEntryReference> banned = capability.getEquipped(stack ->
                stack.method_7909().equals(ThingsItems.BROKEN_WATCH)
                        || class_7923.field_41178.method_10221(stack.method_7909()).toString().equals("artifacts:feral_claws"));

        boolean changed = false;
        for (SlotEntryReference equipped : banned) {
            if (equipped != null && !equipped.stack().method_7960()) {
                // Setting the count to zero empties the equipped stack in place.
                equipped.stack().method_7939(0);
                changed = true;
            }
        }

        return changed;
    }

    /**
     * Converts the old "soulboundTo" tag to the ARTIFACT_KEY binding, but only when it names this
     * player. The old tag is removed before rebinding.
     */
    private static boolean rebindLegacyArtifact(class_1799 stack, class_3222 player) {
        if (!(stack.method_7909() instanceof Artifact)) return false;

        class_2487 nbt = stack.method_7969();
        if (nbt == null || !nbt.method_25928("soulboundTo")) {
            return false;
        }

        if (!player.method_5667().equals(nbt.method_25926("soulboundTo"))) {
            return false;
        }

        nbt.method_10551("soulboundTo");
        bindArtifact(stack, player);
        return true;
    }
}
