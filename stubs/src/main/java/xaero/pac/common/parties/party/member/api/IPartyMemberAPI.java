/* Stand-in for Open Parties and Claims' party member API. */
package xaero.pac.common.parties.party.member.api;

import java.util.UUID;

public interface IPartyMemberAPI {

    UUID getUUID();

    String getUsername();
}
