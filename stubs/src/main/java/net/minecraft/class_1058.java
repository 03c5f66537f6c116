/* Stand-in for Minecraft's Sprite: a texture's place (uv rectangle) on a texture atlas. */
package net.minecraft;

public class class_1058 {

    private final class_2960 atlasId;
    private final class_2960 id;
    private final float minU, maxU, minV, maxV;

    public class_1058(class_2960 atlasId, class_2960 id, float minU, float maxU, float minV, float maxV) {
        this.atlasId = atlasId;
        this.id = id;
        this.minU = minU;
        this.maxU = maxU;
        this.minV = minV;
        this.maxV = maxV;
    }

    /** getAtlasId */
    public class_2960 method_45852() { return atlasId; }

    /** getMinU */
    public float method_4594() { return minU; }

    /** getMaxU */
    public float method_4577() { return maxU; }

    /** getMinV */
    public float method_4593() { return minV; }

    /** getMaxV */
    public float method_4575() { return maxV; }

    @Override
    public String toString() {
        return "Sprite{" + id + " on " + atlasId + "}";
    }
}
