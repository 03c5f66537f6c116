/* Stand-in for Minecraft's FlatChunkGeneratorLayer: a thickness of one block. */
package net.minecraft;

public class class_3229 {

    private final int thickness;
    private final class_2248 block;

    public class_3229(int thickness, class_2248 block) {
        this.thickness = thickness;
        this.block = block;
    }
}
