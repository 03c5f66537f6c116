/*
 * Stand-in for Iris (a stand-in mod, "client" entry point in stubs): when a frame renders a new client
 * world (a join or a change of world) it prepares the shader pipeline for the world's dimension and
 * prints it ("[iris] <dimension> -> <pipeline's dimension>"); the shaders themselves are not rebuilt.
 * Fabric's HUD callback, at the end of each frame in a world, stands for the world render here.
 */
package net.irisshaders.iris;

import host.Game;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.irisshaders.iris.pipeline.PipelineManager;
import net.irisshaders.iris.pipeline.WorldRenderingPipeline;
import net.irisshaders.iris.shaderpack.materialmap.NamespacedId;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_638;

public class Iris implements ClientModInitializer {

    private static final PipelineManager PIPELINES = new PipelineManager();
    private static class_638 world;

    @Override
    public void onInitializeClient() {
        HudRenderCallback.EVENT.register((context, tickDelta) -> {
            class_638 now = class_310.method_1551().field_1687;
            if (now == null || now == world) return;
            world = now;
            class_2960 id = world.method_27983().method_29177();
            WorldRenderingPipeline pipeline = PIPELINES.preparePipeline(new NamespacedId(id.method_12836(), id.method_12832()));
            Game.print("[iris] " + id + " -> " + pipeline.dimension().getNamespace() + ":" + pipeline.dimension().getName());
        });
    }
}
