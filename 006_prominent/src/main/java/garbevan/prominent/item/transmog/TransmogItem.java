/*
 * Gives a soulbound item gradient-coloured names and a five-line tooltip, and runs the Soulbound
 * crafting hook ahead of the superclass one. One colour pair from getGradient and the shared
 * tickrate drive the header and both name methods, so changing either keeps them matched.
 */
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
 * Soulbound appearance item whose tooltip text comes entirely from translation keys, so its
 * wording lives in the language files. Implements Soulbound so crafting can run the Soulbound
 * handling in method_7843.
 */
public class TransmogItem extends class_1792 implements Soulbound {
    private final float tickrate = 2f;

    public TransmogItem(class_1792.class_1793 settings) {
        // Settings pass through method_24359 before reaching the superclass, so every instance
        // gets that setting whatever the caller supplied.
        super(settings.method_24359());
    }

    @Override
    public void method_7851(class_1799 itemStack, class_1937 world, List<class_2561> tooltip, class_1836 tooltipContext) {
        class_2583 LORE = class_2583.field_24360.method_10977(class_124.field_1065).method_10978(true);
        
        class_5250 ARTIFACT = TextAPI.Styles.getGradient(class_2561.method_43471("tooltip.prominent.transmog.appearance"), 1, getGradient()[0], getGradient()[1], tickrate); 

        // Lines are appended in a fixed order: header, blank spacer, lore in the LORE style,
        // spacer, then the drop_chance line; the glyph prefix is a literal, unlike the translated
        // text joined after it.
        tooltip.add(class_2561.method_43470("\uf938 ").method_10852(ARTIFACT));
        tooltip.add(class_2561.method_43470(" "));
        tooltip.add(class_2561.method_43471("tooltip.prominent.transmog.description").method_10862(LORE));
        tooltip.add(class_2561.method_43470(" "));
        tooltip.add(class_2561.method_43471("tooltip.prominent.transmog.drop_chance").method_10862(class_2583.field_24360.method_36139(0xf36bff)));
    }

    @Override
    public void method_7843(class_1799 stack, class_1937 world, class_1657 player) {
        // Soulbound handling runs before the superclass hook, so it sees the stack before any
        // inherited crafting behaviour acts on it.
        Soulbound.onCraft(stack, world, player);
        super.method_7843(stack, world, player);
    }

    public int[] getGradient() {
        return new int[] {0xd56bff, 0xa656e8};
    }

    @Override
    public class_2561 method_7848() {
        return TextAPI.Styles.getGradient(class_2561.method_43471(this.method_7876()), 1, getGradient()[0], getGradient()[1], tickrate);
    }

    @Override
    public class_2561 method_7864(class_1799 stack) {
        return TextAPI.Styles.getGradient(class_2561.method_43471(this.method_7876()), 1, getGradient()[0], getGradient()[1], tickrate);
    }
}
