/*
 * Registers an operator-level command with two literal branches under one player argument. Each
 * branch calls setEra with a fixed flag, so hasturian_era turns the era on and era_of_tranquility
 * turns it off through HasturianEraManager. The sender then gets a message naming the target and
 * the era.
 */
package garbevan.prominent.commands;

import com.mojang.brigadier.CommandDispatcher;

import garbevan.prominent.player.HasturianEraManager;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * /eventphase &lt;target&gt; era_of_tranquility|hasturian_era: moves a player between the world's
 * two eras.
 */
public final class EventPhaseCommand {
    private EventPhaseCommand() {
    }

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("eventphase")
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9244("target", class_2186.method_9305())
                        .then(class_2170.method_9247("era_of_tranquility")
                                .executes(ctx -> setEra(ctx.getSource(), class_2186.method_9315(ctx, "target"), false)))
                        .then(class_2170.method_9247("hasturian_era")
                                .executes(ctx -> setEra(ctx.getSource(), class_2186.method_9315(ctx, "target"), true)))));
    }

    private static int setEra(class_2168 source, class_3222 target, boolean hasturian) {
        // The manager makes the change, and the message below is built from the same flag, so it
        // always names the era just set.
        HasturianEraManager.setActive(target, hasturian);
        String era = hasturian ? "the Hasturian era" : "the Era of Tranquility";
        source.method_9226(() -> class_2561.method_43470("Moved " + target.method_7334().getName() + " to " + era + "."), true);
        return 1;
    }
}
