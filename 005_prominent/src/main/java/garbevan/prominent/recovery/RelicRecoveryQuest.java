package garbevan.prominent.recovery;

public final class RelicRecoveryQuest {
    private RelicRecoveryQuest() {
    }

    /**
     * Routes the base module's reward deliveries through relic recovery, so an owner who is
     * offline or out of room gets the reward later.
     */
    public static void register() {
        RelicRecoveryManager.register();
    }
}
