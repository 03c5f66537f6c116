/* Stand-in for AzureLib's AzCommand: "play this animation on this controller", sent for an entity.
   The animation an entity's controller last got is kept (playing) for the renderer that is not
   rebuilt. */
package mod.azure.azurelib.rewrite.animation.dispatch.command;

import mod.azure.azurelib.rewrite.animation.play_behavior.AzPlayBehavior;
import net.minecraft.class_1297;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class AzCommand {

    private static final Map<class_1297, Map<String, String>> PLAYING = new WeakHashMap<>();

    private final String controller;
    private final String animation;
    private final AzPlayBehavior behavior;

    private AzCommand(String controller, String animation, AzPlayBehavior behavior) {
        this.controller = controller;
        this.animation = animation;
        this.behavior = behavior;
    }

    public static AzCommand create(String controllerName, String animationName, AzPlayBehavior playBehavior) {
        return new AzCommand(controllerName, animationName, playBehavior);
    }

    public void sendForEntity(class_1297 entity) {
        PLAYING.computeIfAbsent(entity, e -> new HashMap<>()).put(controller, animation + " (" + behavior.name() + ")");
    }

    /** The animation each of the entity's controllers plays, by controller. */
    public static Map<String, String> playing(class_1297 entity) {
        return PLAYING.getOrDefault(entity, Map.of());
    }

    /** The animation the entity's controller plays, with its play behaviour, or null. */
    public static String playing(class_1297 entity, String controller) {
        Map<String, String> byController = PLAYING.get(entity);
        return byController == null ? null : byController.get(controller);
    }
}
