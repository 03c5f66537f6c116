/* Stand-in for Minecraft's VertexConsumer: takes vertices one attribute at a time. */
package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Vector4f;

public interface class_4588 {

    /** vertex */
    class_4588 method_22912(double x, double y, double z);

    /** color */
    class_4588 method_1336(int red, int green, int blue, int alpha);

    /** texture */
    class_4588 method_22913(float u, float v);

    /** light */
    class_4588 method_22916(int light);

    /** next */
    void method_1344();

    /** vertex, moved by the matrix */
    default class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        Vector4f v = matrix.transform(new Vector4f(x, y, z, 1.0F));
        return method_22912(v.x(), v.y(), v.z());
    }
}
