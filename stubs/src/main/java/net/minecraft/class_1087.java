/* Stand-in for Minecraft's BakedModel: here only the sprite its particles (and icons) use. */
package net.minecraft;

public interface class_1087 {

    /** getParticleSprite */
    class_1058 method_4711();
}
