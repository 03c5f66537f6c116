package garbevan.prominent.dialogue;

/**
 * Registered at start-up beside the other dialogue; nothing in the mod describes its lines yet.
 */
public final class GuildLeaderDialogue {
    private GuildLeaderDialogue() {
    }

    public static void register() {
    }
}
