/* Stand-in for Minecraft's PlayerEntityRenderer: a player's label is the below-name score (when shown), then the name. */
package net.minecraft;

public class class_1007 extends class_922<class_742, class_591<class_742>> {

    /**
     * Unlike Minecraft's player renderer, this constructor takes no slim-arms flag, builds its
     * model without the context's model parts, and adds no feature layers such as armor, held
     * items or cape.
     */
    public class_1007(class_5617.class_5618 ctx) {
        super(ctx, new class_591<>(), 0.5F);
    }

    /** renderLabelIfPresent: for players the label draw is method_4213 */
    @Override
    protected void method_3926(class_742 player, class_2561 text, class_4587 matrices, class_4597 vertexConsumers, int light) {
        method_4213(player, text, matrices, vertexConsumers, light);
    }

    /** renderLabelIfPresent (player) */
    protected void method_4213(class_742 player, class_2561 text, class_4587 matrices, class_4597 vertexConsumers, int light) {
        double d = this.field_4676.method_23168(player);
        matrices.method_22903();
        if (d < 100.0) {
            class_269 scoreboard = player.method_7327();
            class_266 objective = scoreboard.method_1189(2);
            if (objective != null) {
                class_267 score = scoreboard.method_1180(player.method_7334().getName(), objective);
                super.method_3926(player, class_2561.method_43470(Integer.toString(score.method_1126()))
                        .method_27693(" ").method_10852(objective.method_1114()), matrices, vertexConsumers, light);
                matrices.method_46416(0.0F, 9.0F * 1.15F * 0.025F, 0.0F);
            }
        }
        super.method_3926(player, text, matrices, vertexConsumers, light);
        matrices.method_22909();
    }
}
