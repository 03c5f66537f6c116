/*
 * The host's "!" verbs for what other mods do to players: Open Parties and Claims' parties (a member
 * joins an owner's party, made if there is none; two parties become allies) and a mod that lets a
 * player fly (allowFlying and flying set, the abilities sent).
 */
package host;

import net.minecraft.class_3222;
import xaero.pac.common.server.api.OpenPACServerAPI;
import xaero.pac.common.server.parties.party.api.IPartyManagerAPI;
import xaero.pac.common.server.parties.party.api.IServerPartyAPI;

import java.util.Map;

import static host.Verbs.say;

final class PartyVerbs {
    private PartyVerbs() {}

    static void register(Map<String, Verbs.Verb> verbs) {
        // party <owner> <member>: the member joins the owner's party
        verbs.put("party", (game, args) -> {
            class_3222 owner = player(game, args[0]), member = player(game, args[1]);
            if (party(game, owner).addMember(member.method_5667(), member.method_7334().getName()) == null) {
                throw new IllegalArgumentException(Verbs.name(member) + " is in that party already");
            }
            say(Verbs.name(member) + " joins " + Verbs.name(owner) + "'s party");
        });
        // ally <owner> <other owner>: the two parties become allies
        verbs.put("ally", (game, args) -> {
            class_3222 owner = player(game, args[0]), otherOwner = player(game, args[1]);
            IServerPartyAPI one = party(game, owner), other = party(game, otherOwner);
            one.addAllyParty(other.getId());
            other.addAllyParty(one.getId());
            say(Verbs.name(owner) + "'s party and " + Verbs.name(otherOwner) + "'s party are allies");
        });
        // fly [name]: the player may fly and flies
        verbs.put("fly", (game, args) -> {
            class_3222 player = args.length > 0 ? player(game, args[0]) : game.player;
            player.method_31549().field_7478 = player.method_31549().field_7479 = true;
            player.method_7355();
            say(Verbs.name(player) + " flies");
        });
    }

    private static class_3222 player(Game game, String name) {
        if (Verbs.entity(game, name) instanceof class_3222 player) return player;
        throw new IllegalArgumentException("'" + name + "' is no player");
    }

    /** The player's party; a new one owned by the player if none. */
    private static IServerPartyAPI party(Game game, class_3222 player) {
        IPartyManagerAPI parties = OpenPACServerAPI.get(game.server).getPartyManager();
        IServerPartyAPI party = parties.getPartyByMember(player.method_5667());
        return party != null ? party : parties.createPartyForOwner(player);
    }
}
