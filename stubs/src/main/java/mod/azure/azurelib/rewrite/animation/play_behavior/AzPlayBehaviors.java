/* Stand-in for AzureLib's AzPlayBehaviors: the play behaviours the code names. */
package mod.azure.azurelib.rewrite.animation.play_behavior;

public final class AzPlayBehaviors {
    private AzPlayBehaviors() {}

    public static final AzPlayBehavior LOOP = new AzPlayBehavior("loop");
    public static final AzPlayBehavior PLAY_ONCE = new AzPlayBehavior("play_once");
}
