/* Stand-in for Minecraft's Advancement: its id and the names of its criteria (all are required). */
package net.minecraft;

import java.util.Set;

public class class_161 {

    private final class_2960 id;
    private final Set<String> criteria;

    public class_161(class_2960 id, Set<String> criteria) {
        this.id = id;
        this.criteria = Set.copyOf(criteria);
    }

    /** getId */
    public class_2960 method_688() { return id; }

    /** getCriteria names */
    public Set<String> criteria() { return criteria; }
}
