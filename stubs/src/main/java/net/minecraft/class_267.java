/* Stand-in for Minecraft's ScoreboardPlayerScore: one player's score for one objective. */
package net.minecraft;

public class class_267 {

    private int score;

    /** getScore */
    public int method_1126() { return score; }
}
