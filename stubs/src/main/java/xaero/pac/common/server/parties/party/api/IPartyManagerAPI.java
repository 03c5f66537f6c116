/* Stand-in for Open Parties and Claims' party manager API. */
package xaero.pac.common.server.parties.party.api;

import net.minecraft.class_3222;
import org.jetbrains.annotations.Nullable;

import java.util.UUID;

public interface IPartyManagerAPI {

    /** The party the player is in, null if none. */
    @Nullable
    IServerPartyAPI getPartyByMember(UUID member);

    /** A new party owned by the player, null if the player is already in one. */
    @Nullable
    IServerPartyAPI createPartyForOwner(class_3222 owner);
}
