/* Stand-in for Minecraft's InventoryScreen: the player's own inventory screen over its screen handler (the player model and recipe book are not drawn). */
package net.minecraft;

public class class_490 extends class_465<class_1723> {

    public class_490(class_1657 player) {
        super(player.field_7498, class_2561.method_43471("container.crafting"));
        this.field_25267 = 97;
    }
}
