/* Stand-in for FTB Quests' QuestObjectBase: an object of the quest file with its 64-bit id. */
package dev.ftb.mods.ftbquests.quest;

public abstract class QuestObjectBase {
    public final long id;

    protected QuestObjectBase(long id) {
        this.id = id;
    }

    /** The id written as FTB Quests writes it: 16 hex digits; 0 for anything that isn't one. */
    public static long parseCodeString(String id) {
        try {
            return Long.parseUnsignedLong(id.startsWith("#") ? id.substring(1) : id, 16);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
