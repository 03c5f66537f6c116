/*
 * Item class that only passes its settings to class_1792.
 */
package garbevan.prominentbase.item;

import net.minecraft.class_1792;

public class SerkonidEditorItem extends class_1792 {
    public SerkonidEditorItem(class_1792.class_1793 settings) {
        super(settings);
    }
}
