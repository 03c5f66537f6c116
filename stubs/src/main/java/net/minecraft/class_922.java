/* Stand-in for Minecraft's LivingEntityRenderer: a living entity's label shows within 64 blocks (32 sneaking), not the camera's own. */
package net.minecraft;

public abstract class class_922<T extends class_1309, M> extends class_897<T> {

    /** model */
    protected M field_4737;

    protected class_922(class_5617.class_5618 ctx, M model, float shadowRadius) {
        super(ctx);
        this.field_4737 = model;
    }

    /** hasLabel */
    @Override
    protected boolean method_3921(T entity) {
        double d = this.field_4676.method_23168(entity);
        float f = entity.method_21751() ? 32.0F : 64.0F;
        return d < (double) (f * f) && entity != this.field_4676.cameraEntity() && entity.method_5685().isEmpty();
    }
}
