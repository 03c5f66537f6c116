/*
 * Stand-in for Minecraft's PlayerInventory: the player's 36 main slots (the hotbar first) and the offhand slot; its
 * 41 slots are the main ones, then the armor the player wears (feet to head, 36-39), then the offhand (40).
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1661 implements class_1263 {

    /** player */
    public final class_1657 field_7546;
    /** selectedSlot */
    public int field_7545;
    /** main */
    public final List<class_1799> field_7547 = new ArrayList<>(java.util.Collections.nCopies(36, class_1799.field_8037));
    /** offHand */
    public final List<class_1799> field_7544 = new ArrayList<>(List.of(class_1799.field_8037));

    public class_1661(class_1657 player) {
        this.field_7546 = player;
    }

    /** getMainHandStack: the selected hotbar slot's stack */
    public class_1799 method_7391() { return field_7545 >= 0 && field_7545 < 9 ? field_7547.get(field_7545) : class_1799.field_8037; }

    private static final class_1304[] ARMOR = {class_1304.field_6166, class_1304.field_6172, class_1304.field_6174, class_1304.field_6169};

    /** size */
    public int method_5439() { return 41; }

    /** getStack */
    public class_1799 method_5438(int slot) {
        return slot < 36 ? field_7547.get(slot) : slot < 40 ? field_7546.method_6118(ARMOR[slot - 36]) : field_7544.get(0);
    }

    /** setStack */
    public void method_5447(int slot, class_1799 stack) {
        if (slot < 36) field_7547.set(slot, stack);
        else if (slot < 40) field_7546.method_5673(ARMOR[slot - 36], stack);
        else field_7544.set(0, stack);
    }

    /** removeStack(slot, amount): the part taken */
    public class_1799 method_5434(int slot, int amount) {
        class_1799 stack = method_5438(slot);
        if (stack.method_7960() || amount <= 0) return class_1799.field_8037;
        return stack.method_7971(amount);
    }

    /** dropAll: every stack (main, armor worn and offhand) drops at the player's feet */
    public void method_7388() {
        for (int i = 0; i < method_5439(); i++) {
            class_1799 stack = method_5438(i);
            if (!stack.method_7960()) {
                field_7546.method_7328(stack, true);
                method_5447(i, class_1799.field_8037);
            }
        }
    }

    /** clone: the other inventory's stacks (main, armor worn and offhand) */
    public void method_7377(class_1661 other) {
        for (int i = 0; i < method_5439(); i++) method_5447(i, other.method_5438(i));
    }

    /** writeNbt: each stack with its slot */
    public class_2499 method_7384(class_2499 list) {
        for (int i = 0; i < method_5439(); i++) {
            class_2487 tag = new class_2487();
            tag.method_10569("Slot", i);
            if (!method_5438(i).method_7960()) list.add(method_5438(i).method_7953(tag));
        }
        return list;
    }

    /** readNbt: the saved stacks in their slots, the others empty */
    public void method_7397(class_2499 list) {
        for (int i = 0; i < method_5439(); i++) method_5447(i, class_1799.field_8037);
        for (class_2520 element : list) method_5447(((class_2487) element).method_10550("Slot"), class_1799.method_7915((class_2487) element));
    }

    /** markDirty */
    public void method_5431() {}

    /**
     * insertStack: onto stacks it combines with, then into empty slots (a copy); the argument shrinks by
     * what went in; true when any did
     */
    public boolean method_7394(class_1799 stack) {
        if (stack.method_7960()) return false;
        int before = stack.method_7947();
        for (int i = 0; i < field_7547.size() && !stack.method_7960(); i++) {
            class_1799 held = field_7547.get(i);
            if (!held.method_7960() && class_1799.method_31577(held, stack) && held.method_7947() < held.method_7914()) {
                int moved = Math.min(stack.method_7947(), held.method_7914() - held.method_7947());
                held.method_7933(moved);
                stack.method_7934(moved);
            }
        }
        for (int i = 0; i < field_7547.size() && !stack.method_7960(); i++) {
            if (field_7547.get(i).method_7960()) {
                field_7547.set(i, stack.method_7971(Math.min(stack.method_7947(), stack.method_7914())));
            }
        }
        return stack.method_7947() < before;
    }

    /** offerOrDrop: into the inventory, else dropped at the player's feet */
    public void method_7398(class_1799 stack) {
        if (!method_7394(stack)) field_7546.method_7328(stack, false);
    }
}
