/* Stand-in for Essential's settings screen, returning to its parent when closed. */
package gg.essential.gui;

import net.minecraft.class_2561;
import net.minecraft.class_437;

public class EssentialSettingsScreen extends class_437 {

    private final class_437 parent;

    public EssentialSettingsScreen(class_437 parent) {
        super(class_2561.method_43470("Essential Settings"));
        this.parent = parent;
    }

    @Override
    public void method_25419() {
        field_22787.method_1507(parent);
    }
}
