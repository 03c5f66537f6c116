/* Stand-in for Minecraft's LightningEntity: a bolt; a cosmetic one only shows. */
package net.minecraft;

public class class_1538 extends class_1297 {

    private boolean cosmetic;

    public class_1538(class_1299<? extends class_1538> type, class_1937 world) {
        super(type, world);
    }

    /** setCosmetic */
    public void method_29498(boolean cosmetic) { this.cosmetic = cosmetic; }

    /** The bolt strikes and is gone on its first tick. */
    @Override
    public void method_5773() {
        super.method_5773();
        method_31472();
    }
}
