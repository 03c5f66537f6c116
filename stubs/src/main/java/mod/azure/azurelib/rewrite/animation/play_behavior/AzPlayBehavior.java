/* Stand-in for AzureLib's AzPlayBehavior: how an animation plays (named). */
package mod.azure.azurelib.rewrite.animation.play_behavior;

public record AzPlayBehavior(String name) {}
