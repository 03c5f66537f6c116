/* Stand-in for Fabric Loader's ObjectShare: a map of values mods share by key. */
package net.fabricmc.loader.api;

public interface ObjectShare {
    Object get(String key);

    Object put(String key, Object value);
}
