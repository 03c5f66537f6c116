/* Stand-in for Minecraft's EntitySelector: a player's name or uuid, or @s (the source) / @p (the nearest player). */
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import org.jetbrains.annotations.Nullable;

import java.util.UUID;

public class class_2300 {

    static final SimpleCommandExceptionType PLAYER_NOT_FOUND =
            new SimpleCommandExceptionType(class_2561.method_43471("argument.entity.notfound.player"));

    @Nullable private final String playerName;
    @Nullable private final UUID uuid;
    private final char variable;

    public class_2300(@Nullable String playerName, @Nullable UUID uuid, char variable) {
        this.playerName = playerName;
        this.uuid = uuid;
        this.variable = variable;
    }

    /** getPlayer */
    public class_3222 method_9811(class_2168 source) throws CommandSyntaxException {
        class_3324 players = source.method_9211().method_3760();
        class_3222 found;
        if (playerName != null) found = players.method_14566(playerName);
        else if (uuid != null) found = players.method_14602(uuid);
        else if (variable == 's') found = source.method_9228() instanceof class_3222 p ? p : null;
        else found = nearest(source);
        if (found == null) throw PLAYER_NOT_FOUND.create();
        return found;
    }

    @Nullable
    private static class_3222 nearest(class_2168 source) {
        class_1297 from = source.method_9228();
        class_3222 best = null;
        double bestDistance = Double.MAX_VALUE;
        for (class_3222 p : source.method_9225().method_18456()) {
            double d = from == null ? 0 : Math.pow(p.method_23317() - from.method_23317(), 2)
                    + Math.pow(p.method_23318() - from.method_23318(), 2) + Math.pow(p.method_23321() - from.method_23321(), 2);
            if (d < bestDistance) {
                best = p;
                bestDistance = d;
            }
        }
        return best;
    }
}
