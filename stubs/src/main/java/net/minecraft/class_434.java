/* Stand-in for Minecraft's DownloadingTerrainScreen: shown while a world loads. */
package net.minecraft;

public class class_434 extends class_437 {

    public class_434() {
        super(class_2561.method_43473());
    }
}
