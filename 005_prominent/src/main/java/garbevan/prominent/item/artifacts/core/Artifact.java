package garbevan.prominent.item.artifacts.core;

import garbevan.prominent.soulbinding.Soulbound;

import net.minecraft.class_1792;

/**
 * An artifact: a soulbound item whose owner gets its own skill tree (SoulboundHooks).
 */
public class Artifact extends class_1792 implements Soulbound {
    public Artifact(class_1792.class_1793 settings) {
        super(settings);
    }
}
