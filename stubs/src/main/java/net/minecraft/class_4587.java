/* Stand-in for Minecraft's MatrixStack: a stack of position matrices, as the renderers push, move and pop them. */
package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

import java.util.ArrayDeque;
import java.util.Deque;

public class class_4587 {

    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() {
        stack.add(new class_4665(new Matrix4f()));
    }

    /** push */
    public void method_22903() {
        stack.addLast(new class_4665(new Matrix4f(stack.getLast().position)));
    }

    /** pop */
    public void method_22909() {
        stack.removeLast();
    }

    /** translate */
    public void method_22904(double x, double y, double z) {
        method_46416((float) x, (float) y, (float) z);
    }

    /** translate */
    public void method_46416(float x, float y, float z) {
        stack.getLast().position.translate(x, y, z);
    }

    /** multiply */
    public void method_22907(Quaternionf rotation) {
        stack.getLast().position.rotate(rotation);
    }

    /** scale */
    public void method_22905(float x, float y, float z) {
        stack.getLast().position.scale(x, y, z);
    }

    /** peek */
    public class_4665 method_23760() {
        return stack.getLast();
    }

    /** Entry */
    public static final class class_4665 {
        /**
         * Only the position matrix is kept; vanilla's entry also holds a normal matrix that
         * rotation and scaling update.
         */
        private final Matrix4f position;

        class_4665(Matrix4f position) {
            this.position = position;
        }

        /** getPositionMatrix */
        public Matrix4f method_23761() {
            return position;
        }
    }
}
