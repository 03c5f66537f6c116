package garbevan.prominent.registry;

public final class TabRegistry {
    private TabRegistry() {
    }

    /**
     * No code of the mod names a creative tab or what it lists, so nothing is registered here.
     */
    public static void register() {
    }
}
