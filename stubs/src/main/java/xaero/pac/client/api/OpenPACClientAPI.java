/* Stand-in for Open Parties and Claims' client API: the local player's party as the server keeps it. */
package xaero.pac.client.api;

import net.minecraft.class_310;
import xaero.pac.client.parties.party.api.IClientPartyAPI;
import xaero.pac.client.parties.party.api.IClientPartyStorageAPI;
import xaero.pac.common.server.api.OpenPACServerAPI;

public class OpenPACClientAPI {

    private static final OpenPACClientAPI INSTANCE = new OpenPACClientAPI();

    /**
     * Reads the integrated server's parties, so this is null on a dedicated server, unlike Open
     * Parties and Claims, which syncs parties to clients.
     */
    private final IClientPartyStorageAPI partyStorage = () -> {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || client.method_1576() == null) return null;
        return OpenPACServerAPI.get(client.method_1576()).parties().getPartyByMember(client.field_1724.method_5667());
    };

    public static OpenPACClientAPI get() {
        return INSTANCE;
    }

    public IClientPartyStorageAPI getClientPartyStorage() {
        return partyStorage;
    }
}
