/*
 * Registers an operator-level command that sends the Vaaz entering animation to one target player,
 * using whatever EnteringAnimationConfig.get returns at that moment, then reports back to the
 * sender.
 */
package garbevan.prominent.commands;

import com.mojang.brigadier.CommandDispatcher;

import garbevan.prominent.config.EnteringAnimationConfig;
import garbevan.prominent.network.ProminentNetworking;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * /enteringanimation &lt;target&gt;: plays the Vaaz entering animation, as configured in
 * prominent/entering_animation.json5, on the player's client. The file is read when the commands
 * are registered.
 */
public final class EnteringAnimationCommand {
    private EnteringAnimationCommand() {
    }

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // Registering the config here ties loading the file to command registration; get still
        // falls back to the field defaults while INSTANCE is null.
        EnteringAnimationConfig.register();
        dispatcher.register(class_2170.method_9247("enteringanimation")
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9244("target", class_2186.method_9305())
                        .executes(ctx -> play(ctx.getSource(), class_2186.method_9315(ctx, "target")))));
    }

    private static int play(class_2168 source, class_3222 target) {
        ProminentNetworking.sendVaazEnteringAnimation(target.field_13987, EnteringAnimationConfig.get());
        source.method_9226(() -> class_2561.method_43470("Playing the entering animation for " + target.method_7334().getName() + "."), true);
        // Returns 1 as the command's success count.
        return 1;
    }
}
