/* Stand-in for Minecraft's DustColorTransitionParticleEffect: dust fading from one colour to another. */
package net.minecraft;

import org.joml.Vector3f;

public record class_5743(Vector3f fromColor, Vector3f toColor, float scale) implements class_2394 {
}
