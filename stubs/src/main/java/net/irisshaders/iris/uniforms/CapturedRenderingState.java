/* Stand-in for Iris's CapturedRenderingState: the id of the entity being rendered, which shaders read. */
package net.irisshaders.iris.uniforms;

public class CapturedRenderingState {

    public static final CapturedRenderingState INSTANCE = new CapturedRenderingState();

    private int currentRenderedEntity = -1;

    public int getCurrentRenderedEntity() {
        return currentRenderedEntity;
    }

    public void setCurrentEntity(int entity) {
        this.currentRenderedEntity = entity;
    }
}
