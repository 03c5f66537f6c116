package garbevan.prominent.utils;

public final class NullBossHandler {
    private NullBossHandler() {
    }

    /**
     * No file says what this handler does, so registering adds nothing.
     */
    public static void register() {
    }
}
