/* Stand-in for Minecraft's BufferBuilder: keeps the vertices drawn into it (position, colour, uv, light). */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_287 implements class_4588 {

    public record Vertex(double x, double y, double z, int argb, float u, float v, int light) {}

    /** The vertices finished with next(), in order. */
    public final List<Vertex> vertices = new ArrayList<>();

    private double x, y, z;
    private int argb = -1;
    private float u, v;
    private int light;

    /** begin: a new batch of vertices */
    public void method_1328(class_293.class_5596 drawMode, class_293 format) {
        vertices.clear();
    }

    /** end: the batch drawn so far */
    public class_7433 method_1326() {
        class_7433 built = new class_7433(List.copyOf(vertices));
        vertices.clear();
        return built;
    }

    /** BuiltBuffer */
    public record class_7433(List<Vertex> vertices) {}

    @Override
    public class_4588 method_22912(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }

    @Override
    public class_4588 method_1336(int red, int green, int blue, int alpha) {
        this.argb = alpha << 24 | red << 16 | green << 8 | blue;
        return this;
    }

    @Override
    public class_4588 method_22913(float u, float v) {
        this.u = u;
        this.v = v;
        return this;
    }

    @Override
    public class_4588 method_22916(int light) {
        this.light = light;
        return this;
    }

    @Override
    public void method_1344() {
        vertices.add(new Vertex(x, y, z, argb, u, v, light));
    }
}
