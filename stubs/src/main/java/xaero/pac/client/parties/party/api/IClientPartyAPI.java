/* Stand-in for Open Parties and Claims' client party API. */
package xaero.pac.client.parties.party.api;

import org.jetbrains.annotations.Nullable;
import xaero.pac.common.parties.party.member.api.IPartyMemberAPI;

import java.util.UUID;

public interface IClientPartyAPI {

    /** The member's info, null if not a member. */
    @Nullable
    IPartyMemberAPI getMemberInfo(UUID member);
}
