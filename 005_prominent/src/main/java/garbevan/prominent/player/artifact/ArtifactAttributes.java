package garbevan.prominent.player.artifact;

public final class ArtifactAttributes {
    private ArtifactAttributes() {
    }

    /**
     * No code of the mod says which attributes an artifact grants, so nothing is registered here.
     */
    public static void register() {
    }
}
