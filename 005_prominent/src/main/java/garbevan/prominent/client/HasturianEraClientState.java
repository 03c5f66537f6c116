package garbevan.prominent.client;

/**
 * Whether the server says the player's world is in the Hasturian Era; set by the era packet.
 */
public final class HasturianEraClientState {
    private static boolean active;

    private HasturianEraClientState() {
    }

    public static boolean isActive() {
        return active;
    }

    public static void setActive(boolean value) {
        active = value;
    }
}
