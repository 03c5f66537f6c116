/*
 * Decides which item stacks count as special and rescues special item entities from the void.
 * isSpecialItem checks a tag, several item classes, armor set membership and finally a lazily
 * built set of exact items. rescueItemFromVoid asks findOwner who the item belongs to, then
 * inserts it into a living online owner's inventory or files it in RelicRecoveryState; with no
 * owner it lifts the entity above world spawn.
 */
package garbevan.prominent.item;

import garbevan.prominent.item.artifacts.core.Artifact;
import garbevan.prominent.item.artifacts.core.CosmeticArtifact;
import garbevan.prominent.item.transmog.TransmogItem;
import garbevan.prominent.mixin.entity.ItemEntityAccessor;
import garbevan.prominent.recovery.RelicRecoveryManager;
import garbevan.prominent.recovery.RelicRecoveryState;
import garbevan.prominent.registry.ItemRegistry;
import garbevan.prominent.soulbinding.Soulbound;
import garbevan.prominentbase.armors.ProminentArmorSet;
import garbevan.prominentbase.armors.ProminentArmorSets;
import garbevan.prominentbase.item.HourglassItem;
import garbevan.prominentbase.registry.ProminentBaseItems;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1738;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_6862;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

public final class SpecialItemHelper {
    public static final class_6862<class_1792> INDESTRUCTIBLE =
            class_6862.method_40092(class_7924.field_41197, new class_2960("prominent", "indestructible"));
    private static final String BOUND_ARTIFACT_KEY = "boundArtifact";

    /**
     * Built on the first getExactSpecialItems call rather than at class load; addItem skips null
     * registry entries.
     */
    private static Set<class_1792> EXACT_SPECIAL_ITEMS = null;

    private SpecialItemHelper() {
    }

    private static Set<class_1792> getExactSpecialItems() {
        if (EXACT_SPECIAL_ITEMS == null) {
            Set<class_1792> set = new HashSet<>();

            addItem(set, ItemRegistry.MOLTEN_CORE);
            addItem(set, ItemRegistry.MOLTEN_REMNANT);
            addItem(set, ItemRegistry.INFUSED_MOLTEN_REMNANT);
            addItem(set, ItemRegistry.ENCASED_REMNANT);
            addItem(set, ItemRegistry.PRIMORDIAL_SCROLL);
            addItem(set, ItemRegistry.CINDERSTONE_TROPHY);
            addItem(set, ItemRegistry.BROKEN_CULTIST_MARK);

            addItem(set, ItemRegistry.BARREL_OF_BEER);
            addItem(set, ItemRegistry.GET_A_JOB);
            addItem(set, ItemRegistry.EMPTY_VESSEL);

            addItem(set, ItemRegistry.ASHEDAR_ESSENCE);
            addItem(set, ItemRegistry.DEMON_ESSENCE);
            addItem(set, ItemRegistry.GLORY_ESSENCE);
            addItem(set, ItemRegistry.WRATH_ESSENCE);
            addItem(set, ItemRegistry.LESSER_UNHOLY_ESSENCE);
            addItem(set, ItemRegistry.GREATER_UNHOLY_ESSENCE);

            addItem(set, ItemRegistry.PRIMORDIAL_ESSENCE_OF_CORRUPTION);
            addItem(set, ItemRegistry.PRIMORDIAL_ESSENCE_OF_THE_HOLY);
            addItem(set, ItemRegistry.PRIMORDIAL_ESSENCE_OF_THE_UNHOLY);
            addItem(set, ItemRegistry.PRIMORDIAL_ESSENCE_OF_THE_SOUL);

            addItem(set, ProminentBaseItems.HOURGLASS);

            EXACT_SPECIAL_ITEMS = set;
        }

        return EXACT_SPECIAL_ITEMS;
    }

    private static void addItem(Set<class_1792> set, class_1792 item) {
        if (item != null) {
            set.add(item);
        }
    }

    public static boolean isSpecialItem(class_1799 stack) {
        if (stack == null || stack.method_7960()) return false;

        class_1792 item = stack.method_7909();

        // Any of these checks returning true ends the search; the exact item set is the last one
        // consulted.
        if (stack.method_31573(INDESTRUCTIBLE)) {
            return true;
        }

        if (item instanceof Artifact || item instanceof CosmeticArtifact) {
            return true;
        }

        if (item instanceof TransmogItem) {
            return true;
        }

        if (item instanceof ProminentArmorSet.ProminentArmorItem) {
            return true;
        }

        if (item instanceof HourglassItem) {
            return true;
        }

        // Ordinary armor counts when it appears in ProminentArmorSets' item-to-set map.
        if (item instanceof class_1738 armorItem) {
            if (ProminentArmorSets.ITEM_TO_ARMOR_SET.containsKey(armorItem)) {
                return true;
            }
        }

        return getExactSpecialItems().contains(item);
    }

