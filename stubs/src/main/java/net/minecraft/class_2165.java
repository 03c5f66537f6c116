/* Stand-in for Minecraft's CommandOutput: where a command's feedback goes. */
package net.minecraft;

public interface class_2165 {

    /** sendMessage */
    void method_43496(class_2561 message);

    /** shouldReceiveFeedback */
    default boolean method_9200() { return true; }

    /** shouldTrackOutput */
    default boolean method_9202() { return true; }

    /** shouldBroadcastConsoleToOps */
    default boolean method_9201() { return true; }
}
