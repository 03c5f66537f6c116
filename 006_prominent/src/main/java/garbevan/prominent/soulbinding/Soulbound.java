package garbevan.prominent.soulbinding;

import com.miteria.soulbinding.Soulbindable;

import garbevan.prominentbase.armors.ProminentArmorSets;

import net.minecraft.class_1738;
import net.minecraft.class_1799;

public interface Soulbound extends Soulbindable {
    /**
     * Armor counts only if its item is a key in ITEM_TO_ARMOR_SET; an empty stack is never
     * primordial.
     */
    static boolean isPrimordialArmor(class_1799 stack) {
        return !stack.method_7960()
                && stack.method_7909() instanceof class_1738 armorItem
                && ProminentArmorSets.ITEM_TO_ARMOR_SET.containsKey(armorItem);
    }
}
