/* Stand-in for FTB Quests' quest book screen: titled "Quests", remembers the object it opened at. */
package dev.ftb.mods.ftbquests.client.gui.quests;

import net.minecraft.class_2561;
import net.minecraft.class_437;

public class QuestScreen extends class_437 {
    public final long openedAt;

    public QuestScreen(long openedAt) {
        super(class_2561.method_43470("Quests"));
        this.openedAt = openedAt;
    }
}
