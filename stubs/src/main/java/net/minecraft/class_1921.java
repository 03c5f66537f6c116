/* Stand-in for Minecraft's RenderLayer: a named way of drawing, here with the texture it draws from. */
package net.minecraft;

public record class_1921(String name, class_2960 texture) {

    /** getText */
    public static class_1921 method_23028(class_2960 texture) {
        return new class_1921("text", texture);
    }

    /** getTextSeeThrough */
    public static class_1921 method_23030(class_2960 texture) {
        return new class_1921("text_see_through", texture);
    }
}
