/* Stand-in for Minecraft's Difficulty. */
package net.minecraft;

public enum class_1267 {
    /** PEACEFUL */
    field_5801("peaceful"),
    /** EASY */
    field_5805("easy"),
    /** NORMAL */
    field_5802("normal"),
    /** HARD */
    field_5807("hard");

    private final String name;

    class_1267(String name) {
        this.name = name;
    }

    /** getName */
    public String method_5460() {
        return name;
    }
}
