/*
 * Stand-in for Minecraft's PlayerScreenHandler: the player's own inventory screen. Slots 0-8 (crafting and
 * armor) are not modelled (an inventory of their own); 9-35 are the main inventory, 36-44 the hotbar; each
 * where the inventory screen draws it.
 */
package net.minecraft;

public class class_1723 extends class_1703 {

    public class_1723(class_1661 inventory, boolean onServer, class_1657 owner) {
        super(null, 0);
        class_1730 unmodelled = new class_1730();
        method_7621(new class_1735(unmodelled, 0, 154, 28));
        for (int i = 0; i < 4; i++) method_7621(new class_1735(unmodelled, 1 + i, 98 + i % 2 * 18, 18 + i / 2 * 18));
        for (int i = 0; i < 4; i++) method_7621(new class_1735(unmodelled, 5 + i, 8, 8 + i * 18));
        for (int i = 9; i < 36; i++) method_7621(new class_1735(inventory, i, 8 + i % 9 * 18, 84 + (i / 9 - 1) * 18));
        for (int i = 0; i < 9; i++) method_7621(new class_1735(inventory, i, 8 + i * 18, 142));
    }

    /** canUse */
    @Override
    public boolean method_7597(class_1657 player) { return true; }

    /** quickMove: not modelled */
    @Override
    public class_1799 method_7601(class_1657 player, int slot) { return class_1799.field_8037; }
}
