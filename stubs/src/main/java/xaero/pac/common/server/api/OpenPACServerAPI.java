/* Stand-in for Open Parties and Claims' server API: each server's parties. */
package xaero.pac.common.server.api;

import net.minecraft.server.MinecraftServer;
import xaero.pac.common.server.parties.party.PartyManager;
import xaero.pac.common.server.parties.party.api.IPartyManagerAPI;

import java.util.Map;
import java.util.WeakHashMap;

public class OpenPACServerAPI {

    private static final Map<MinecraftServer, OpenPACServerAPI> APIS = new WeakHashMap<>();

    private final PartyManager partyManager = new PartyManager();

    public static synchronized OpenPACServerAPI get(MinecraftServer server) {
        return APIS.computeIfAbsent(server, s -> new OpenPACServerAPI());
    }

    public IPartyManagerAPI getPartyManager() {
        return partyManager;
    }

    /** The parties themselves, which the clients' party storage reads (the sync is not rebuilt). */
    public PartyManager parties() {
        return partyManager;
    }
}
