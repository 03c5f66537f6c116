/* Stand-in for Minecraft's AdvancementProgress: the criteria a player has obtained of one advancement. */
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_167 {

    private final class_161 advancement;
    private final Set<String> obtained = new HashSet<>();

    public class_167(class_161 advancement) {
        this.advancement = advancement;
    }

    /** isDone: every criterion obtained (an advancement without criteria is never done) */
    public boolean method_740() {
        return !advancement.criteria().isEmpty() && obtained.containsAll(advancement.criteria());
    }

    /** obtain: false when unknown or obtained already */
    public boolean method_743(String name) {
        return advancement.criteria().contains(name) && obtained.add(name);
    }
}
