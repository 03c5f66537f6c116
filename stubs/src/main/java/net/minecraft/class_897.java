/* Stand-in for Minecraft's EntityRenderer: renders an entity; here only its name label, through the text renderer. */
package net.minecraft;

import org.joml.Matrix4f;

public abstract class class_897<T extends class_1297> {

    /** dispatcher */
    protected final class_898 field_4676;
    private final class_327 textRenderer;

    protected class_897(class_5617.class_5618 ctx) {
        this.field_4676 = ctx.method_32166();
        this.textRenderer = ctx.method_32171();
    }

    /** shouldRender: in view (the frustum sees everything here) */
    public boolean method_3933(T entity, class_4604 frustum, double x, double y, double z) {
        return true;
    }

    /** render */
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        if (method_3921(entity)) {
            method_3926(entity, entity.method_5476(), matrices, vertexConsumers, light);
        }
    }

    /** hasLabel: only a custom name shows; no entity here has one */
    protected boolean method_3921(T entity) {
        return false;
    }

    /** renderLabelIfPresent: a dim see-through pass, then (unless sneaky) an opaque one, above the entity */
    protected void method_3926(T entity, class_2561 text, class_4587 matrices, class_4597 vertexConsumers, int light) {
        double d = this.field_4676.method_23168(entity);
        if (d > 4096.0) return;
        boolean notSneaky = !entity.method_21751();
        float f = entity.method_51152();
        int i = "deadmau5".equals(text.getString()) ? -10 : 0;
        matrices.method_22903();
        matrices.method_46416(0.0F, f, 0.0F);
        matrices.method_22907(this.field_4676.method_24197());
        matrices.method_22905(-0.025F, -0.025F, 0.025F);
        Matrix4f matrix = matrices.method_23760().method_23761();
        float g = class_310.method_1551().field_1690.method_19343(0.25F);
        int j = (int) (g * 255.0F) << 24;
        class_327 tr = this.method_3932();
        float h = (float) (-tr.method_27525(text) / 2);
        tr.method_30882(text, h, (float) i, 0x20FFFFFF, false, matrix, vertexConsumers,
                notSneaky ? class_327.class_6415.field_33994 : class_327.class_6415.field_33993, j, light);
        if (notSneaky) {
            tr.method_30882(text, h, (float) i, -1, false, matrix, vertexConsumers, class_327.class_6415.field_33993, 0, light);
        }
        matrices.method_22909();
    }

    /** getTextRenderer */
    public class_327 method_3932() {
        return textRenderer;
    }
}
