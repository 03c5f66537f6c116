package garbevan.prominent.registry;

public final class BlockRegistry {
    private BlockRegistry() {
    }

    /**
     * No code of the mod names a block of its own, so nothing is registered here.
     */
    public static void registerBlocks() {
    }
}
