/* Stand-in for Minecraft's DataTracker: an entity's tracked values, which the server's entity tracking copies to clients. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2945 {

    private static final Map<Class<?>, Integer> NEXT_IDS = new HashMap<>();

    private final Map<Integer, Object> values = new HashMap<>();

    /** registerData: ids count up per entity class, after its superclass's */
    public static synchronized <T> class_2940<T> method_12791(Class<? extends class_1297> entityClass, class_2941<T> handler) {
        int id = NEXT_IDS.merge(entityClass, 1, Integer::sum) - 1;
        return new class_2940<>(id, handler);
    }

    /** startTracking */
    public <T> void method_12784(class_2940<T> key, T value) {
        if (values.putIfAbsent(key.method_12713(), value) != null) {
            throw new IllegalArgumentException("Duplicate id value for " + key.method_12713() + "!");
        }
    }

    /** get */
    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> key) {
        if (!values.containsKey(key.method_12713())) throw new IllegalArgumentException("Unknown data key " + key.method_12713());
        return (T) values.get(key.method_12713());
    }

    /** set */
    public <T> void method_12778(class_2940<T> key, T value) {
        method_12789(key);
        values.put(key.method_12713(), value);
    }

    /** The tracked values by id, as the entity tracker sends them. */
    public Map<Integer, Object> entries() {
        return new HashMap<>(values);
    }

    /** writeUpdatedEntries: the client's copy takes the values the server sent */
    public void apply(Map<Integer, Object> entries) {
        values.putAll(entries);
    }
}
