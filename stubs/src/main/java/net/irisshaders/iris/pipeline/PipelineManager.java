/* Stand-in for Iris's PipelineManager: prepares (and keeps) one pipeline per dimension id. */
package net.irisshaders.iris.pipeline;

import net.irisshaders.iris.shaderpack.materialmap.NamespacedId;

import java.util.HashMap;
import java.util.Map;

public class PipelineManager {
    private final Map<NamespacedId, WorldRenderingPipeline> pipelines = new HashMap<>();

    public WorldRenderingPipeline preparePipeline(NamespacedId currentDimension) {
        return pipelines.computeIfAbsent(currentDimension, WorldRenderingPipeline::new);
    }
}
