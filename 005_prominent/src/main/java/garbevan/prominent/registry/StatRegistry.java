package garbevan.prominent.registry;

public final class StatRegistry {
    private StatRegistry() {
    }

    /**
     * No code of the mod names a statistic of its own, so nothing is registered here.
     */
    public static void register() {
    }
}
