/* Stand-in for Open Parties and Claims' party manager: keeps the parties, their members and alliances. */
package xaero.pac.common.server.parties.party;

import net.minecraft.class_3222;
import org.jetbrains.annotations.Nullable;
import xaero.pac.client.parties.party.api.IClientPartyAPI;
import xaero.pac.common.parties.party.member.api.IPartyMemberAPI;
import xaero.pac.common.server.parties.party.api.IPartyManagerAPI;
import xaero.pac.common.server.parties.party.api.IServerPartyAPI;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PartyManager implements IPartyManagerAPI {

    /**
     * Parties live only in memory and are lost when the server stops, whereas Open Parties and
     * Claims saves them with the world; members here also carry no rank.
     */
    private final List<Party> parties = new CopyOnWriteArrayList<>();

    @Override
    @Nullable
    public Party getPartyByMember(UUID member) {
        for (Party party : parties) if (party.getMemberInfo(member) != null) return party;
        return null;
    }

    @Override
    @Nullable
    public IServerPartyAPI createPartyForOwner(class_3222 owner) {
        if (getPartyByMember(owner.method_5667()) != null) return null;
        Party party = new Party(UUID.randomUUID());
        party.addMember(owner.method_5667(), owner.method_7334().getName());
        parties.add(party);
        return party;
    }

    /** One party; what the server keeps is what its members' clients see. */
    public static class Party implements IServerPartyAPI, IClientPartyAPI {
        private final UUID id;
        private final Map<UUID, Member> members = new ConcurrentHashMap<>();
        private final Set<UUID> allies = ConcurrentHashMap.newKeySet();

        Party(UUID id) {
            this.id = id;
        }

        @Override
        public UUID getId() { return id; }

        @Override
        @Nullable
        public IPartyMemberAPI getMemberInfo(UUID member) { return members.get(member); }

        @Override
        public boolean isAlly(UUID partyId) { return allies.contains(partyId); }

        @Override
        @Nullable
        public IPartyMemberAPI addMember(UUID member, String username) {
            Member added = new Member(member, username);
            return members.putIfAbsent(member, added) == null ? added : null;
        }

        @Override
        public void addAllyParty(UUID partyId) { allies.add(partyId); }
    }

    record Member(UUID getUUID, String getUsername) implements IPartyMemberAPI {}
}
