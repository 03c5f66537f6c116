/* Stand-in for Minecraft's ClientPlayerInteractionManager: the local player's game mode (as the server
   sent it) and its clicks in handled screens, sent to the server. */
package net.minecraft;

public class class_636 {

    private final class_634 networkHandler;
    private class_1934 gameMode;

    public class_636(class_634 networkHandler, class_1934 gameMode) {
        this.networkHandler = networkHandler;
        this.gameMode = gameMode;
    }

    /** getCurrentGameMode */
    public class_1934 method_2920() { return gameMode; }

    /** setGameMode: the server changed it */
    public void method_2907(class_1934 gameMode) { this.gameMode = gameMode; }

    /** clickSlot: the server's player clicks the slot of its open handler at its next tick, which sends back what changed */
    public void method_2906(int syncId, int slotId, int button, class_1713 actionType, class_1657 player) {
        class_3222 serverPlayer = networkHandler.server().method_32311();
        networkHandler.server().receive(() -> {
            class_1703 handler = serverPlayer.field_7512;
            if (handler != null && handler.field_7763 == syncId) {
                handler.method_7593(slotId, button, actionType, serverPlayer);
                handler.method_7623();
            }
        });
    }
}
