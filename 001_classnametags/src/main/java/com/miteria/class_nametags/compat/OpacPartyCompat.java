package com.miteria.class_nametags.compat;

import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;

import xaero.pac.client.api.OpenPACClientAPI;
import xaero.pac.client.parties.party.api.IClientPartyAPI;

/**
 * OPAC party lookup. Every entry point is gated by an
 * {@link FabricLoader#isModLoaded(String)} check so the actual {@code xaero.pac.*} references
 * inside {@link Holder} are only resolved when the JVM first needs to verify that inner class —
 * which happens lazily, only AFTER the {@code OPAC_LOADED} guard short-circuits. When OPAC is
 * absent the call returns {@code false} without ever touching OPAC classes.
 */
public final class OpacPartyCompat {
    private OpacPartyCompat() {}

    /**
     * Read once, when this class is initialized.
     */
    private static final boolean OPAC_LOADED = FabricLoader.getInstance().isModLoaded("openpartiesandclaims");

    public static boolean isPartyMember(UUID playerUuid) {
        if (!OPAC_LOADED || playerUuid == null) return false;
        // Throwable rather than Exception, because class-linkage failures are Errors, not
        // Exceptions.
        try {
            return Holder.isPartyMember(playerUuid);
        } catch (Throwable ignored) {
            // Linkage errors or API failures are treated as "not a party member".
            return false;
        }
    }

    /**
     * Inner holder — only classloaded (and therefore the only place OPAC imports run) when
     * {@link #isPartyMember} first runs past the {@code OPAC_LOADED} guard.
     */
    private static final class Holder {
        static boolean isPartyMember(UUID playerUuid) {
            IClientPartyAPI party = OpenPACClientAPI.get().getClientPartyStorage().getParty();
            // No party means false. The local player never depends on this, since resolve returns
            // SELF first.
            return party != null && party.getMemberInfo(playerUuid) != null;
        }
    }
}
