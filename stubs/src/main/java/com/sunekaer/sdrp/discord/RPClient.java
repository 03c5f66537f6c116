/* Stand-in for Simple Discord Rich Presence's RPClient: sends each presence to Discord; here it keeps the last one sent and prints it. */
package com.sunekaer.sdrp.discord;

import com.jagrosh.discordipc.entities.RichPresence;
import host.Game;

public class RPClient {

    private RichPresence presence;

    /** Sends the presence to Discord. */
    public void setState(RichPresence presence) {
        this.presence = presence;
        Game.print("[discord] " + (presence == null ? "cleared" : presence.toJson()));
    }

    /** The presence last sent, null before the first. */
    public RichPresence getPresence() {
        return presence;
    }
}
