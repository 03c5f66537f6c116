/* Stand-in for Minecraft's WorldSavePath: a path relative to the world's save folder. */
package net.minecraft;

public final class class_5218 {

    /** ROOT: the save folder itself */
    public static final class_5218 field_24184 = new class_5218(".");

    private final String relativePath;

    private class_5218(String relativePath) {
        this.relativePath = relativePath;
    }

    /** getRelativePath */
    public String method_27423() { return relativePath; }
}
