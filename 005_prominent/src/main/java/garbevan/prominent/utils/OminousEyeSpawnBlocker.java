package garbevan.prominent.utils;

public final class OminousEyeSpawnBlocker {
    private OminousEyeSpawnBlocker() {
    }

    /**
     * No file says which spawns this blocks or where, so registering adds nothing.
     */
    public static void register() {
    }
}
