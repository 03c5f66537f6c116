/*
 * Defines a soulbound display item that draws its name and tooltip with a two-colour gradient and
 * records which "prominent" item it stands for. The name given to the constructor feeds only the
 * last tooltip line, while clone_id is resolved only when getTrueArtifact is called. getGradient
 * supplies one colour pair to the tooltip header and both name methods, so overriding it recolours
 * all three together.
 */
package garbevan.prominent.item.artifacts.core;

import garbevan.necronomicon.api.text.TextAPI;
import garbevan.prominent.soulbinding.Soulbound;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_5250;
import net.minecraft.class_7923;

public class CosmeticArtifact extends class_1792 implements Soulbound {
    private final String name;
    /**
     * Path of an identifier in the "prominent" namespace; nothing checks it here, so it only
     * matters when getTrueArtifact looks it up.
     */
    private final String clone_id;
    private final float tickrate = 2f;

    public CosmeticArtifact(class_1792.class_1793 settings, String name, String clone_id) {
        super(settings);

        this.name = name;
        this.clone_id = clone_id;
    }

    public class_1792 getTrueArtifact() {
        // Each call builds a fresh identifier and queries field_41178 again; the result is not
        // cached.
        return class_7923.field_41178.method_10223(new class_2960("prominent", clone_id));
    }

    @Override
    public void method_7851(class_1799 itemStack, class_1937 world, List<class_2561> tooltip, class_1836 tooltipContext) {
        class_2583 LORE = class_2583.field_24360.method_10977(class_124.field_1065).method_10978(true);
        
        class_5250 ARTIFACT = TextAPI.Styles.getGradient(class_2561.method_43470("Artifact Illusion"), 1, getGradient()[0], getGradient()[1], tickrate); 

        tooltip.add(class_2561.method_43470("\uf933 ").method_10852(ARTIFACT));
        tooltip.add(class_2561.method_43470(" "));
        tooltip.add(class_2561.method_43470("An illusion made to be used on other items with the magic of Transmogrification.").method_10862(LORE));
        tooltip.add(class_2561.method_43470(" "));
        // For a name of "Fire" this reads: Obtained through the "Mastery of Fire" Eternal
        // Challenge.
        tooltip.add(class_2561.method_43470("Obtained through the \"Mastery of " + name + "\" Eternal Challenge.").method_10862(class_2583.field_24360.method_36139(0xf36bff)));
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
