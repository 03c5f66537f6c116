/* Stand-in for Minecraft's Screen: a titled screen, initialised at the window's size, that renders into a DrawContext. */
package net.minecraft;

public abstract class class_437 {

    /** title */
    protected final class_2561 field_22785;
    /** client */
    protected class_310 field_22787;
    /** textRenderer */
    protected class_327 field_22793;
    /** width */
    public int field_22789;
    /** height */
    public int field_22790;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** getTitle */
    public class_2561 method_25440() { return field_22785; }

    /** init(client, width, height) */
    public final void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        method_25426();
    }

    /** init */
    protected void method_25426() {}

    /** render */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {}

    /** tick */
    public void method_25393() {}

    /** removed */
    public void method_25432() {}

    /** onDisplayed */
    public void method_49589() {}

    /** shouldPause */
    public boolean method_25421() { return true; }

    /** close */
    public void method_25419() {
        field_22787.method_1507(null);
    }
}
