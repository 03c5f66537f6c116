/*
 * Rewrites the dimension id that Iris's PipelineManager.preparePipeline receives, so that selected
 * "prominent" dimensions load the shader pipeline of the End or of the Nether, while all other
 * ids, and null, pass through unchanged.
 */
package garbevan.prominentbase.mixin.compat.iris;

import net.irisshaders.iris.pipeline.PipelineManager;
import net.irisshaders.iris.shaderpack.DimensionId;
import net.irisshaders.iris.shaderpack.materialmap.NamespacedId;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(PipelineManager.class)
public class IrisMixin {
    @ModifyVariable(method = "preparePipeline(Lnet/irisshaders/iris/shaderpack/materialmap/NamespacedId;)Lnet/irisshaders/iris/pipeline/WorldRenderingPipeline;", at = @At("HEAD"), argsOnly = true)
    private NamespacedId prominentbase$spoofPipelineDimension(NamespacedId dimensionId) {
        if (dimensionId == null) return null;
        
        if ("prominent".equals(dimensionId.getNamespace())) {
            String path = dimensionId.getName();
            // For example, prominent:mythic_challenge_x and prominent:unholy_prison become the
            // End, and prominent:vaaz_assault_i_2 becomes the Nether, but
            // prominent:vaaz_assault_ii stays as it is because the prefix needs the underscore.
            if (path.startsWith("mythic_challenge_") || "unholy_prison".equals(path)) {
                return DimensionId.END;
            } else if ("vaaz_assault".equals(path) || path.startsWith("vaaz_assault_i_")) {
                return DimensionId.NETHER;
            }
        }
        
        return dimensionId;
    }
}
