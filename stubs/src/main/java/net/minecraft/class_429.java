/* Stand-in for Minecraft's OptionsScreen: the vanilla options screen, opened over its parent. */
package net.minecraft;

public class class_429 extends class_437 {

    /** parent */
    private final class_437 field_21335;
    /** settings */
    private final class_315 field_21336;

    public class_429(class_437 parent, class_315 options) {
        super(class_2561.method_43471("options.title"));
        this.field_21335 = parent;
        this.field_21336 = options;
    }

    @Override
    public void method_25419() {
        field_21336.method_1640();
        field_22787.method_1507(field_21335);
    }
}
