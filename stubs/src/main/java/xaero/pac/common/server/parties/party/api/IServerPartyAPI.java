/* Stand-in for Open Parties and Claims' server party API: its id, members and allied parties. */
package xaero.pac.common.server.parties.party.api;

import org.jetbrains.annotations.Nullable;
import xaero.pac.common.parties.party.member.api.IPartyMemberAPI;

import java.util.UUID;

public interface IServerPartyAPI {

    UUID getId();

    /** The member's info, null if not a member. */
    @Nullable
    IPartyMemberAPI getMemberInfo(UUID member);

    boolean isAlly(UUID partyId);

    /** Adds a member, null if already one. */
    @Nullable
    IPartyMemberAPI addMember(UUID member, String username);

    void addAllyParty(UUID partyId);
}
