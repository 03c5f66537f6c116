package garbevan.prominent.registry;

public final class SoundRegistry {
    private SoundRegistry() {
    }

    /**
     * No code of the mod names a sound of its own, so nothing is registered here.
     */
    public static void registerSounds() {
    }
}
