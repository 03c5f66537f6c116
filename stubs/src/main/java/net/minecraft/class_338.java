/* Stand-in for Minecraft's ChatHud: keeps the chat messages; the host prints each one. */
package net.minecraft;

import host.Game;

import java.util.ArrayList;
import java.util.List;

public class class_338 {

    private final List<class_2561> messages = new ArrayList<>();

    /** addMessage */
    public void method_1812(class_2561 message) {
        messages.add(message);
        Game.print("[chat] " + message.getString());
    }

    public List<class_2561> messages() { return messages; }
}
