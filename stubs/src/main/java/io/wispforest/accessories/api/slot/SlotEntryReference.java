/* Stand-in for Accessories' SlotEntryReference: a worn stack. */
package io.wispforest.accessories.api.slot;

import net.minecraft.class_1799;

public record SlotEntryReference(class_1799 stack) {
}
