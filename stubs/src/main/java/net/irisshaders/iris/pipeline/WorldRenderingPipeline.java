/* Stand-in for Iris's WorldRenderingPipeline: the shader pipeline prepared for a dimension. */
package net.irisshaders.iris.pipeline;

import net.irisshaders.iris.shaderpack.materialmap.NamespacedId;

public record WorldRenderingPipeline(NamespacedId dimension) {
}
