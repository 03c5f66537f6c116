package garbevan.prominent.player.artifact;

public final class AritfactAttributes {
    private AritfactAttributes() {
    }

    /**
     * No code of the mod says which attributes an artifact grants, so nothing is registered here.
     */
    public static void register() {
    }
}
