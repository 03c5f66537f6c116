/* Stand-in for Fabric Loader's FabricLoader: the mods read from every fabric.mod.json on the class path. */
package net.fabricmc.loader.api;

import net.fabricmc.loader.impl.FabricLoaderImpl;

import java.nio.file.Path;
import java.util.List;

public interface FabricLoader {

    static FabricLoader getInstance() {
        return FabricLoaderImpl.INSTANCE;
    }

    boolean isModLoaded(String id);

    Path getGameDir();

    Path getConfigDir();

    ObjectShare getObjectShare();

    <T> List<T> getEntrypoints(String key, Class<T> type);
}
