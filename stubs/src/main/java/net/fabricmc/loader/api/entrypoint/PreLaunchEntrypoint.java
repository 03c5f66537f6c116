/* Stand-in for Fabric Loader's PreLaunchEntrypoint: runs before the game starts. */
package net.fabricmc.loader.api.entrypoint;

@FunctionalInterface
public interface PreLaunchEntrypoint {
    void onPreLaunch();
}
