/* Stand-in for Minecraft's CreditsAndAttributionScreen, returning to its parent when closed. */
package net.minecraft;

public class class_8219 extends class_437 {

    private final class_437 parent;

    public class_8219(class_437 parent) {
        super(class_2561.method_43471("credits_and_attribution.screen.title"));
        this.parent = parent;
    }

    @Override
    public void method_25419() {
        field_22787.method_1507(parent);
    }
}