    /**
     * An item entity is rescued from the void when its stack is special.
     */
    public static boolean isRescuable(class_1542 itemEntity) {
        return isSpecialItem(itemEntity.method_6983());
    }

    /**
     * Owner priority: soulbound owner, then a boundArtifact UUID in the stack's NBT, then the
     * accessor's thrower and stored owner, then the entity's owner if it is a player; null when
     * none apply.
     */
    public static UUID findOwner(class_1542 itemEntity, class_1799 stack) {
        UUID soulboundOwner = Soulbound.getOwnerUuid(stack);
        if (soulboundOwner != null) {
            return soulboundOwner;
        }

        class_2487 nbt = stack.method_7969();

        if (nbt != null && nbt.method_25928(BOUND_ARTIFACT_KEY)) {
            return nbt.method_25926(BOUND_ARTIFACT_KEY);
        }

        if (itemEntity instanceof ItemEntityAccessor accessor) {
            UUID thrower = accessor.prominent$getThrower();
            if (thrower != null) {
                return thrower;
            }

            UUID owner = accessor.prominent$getOwnerUuid();
            if (owner != null) {
                return owner;
            }
        }

        class_1297 ownerEntity = itemEntity.method_24921();
        if (ownerEntity instanceof class_1657 player) {
            return player.method_5667();
        }

        return null;
    }

    public static void rescueItemFromVoid(class_1542 itemEntity) {
        // Only the server side rescues items.
        if (itemEntity.method_37908().method_8608()) return;

        class_1799 stack = itemEntity.method_6983();
        // The special check is repeated here, so callers need not call isRescuable first.
        if (stack == null || stack.method_7960() || !isSpecialItem(stack)) return;

        MinecraftServer server = itemEntity.method_5682();
        if (server == null) return;

        UUID ownerUuid = findOwner(itemEntity, stack);

        if (ownerUuid != null) {
            class_3222 onlineOwner = server.method_3760().method_14602(ownerUuid);

            if (onlineOwner != null && onlineOwner.method_5805() && !onlineOwner.method_29504()) {
                // insertStack shrinks the copy by what fit, so afterward it holds only the
                // remainder, e.g. 16 items with room for 10 leave 6.
                class_1799 toReturn = stack.method_7972();
                boolean insertedIntoInventory = onlineOwner.method_31548().method_7394(toReturn);

                if (insertedIntoInventory) {
                    // Both menus are refreshed only when something was inserted, so the client
                    // sees the new items.
                    onlineOwner.field_7512.method_7623();
                    onlineOwner.field_7498.method_7623();
                }

                // A leftover remainder goes to relic recovery with a notice; a fully inserted
                // stack gets the returned message instead.
                if (!toReturn.method_7960()) {
                    RelicRecoveryState.getServerState(server).addRecoveredItem(ownerUuid, toReturn);
                    RelicRecoveryManager.notifyPlayer(onlineOwner);
                } else {
                    onlineOwner.method_7353(class_2561.method_43469("message.prominent.void_rescue.returned", stack.method_7964())
                            .method_10862(class_2583.field_24360.method_10977(class_124.field_1065)), false);
                }
            } else {
                // Owner offline or dead: the whole stack is recorded, and only an online, dead
                // owner is notified now.
                RelicRecoveryState.getServerState(server).addRecoveredItem(ownerUuid, stack.method_7972());

                if (onlineOwner != null) {
                    RelicRecoveryManager.notifyPlayer(onlineOwner);
                }
            }

            // Every owner case ends by removing the entity, since the stack now lives in an
            // inventory or recovery state.
            itemEntity.method_31472();
            return;
        }

        // No owner known: move the item above the world spawn and keep it floating
        class_3218 world = (class_3218) itemEntity.method_37908();
        class_2338 spawn = world.method_43126();
        // At least 10 above the world bottom and 1 above spawn, e.g. bottom -64 and spawn y 70
        // give 71; spawn y -60 gives -54.
        double safeY = Math.max(world.method_31607() + 10, spawn.method_10264() + 1);

        itemEntity.method_24203(spawn.method_10263() + 0.5, safeY, spawn.method_10260() + 0.5);
        // Gives a small upward velocity, sets the two flags true and marks velocity as changed so
        // the entity stays lifted.
        itemEntity.method_18800(0.0, 0.2, 0.0);
        itemEntity.method_5875(true);
        itemEntity.method_5834(true);
        itemEntity.field_6007 = true;
    }
}
