/*
 * Stand-in for Accessories' capability: the accessory stacks an entity wears, one in each of Accessories' slots,
 * kept while the game runs. A slot takes the items of its tag, accessories:<slot>, from the mods' data.
 */
package io.wispforest.accessories.api;

import io.wispforest.accessories.api.slot.SlotEntryReference;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_6862;
import net.minecraft.class_7924;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Predicate;

public final class AccessoriesCapability {

    private static final Map<class_1309, AccessoriesCapability> CAPABILITIES = new WeakHashMap<>();
    private static final List<String> SLOTS = List.of("anklet", "back", "belt", "cape", "charm", "face", "hand", "hat",
            "necklace", "ring", "shoes", "wrist");

    private final Map<String, class_1799> equipped = new LinkedHashMap<>();

    private AccessoriesCapability() {}

    @Nullable
    public static AccessoriesCapability get(class_1309 entity) {
        return CAPABILITIES.computeIfAbsent(entity, e -> new AccessoriesCapability());
    }

    /** The worn stacks matching the predicate; each reference holds the live stack. */
    public List<SlotEntryReference> getEquipped(Predicate<class_1799> predicate) {
        List<SlotEntryReference> found = new ArrayList<>();
        for (class_1799 stack : equipped.values()) {
            if (!stack.method_7960() && predicate.test(stack)) found.add(new SlotEntryReference(stack));
        }
        return found;
    }

    /** Puts the stack into the first free slot that takes its item; false when there is none. */
    public boolean attemptToEquipAccessory(class_1799 stack) {
        for (String slot : SLOTS) {
            if (stack.method_31573(class_6862.method_40092(class_7924.field_41197, new class_2960("accessories", slot)))
                    && equipped.getOrDefault(slot, class_1799.field_8037).method_7960()) {
                equipped.put(slot, stack);
                return true;
            }
        }
        return false;
    }
}
