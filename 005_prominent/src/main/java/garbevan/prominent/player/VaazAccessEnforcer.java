package garbevan.prominent.player;

public final class VaazAccessEnforcer {
    private VaazAccessEnforcer() {
    }

    /**
     * No file says what this does, so registering adds nothing.
     */
    public static void register() {
    }
}
