package garbevan.prominent.events.primordial_forge;

public final class PrimordialForgeCompletionQuest {
    private PrimordialForgeCompletionQuest() {
    }

    /**
     * No file says what completes the Primordial Forge quest, so registering adds nothing.
     */
    public static void register() {
    }
}
