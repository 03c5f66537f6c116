/* Stand-in for Minecraft's IntegratedServer: the server the local client plays on. */
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1132 extends MinecraftServer {

    private boolean difficultyLocked;

    /** setDifficultyLocked */
    public void method_19467(boolean locked) { difficultyLocked = locked; }

    /** setDifficulty: every world's, sent on to the client's world; a locked difficulty only when forced */
    public void method_3776(class_1267 difficulty, boolean forceUpdate) {
        if (difficultyLocked && !forceUpdate) return;
        for (class_3218 world : method_3738()) world.setDifficulty(difficulty);
        class_310 client = class_310.method_1551();
        if (client != null && client.field_1687 != null) client.field_1687.setDifficulty(difficulty);
    }
}
