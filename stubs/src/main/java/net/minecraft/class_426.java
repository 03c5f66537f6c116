/* Stand-in for Minecraft's LanguageOptionsScreen: the language list, returning to its parent when closed. */
package net.minecraft;

public class class_426 extends class_437 {

    /** parent */
    protected final class_437 field_21335;
    /** gameOptions */
    protected final class_315 field_21336;

    public class_426(class_437 parent, class_315 options) {
        super(class_2561.method_43471("options.language.title"));
        this.field_21335 = parent;
        this.field_21336 = options;
    }

    @Override
    public void method_25419() {
        field_21336.method_1640();
        field_22787.method_1507(field_21335);
    }
}
