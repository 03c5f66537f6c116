package garbevan.prominent.item.transmog;

import garbevan.necronomicon.api.text.TextAPI;
import garbevan.prominent.soulbinding.Soulbound;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_5250;

/**
 * Implements Soulbound so crafting can run the Soulbound handling in method_7843.
 */
public class TransmogItem extends class_1792 implements Soulbound {

    public TransmogItem(class_1792.class_1793 settings) {
        super(settings.method_24359());
    }

    @Override
    public void method_7851(class_1799 itemStack, class_1937 world, List<class_2561> tooltip, class_1836 tooltipContext) {

        class_2583 LORE = class_2583.field_24360.method_10977(class_124.field_1065).method_10978(true);
        // getGradient returns a new two-entry array on each call, so calling it twice here is
        // harmless. Index 0 is the start RGB and index 1 the end RGB.
        class_5250 ARTIFACT = TextAPI.Styles.getGradient(class_2561.method_43471("tooltip.prominent.transmog.appearance"), 1, getGradient(itemStack)[0], getGradient(itemStack)[1], 2.0F);

        tooltip.add(class_2561.method_43470("\uF938 ").method_10852(ARTIFACT));
        tooltip.add(class_2561.method_43470(" "));

        tooltip.add(class_2561.method_43471("tooltip.prominent.transmog.description").method_10862(LORE));
        tooltip.add(class_2561.method_43470(" "));

        tooltip.add(class_2561.method_43471("tooltip.prominent.transmog.drop_chance").method_10862(class_2583.field_24360.method_36139(15952895)));
    }

    @Override
    public void method_7843(class_1799 stack, class_1937 world, class_1657 player) {
        Soulbound.onCraft(stack, world, player);
        super.method_7843(stack, world, player);
    }

    /**
     * Every stack gets the same pair and the argument is never read, which is why method_7848 can
     * pass null. Overrides must accept a null stack.
     */
    public int[] getGradient(class_1799 stack) {
        return new int[]{0xD56BFF, 0xA656E8};
    }

    public class_2561 method_7848() {
        // This is the no-stack variant, so it passes null and relies on getGradient ignoring its
        // argument.
        return TextAPI.Styles.getGradient(class_2561.method_43471(this.method_7876()), 1, getGradient(null)[0], getGradient(null)[1], 2.0F);
    }

    @Override
    public class_2561 method_7864(class_1799 stack) {
        return TextAPI.Styles.getGradient(class_2561.method_43471(this.method_7876()), 1, getGradient(stack)[0], getGradient(stack)[1], 2.0F);
    }
}
