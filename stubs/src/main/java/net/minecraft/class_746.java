/* Stand-in for Minecraft's ClientPlayerEntity: the local player on the client; its messages go to the HUD. */
package net.minecraft;

public class class_746 extends class_742 {

    private final class_310 client;
    /** networkHandler */
    public final class_634 field_3944;

    public class_746(class_310 client, class_638 world, class_634 networkHandler) {
        super(world, networkHandler.method_2879());
        this.client = client;
        this.field_3944 = networkHandler;
    }

    /** sendMessage(Text, overlay): the action bar or the chat */
    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        if (overlay) client.field_1705.method_1758(message, false);
        else client.field_1705.method_1743().method_1812(message);
    }

    /** sendMessage(Text): the chat */
    @Override
    public void method_43496(class_2561 message) {
        client.field_1705.method_1743().method_1812(message);
    }

    /** dropSelectedItem: the server's player drops it at its next tick */
    public boolean method_7290(boolean entireStack) {
        class_3222 serverPlayer = field_3944.server().method_32311();
        field_3944.server().receive(() -> serverPlayer.method_37413(entireStack));
        return true;
    }

    /** closeHandledScreen: the server's player closes its open handler at its next tick, then this one */
    @Override
    public void method_7346() {
        class_3222 serverPlayer = field_3944.server().method_32311();
        field_3944.server().receive(serverPlayer::method_7346);
        super.method_7346();
    }

    /** tick */
    @Override
    public void method_5773() {
        super.method_5773();
    }
}
