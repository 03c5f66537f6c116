package garbevan.prominent.player;

public final class FirstSpawnHandler {
    private FirstSpawnHandler() {
    }

    /**
     * No file says what this does, so registering adds nothing.
     */
    public static void register() {
    }
}
