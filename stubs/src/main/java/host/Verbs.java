/*
 * The host's "!" verbs: typed lines that drive the stand-in world where a job needs it. Each verb runs
 * on the server thread and prints what it did as "[!] ...". Entities are named by "me", a player's name,
 * "#<id>", or an entity type ("horse", "minecraft:zombie": the latest of that type in the player's world).
 */
package host;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_8110;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class Verbs {

    @FunctionalInterface
    public interface Verb {
        void run(Game game, String[] args);
    }

    /** verb -> handler; add a verb only for a job that needs it. */
    public static final Map<String, Verb> VERBS = new TreeMap<>();

    static {
        VERBS.put("tick", (game, args) -> {
            int n = args.length > 0 ? Integer.parseInt(args[0]) : 1;
            game.tick(n);
            say("ticked " + n);
        });
        VERBS.put("join", (game, args) -> say(name(game.addPlayer(args[0])) + " joined"));
        // leave <name>: the player disconnects (saved, offline); restart: the game quits and reopens the world
        VERBS.put("leave", (game, args) -> {
            class_3222 player = (class_3222) entity(game, args[0]);
            game.leave(player);
            say(name(player) + " left");
        });
        VERBS.put("restart", (game, args) -> {
            game.restart();
            say("the world is open again");
        });
        // respawn: the death screen's button; the server makes the new player from the dead one
        VERBS.put("respawn", (game, args) -> {
            if (game.player.method_6032() > 0.0F) throw new IllegalStateException("Player is alive");
            game.player = game.server.method_3760().method_14556(game.player, false);
            say("Player respawns" + status(game.player));
        });
        VERBS.put("spawn", (game, args) -> say("spawned " + name(spawn(game, args[0]))));
        VERBS.put("ride", (game, args) -> {
            class_1297 rider = args.length > 1 ? entity(game, args[1]) : game.player;
            class_1297 vehicle = find(game, args[0]);
            if (vehicle == null) vehicle = spawn(game, args[0]);
            rider.method_5804(vehicle);
            say(name(rider) + " rides " + name(vehicle));
        });
        // hit <attacker> <target> [amount]: a player's left-click (its attack, as the server handles it), or a mob's attack (its attack damage)
        VERBS.put("hit", (game, args) -> {
            class_1297 attacker = entity(game, args[0]);
            class_1297 target = entity(game, args[1]);
            if (attacker instanceof class_3222 player) {
                player.field_13987.attack(target);
                say(name(player) + " attacks " + name(target) + status(target));
                return;
            }
            float amount = args.length > 2 ? Float.parseFloat(args[2]) : (float) ((class_1309) attacker).method_26825(net.minecraft.class_5134.field_23721);
            class_1282 source = target.method_37908().method_48963().method_48812((class_1309) attacker);
            say(name(attacker) + " hits " + name(target) + " for " + amount + ": " + damage(target, source, amount));
        });
        // damage <target> <amount> [type] [attacker]: damage of that type, from that attacker (e.g. "arrow me": the player's arrow)
        VERBS.put("damage", (game, args) -> {
            class_1297 target = entity(game, args[0]);
            float amount = Float.parseFloat(args[1]);
            String type = args.length > 2 ? args[2] : "generic";
            class_1297 attacker = args.length > 3 ? entity(game, args[3]) : null;
            class_5321<class_8110> key = class_5321.method_29179(class_7924.field_42534, new class_2960(type));
            class_1282 source = target.method_37908().method_48963().method_48795(key, attacker);
            say(type + " damage " + amount + " to " + name(target) + (attacker == null ? "" : " from " + name(attacker)) + ": "
                    + damage(target, source, amount));
        });
        // wear <item tag>: the player puts on each armor piece of the tag (an armor set's pieces)
        VERBS.put("wear", (game, args) -> {
            class_2960 tag = new class_2960(args[0]);
            List<String> worn = new java.util.ArrayList<>();
            for (class_2960 id : Tags.members("items", tag)) {
                if (class_7923.field_41178.method_10223(id) instanceof net.minecraft.class_1738 armor) {
                    game.player.method_5673(armor.method_7685(), new net.minecraft.class_1799(armor));
                    worn.add(id.toString());
                }
            }
            say(name(game.player) + " wears " + (worn.isEmpty() ? "nothing of #" + tag : String.join(", ", worn)));
        });
        // cast <spell id> [target] [ticks]: the player casts a spell (Spell Engine) at the target; a channelled one channels
        // while the key is held (the ticks given, at most its cast's duration), then is released
        VERBS.put("cast", (game, args) -> {
            class_1297 target = args.length > 1 ? entity(game, args[1]) : game.player;
            class_2960 id = new class_2960(args[0]);
            net.spell_engine.api.spell.Spell spell = net.spell_engine.internals.SpellRegistry.getSpell(id);
            int held = spell == null || spell.cast.channel_ticks <= 0 ? 0
                    : Math.min(args.length > 2 ? Integer.parseInt(args[2]) : Integer.MAX_VALUE, Math.round(spell.cast.duration * 20));
            for (int tick = 1; tick <= held; tick++) {
                game.tick(1);
                if (tick % spell.cast.channel_ticks == 0) cast(game, id, target, net.spell_engine.internals.casting.SpellCast.Action.CHANNEL);
            }
            cast(game, id, target, net.spell_engine.internals.casting.SpellCast.Action.RELEASE);
            say(name(game.player) + (held > 0 ? " channels " + args[0] + " for " + held + " ticks at " : " casts " + args[0] + " at ")
                    + name(target) + status(target));
        });
        // leap: Combat Leap's key on the client (its bypass check), then the server's leap on its next tick
        VERBS.put("leap", (game, args) -> {
            boolean[] asked = new boolean[1];
            game.client.runOnThread(() -> asked[0] = com.miteria.combat_leap.CombatLeap.pressLeapKey(game.client.field_1724));
            if (!asked[0]) {
                say(name(game.player) + "'s client skips the leap");
                return;
            }
            net.minecraft.class_243 before = game.player.method_18798();
            game.tick(1);
            net.minecraft.class_243 after = game.player.method_18798();
            say(after == before ? "the server refuses " + name(game.player) + "'s leap" : name(game.player) + " leaps: velocity "
                    + String.format("%.2f %.2f %.2f", after.field_1352, after.field_1351, after.field_1350));
        });
        ScreenVerbs.register(VERBS);
        ProminentBaseVerbs.register(VERBS);
        ProminentVerbs.register(VERBS);
        ItemVerbs.register(VERBS);
        PartyVerbs.register(VERBS);
    }

    private Verbs() {}

    /** Runs "verb args..." (the line after the "!"). */
    public static void run(Game game, String line) {
        String[] words = line.trim().split("\\s+");
        Verb verb = VERBS.get(words[0]);
        if (verb == null) {
            say("unknown verb '" + words[0] + "'; verbs: " + String.join(", ", VERBS.keySet()));
            return;
        }
        try {
            verb.run(game, Arrays.copyOfRange(words, 1, words.length));
        } catch (ArrayIndexOutOfBoundsException e) {
            say("missing argument for '" + words[0] + "'");
        } catch (RuntimeException e) {
            say(words[0] + " failed: " + e.getMessage());
        }
    }

    public static void say(String text) {
        Game.print("[!] " + text);
    }

    /** "Horse #12", "Player". */
    public static String name(class_1297 e) {
        String points = e instanceof net.minecraft.class_1303 orb ? " (" + orb.method_5919() + " points)" : "";
        return e instanceof class_1657 ? e.method_5476().getString() : e.method_5476().getString() + " #" + e.method_5628() + points;
    }

    private static void cast(Game game, class_2960 spell, class_1297 target, net.spell_engine.internals.casting.SpellCast.Action action) {
        net.spell_engine.internals.SpellHelper.performSpell(game.player.method_37908(), game.player, spell, List.of(target), action);
    }

    /** Damages the target and tells whether it was taken, with the health after. */
    public static String damage(class_1297 target, class_1282 source, float amount) {
        boolean taken = target.method_5643(source, amount);
        String health = target instanceof class_1309 l ? " (health " + l.method_6032() + "/" + l.method_6063() + ")" : "";
        return (taken ? "taken" : "refused") + health;
    }

    /** " (health 14.0/20.0; Frostbitten 80t)": a living entity's health and effects. */
    public static String status(class_1297 e) {
        if (!(e instanceof class_1309 l)) return "";
        StringBuilder out = new StringBuilder(" (health " + l.method_6032() + "/" + l.method_6063());
        for (net.minecraft.class_1293 effect : l.method_6026()) {
            out.append("; ").append(net.minecraft.class_2561.method_43471(effect.method_5579().method_5567()).getString())
                    .append(effect.method_5578() > 0 ? " " + (effect.method_5578() + 1) : "").append(" ").append(effect.method_5584()).append("t");
        }
        return out.append(")").toString();
    }

    /** The entity a word names; an error when there is none. */
    public static class_1297 entity(Game game, String ref) {
        class_1297 e = find(game, ref);
        if (e == null) throw new IllegalArgumentException("no entity '" + ref + "'");
        return e;
    }

    public static class_1297 find(Game game, String ref) {
        if (ref.equals("me")) return game.player;
        class_3222 player = game.server.method_3760().method_14566(ref);
        if (player != null) return player;
        class_1937 world = game.player.method_37908();
        List<class_1297> entities = world.entities();
        if (ref.startsWith("#")) return world.method_8469(Integer.parseInt(ref.substring(1)));
        class_1299<?> type = type(ref);
        for (int i = entities.size() - 1; i >= 0; i--) {
            if (entities.get(i).method_5864() == type) return entities.get(i);
        }
        return null;
    }

    /** Spawns an entity of a type id beside the player. */
    public static class_1297 spawn(Game game, String typeId) {
        class_1299<?> type = type(typeId);
        if (type == null) throw new IllegalArgumentException("no entity type '" + typeId + "'");
        class_1297 e = type.method_5883(game.player.method_37908());
        e.method_5814(game.player.method_23317() + 2, game.player.method_23318(), game.player.method_23321());
        game.player.method_37908().method_8649(e);
        return e;
    }

    private static class_1299<?> type(String id) {
        class_1299<?> loaded = class_1299.field_6097;
        class_2960 key = class_2960.method_12829(id);
        return key == null ? null : class_7923.field_41177.method_10223(key);
    }
}
