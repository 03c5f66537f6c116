/* Stand-in for Minecraft's Item: a kind of item; its id is its place in the item registry. */
package net.minecraft;

import org.jetbrains.annotations.Nullable;

import java.util.List;

public class class_1792 implements class_1935 {

    private final int maxCount;
    private final boolean fireproof;
    private final boolean food;
    private final class_1814 rarity;

    public class_1792(class_1793 settings) {
        this.maxCount = settings.maxCount;
        this.fireproof = settings.fireproof;
        this.food = settings.food;
        this.rarity = settings.rarity;
    }

    /** asItem */
    @Override
    public class_1792 method_8389() {
        return this;
    }

    /** getMaxCount */
    public int method_7882() {
        return maxCount;
    }

    /** isFireproof */
    public boolean method_24358() {
        return fireproof;
    }

    /** isFood */
    public boolean method_19263() {
        return food;
    }

    /** getTranslationKey: item.namespace.path */
    public String method_7876() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return "item." + id.method_12836() + "." + id.method_12832();
    }

    /** getName */
    public class_2561 method_7848() {
        return class_2561.method_43471(method_7876());
    }

    /** getTranslationKey(ItemStack) */
    public String method_7866(class_1799 stack) {
        return method_7876();
    }

    /** getRarity */
    public class_1814 method_7862(class_1799 stack) {
        return rarity;
    }

    /** getDefaultStack */
    public class_1799 method_7854() {
        return new class_1799(this);
    }

    /** use: nothing happens for a plain item */
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return class_1271.method_22430(user.method_5998(hand));
    }

    /** getAttributeModifiers: what the item gives in a slot (a Multimap in the game); none for a plain item */
    public java.util.Map<class_1320, List<class_1322>> method_7844(class_1304 slot) {
        return new java.util.LinkedHashMap<>();
    }

    /** getName(ItemStack) */
    public class_2561 method_7864(class_1799 stack) {
        return class_2561.method_43471(method_7876());
    }

    /** appendTooltip */
    public void method_7851(class_1799 stack, @Nullable class_1937 world, List<class_2561> tooltip, class_1836 context) {
    }

    /** onCraft: the crafted stack taken out by a player */
    public void method_7843(class_1799 stack, class_1937 world, class_1657 player) {
    }

    /** postHit: true when the hit counts as a use of the item */
    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        return false;
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41178.method_10221(this));
    }

    /** Settings */
    public static class class_1793 {
        int maxCount = 64;
        boolean fireproof;
        boolean food;
        class_1814 rarity = class_1814.field_8906;

        /** rarity */
        public class_1793 method_7894(class_1814 rarity) {
            this.rarity = rarity;
            return this;
        }

        /** maxCount */
        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        /** fireproof */
        public class_1793 method_24359() {
            this.fireproof = true;
            return this;
        }
    }
}
