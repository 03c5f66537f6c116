/*
 * Decides whether a guest counts as the host's party member or ally through the Open Parties and
 * Claims party manager; isAllyOrSameParty admits everyone when the host is null or partyless.
 */
package garbevan.prominentbase.util;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

import xaero.pac.common.server.api.OpenPACServerAPI;
import xaero.pac.common.server.parties.party.api.IPartyManagerAPI;
import xaero.pac.common.server.parties.party.api.IServerPartyAPI;

public class OpenPACPartyUtils {
    public static boolean isAllyOrSameParty(MinecraftServer server, UUID host, UUID guest) {
        if (host == null) return true;
        // If the host isn't in a party, then there is no party to match.
        if (OpenPACServerAPI.get(server).getPartyManager().getPartyByMember(host) == null) return true;
        return isPartyMemberOrAlly(server, host, guest);
    }

    public static boolean isPartyMemberOrAlly(MinecraftServer server, UUID host, UUID guest) {
        // The guest must be non-null, since equals is called on it.
        if (guest.equals(host)) return true;
        IPartyManagerAPI partyManager = OpenPACServerAPI.get(server).getPartyManager();
        IServerPartyAPI hostParty = partyManager.getPartyByMember(host);
        // A partyless host fails here, unlike in isAllyOrSameParty.
        if (hostParty == null) return false;
        if (hostParty.getMemberInfo(guest) != null) return true;
        IServerPartyAPI guestParty = partyManager.getPartyByMember(guest);
        if (guestParty == null) return false;
        // The guest passes only when the host's party treats the guest's party as an ally.
        return hostParty.isAlly(guestParty.getId());
    }

}
