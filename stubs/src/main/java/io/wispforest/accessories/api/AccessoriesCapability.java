/* Stand-in for Accessories' capability: the accessory stacks an entity wears, kept while the game runs. */
package io.wispforest.accessories.api;

import io.wispforest.accessories.api.slot.SlotEntryReference;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Predicate;

public final class AccessoriesCapability {

    private static final Map<class_1309, AccessoriesCapability> CAPABILITIES = new WeakHashMap<>();

    private final List<class_1799> equipped = new ArrayList<>();

    private AccessoriesCapability() {}

    @Nullable
    public static AccessoriesCapability get(class_1309 entity) {
        return CAPABILITIES.computeIfAbsent(entity, e -> new AccessoriesCapability());
    }

    /** The worn stacks matching the predicate; each reference holds the live stack. */
    public List<SlotEntryReference> getEquipped(Predicate<class_1799> predicate) {
        List<SlotEntryReference> found = new ArrayList<>();
        for (class_1799 stack : equipped) {
            if (!stack.method_7960() && predicate.test(stack)) found.add(new SlotEntryReference(stack));
        }
        return found;
    }

    /** Puts the stack into a free accessory slot. */
    public boolean attemptToEquipAccessory(class_1799 stack) {
        return equipped.add(stack);
    }
}
