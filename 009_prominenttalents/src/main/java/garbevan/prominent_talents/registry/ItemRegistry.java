package garbevan.prominent_talents.registry;

public class ItemRegistry {
    /**
     * Prominent Talents names no item of its own, so nothing is registered here.
     */
    public static void registerItems() {
    }
}
