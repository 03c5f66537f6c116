/* Stand-in for Sodium's OptionPage: one named page of the Sodium options screen. */
package me.jellysquid.mods.sodium.client.gui.options;

import net.minecraft.class_2561;

public class OptionPage {

    private final class_2561 name;

    public OptionPage(class_2561 name) {
        this.name = name;
    }

    public class_2561 getName() {
        return name;
    }
}
