/* Stand-in for Minecraft's EnderChestInventory: a player's 27 ender chest slots. */
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_1730 implements class_1263 {

    private final List<class_1799> stacks = new ArrayList<>(Collections.nCopies(27, class_1799.field_8037));

    /** size */
    @Override public int method_5439() { return stacks.size(); }

    /** getStack */
    @Override public class_1799 method_5438(int slot) { return stacks.get(slot); }

    /** setStack */
    @Override public void method_5447(int slot, class_1799 stack) { stacks.set(slot, stack); }
}
