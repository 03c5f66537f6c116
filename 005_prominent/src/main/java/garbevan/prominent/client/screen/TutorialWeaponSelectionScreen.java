package garbevan.prominent.client.screen;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_437;

/**
 * Opened by the server in the weapon rack phase of the tutorial: keys 1 to 5 take the rack weapon
 * of that number (/rackweapon), Escape closes it.
 */
public class TutorialWeaponSelectionScreen extends class_437 {
    // GLFW key codes of the number keys 1 to 5.
    private static final int KEY_1 = 49;
    private static final int KEY_5 = 53;

    public TutorialWeaponSelectionScreen() {
        super(class_2561.method_43471("screen.prominent.tutorial_weapon_selection"));
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode >= KEY_1 && keyCode <= KEY_5) {
            class_310 client = class_310.method_1551();
            client.field_1724.field_3944.method_45730("rackweapon " + (keyCode - KEY_1 + 1));
            this.method_25419();
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }
}
