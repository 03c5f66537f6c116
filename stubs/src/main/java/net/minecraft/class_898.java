/*
 * Stand-in for Minecraft's EntityRenderDispatcher: picks an entity's renderer (the player renderer, and
 * one plain renderer for every other entity) and knows the camera, which sits on the camera entity looking
 * straight ahead. The plain renderer draws the model (not rebuilt: the entity is kept in drawn) unless the
 * entity is invisible to the local player, then the label.
 */
package net.minecraft;

import org.jetbrains.annotations.Nullable;
import org.joml.Quaternionf;

import java.util.ArrayList;
import java.util.List;

public class class_898 {

    private final class_1007 playerRenderer;
    private final class_897<class_1297> entityRenderer;
    /** The entities whose models were drawn since the host last cleared it. */
    public final List<class_1297> drawn = new ArrayList<>();
    private final Quaternionf rotation = new Quaternionf();
    @Nullable private class_1297 camera;

    public class_898(class_327 textRenderer) {
        this.playerRenderer = new class_1007(new class_5617.class_5618(this, textRenderer));
        this.entityRenderer = new class_897<>(new class_5617.class_5618(this, textRenderer)) {
            @Override
            public void method_3936(class_1297 entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
                if (!entity.method_5756(class_310.method_1551().field_1724)) drawn.add(entity);
                super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
            }
        };
    }

    /** The entity the camera follows (Camera.getFocusedEntity). */
    public void setCamera(@Nullable class_1297 camera) {
        this.camera = camera;
    }

    @Nullable
    public class_1297 cameraEntity() {
        return camera;
    }

    /** getSquaredDistanceToCamera */
    public double method_23168(class_1297 entity) {
        if (camera == null) return 0.0;
        double dx = entity.method_23317() - camera.method_23317();
        double dy = entity.method_23318() - camera.method_23318();
        double dz = entity.method_23321() - camera.method_23321();
        return dx * dx + dy * dy + dz * dz;
    }

    /** getRotation */
    public Quaternionf method_24197() {
        return rotation;
    }

    /** getRenderer */
    @Nullable
    @SuppressWarnings("unchecked")
    public <T extends class_1297> class_897<? super T> method_3953(T entity) {
        return (class_897<? super T>) (entity instanceof class_742 ? playerRenderer : entityRenderer);
    }

    /** shouldRender: asks the entity's renderer */
    public <E extends class_1297> boolean method_3950(E entity, class_4604 frustum, double x, double y, double z) {
        return method_3953(entity).method_3933(entity, frustum, x, y, z);
    }

    /** render: at x, y, z from the camera */
    public <E extends class_1297> void method_3954(E entity, double x, double y, double z, float yaw, float tickDelta,
                                                    class_4587 matrices, class_4597 vertexConsumers, int light) {
        class_897<? super E> renderer = method_3953(entity);
        if (renderer == null) return;
        matrices.method_22903();
        matrices.method_22904(x, y, z);
        renderer.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
        matrices.method_22909();
    }
}
