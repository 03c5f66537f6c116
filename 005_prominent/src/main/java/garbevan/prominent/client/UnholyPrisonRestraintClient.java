package garbevan.prominent.client;

/**
 * Whether the local player is restrained by the Unholy Prison intro; set by the restraint packet.
 * While it holds, nothing may be dropped from the client.
 */
public final class UnholyPrisonRestraintClient {
    private static boolean active;

    private UnholyPrisonRestraintClient() {
    }

    public static boolean isActive() {
        return active;
    }

    public static void setActive(boolean value) {
        active = value;
    }
}
