/* Stand-in for Open Parties and Claims' client party storage. */
package xaero.pac.client.parties.party.api;

import org.jetbrains.annotations.Nullable;

public interface IClientPartyStorageAPI {

    /** The local player's party, null if none. */
    @Nullable
    IClientPartyAPI getParty();
}
