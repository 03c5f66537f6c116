/*
 * Stand-in for Minecraft's EntitySelector: a player's name or uuid, @s (the source), @p (the nearest
 * player), @a (every player) or @e (every entity), the last two with the options type=, sort=nearest and limit=.
 */
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_2300 {

    static final SimpleCommandExceptionType PLAYER_NOT_FOUND =
            new SimpleCommandExceptionType(class_2561.method_43471("argument.entity.notfound.player"));
    static final SimpleCommandExceptionType ENTITY_NOT_FOUND =
            new SimpleCommandExceptionType(class_2561.method_43471("argument.entity.notfound.entity"));

    @Nullable private final String playerName;
    @Nullable private final UUID uuid;
    private final char variable;
    @Nullable final class_1299<?> type;
    final int limit;
    final boolean nearestFirst;

    public class_2300(@Nullable String playerName, @Nullable UUID uuid, char variable) {
        this(playerName, uuid, variable, null, Integer.MAX_VALUE, false);
    }

    class_2300(@Nullable String playerName, @Nullable UUID uuid, char variable, @Nullable class_1299<?> type, int limit, boolean nearestFirst) {
        this.playerName = playerName;
        this.uuid = uuid;
        this.variable = variable;
        this.type = type;
        this.limit = limit;
        this.nearestFirst = nearestFirst;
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

    /** getEntities: what the selector names, in world order, up to its limit (none is not an error here) */
    public List<class_1297> method_9816(class_2168 source) {
        if (variable == 's' || variable == 'p' || playerName != null) {
            class_1297 e = variable == 's' ? source.method_9228() : variable == 'p' ? nearest(source) : source.method_9211().method_3760().method_14566(playerName);
            return e == null ? List.of() : List.of(e);
        }
        List<class_1297> found = new ArrayList<>();
        for (class_3218 world : source.method_9211().method_3738()) {
            for (class_1297 e : world.entities()) {
                if ((uuid == null || uuid.equals(e.method_5667())) && (variable != 'a' || e instanceof class_3222)
                        && (type == null || e.method_5864() == type)) found.add(e);
            }
        }
        if (nearestFirst) found.sort(java.util.Comparator.comparingDouble(e -> distance(source.method_9228(), e)));
        return found.subList(0, Math.min(limit, found.size()));
    }

    /** getEntity */
    public class_1297 method_9809(class_2168 source) throws CommandSyntaxException {
        List<class_1297> found = method_9816(source);
        if (found.isEmpty()) throw ENTITY_NOT_FOUND.create();
        // Returns the first of several matches, where the game's getEntity throws a
        // too-many-entities error when a single-entity selector matches more than one.
        return found.get(0);
    }

    @Nullable
    private static class_3222 nearest(class_2168 source) {
        class_1297 from = source.method_9228();
        class_3222 best = null;
        double bestDistance = Double.MAX_VALUE;
        for (class_3222 p : source.method_9225().method_18456()) {
            double d = distance(from, p);
            if (d < bestDistance) {
                best = p;
                bestDistance = d;
            }
        }
        return best;
    }

    private static double distance(@Nullable class_1297 from, class_1297 to) {
        return from == null ? 0 : Math.pow(to.method_23317() - from.method_23317(), 2)
                + Math.pow(to.method_23318() - from.method_23318(), 2) + Math.pow(to.method_23321() - from.method_23321(), 2);
    }
}
