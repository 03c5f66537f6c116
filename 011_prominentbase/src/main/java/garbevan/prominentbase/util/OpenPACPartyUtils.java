package garbevan.prominentbase.util;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

import xaero.pac.common.server.api.OpenPACServerAPI;
import xaero.pac.common.server.parties.party.api.IPartyManagerAPI;
import xaero.pac.common.server.parties.party.api.IServerPartyAPI;

public class OpenPACPartyUtils {

    /**
     * Checks if two players are either in the same party, or if their parties are allied.
     * 
     * @param server The MinecraftServer instance
     * @param host The host player UUID
     * @param guest The guest player UUID
     * @return true if the host is missing or has no party, if they are the same player, in the same party
     *         or allies, false otherwise
     */
    public static boolean isAllyOrSameParty(MinecraftServer server, UUID host, UUID guest) {
        if (host == null) return true; // No host to check against
        // guest must be non-null, or this throws. A player always counts as an ally of themselves,
        // without any party lookup.
        if (guest.equals(host)) return true; // Always ally with self
        IPartyManagerAPI partyManager = OpenPACServerAPI.get(server).getPartyManager();
        
        IServerPartyAPI hostParty = partyManager.getPartyByMember(host);
        // A host with no party allows every guest.
        if (hostParty == null) return true; // Host has no party
        
        if (hostParty.getMemberInfo(guest) != null) {
            return true; // Guest is in the same party as host
        }
        
        IServerPartyAPI guestParty = partyManager.getPartyByMember(guest);
        if (guestParty == null) return false; // Guest has no party, and is not in host's party
        
        // The alliance is checked only from the host party's side.
        return hostParty.isAlly(guestParty.getId());
    }

}
