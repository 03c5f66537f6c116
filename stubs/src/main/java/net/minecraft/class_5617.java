/* Stand-in for Minecraft's EntityRendererFactory: here only its Context, what each entity renderer is built with. */
package net.minecraft;

public interface class_5617<T extends class_1297> {

    /** Context */
    class class_5618 {
        private final class_898 dispatcher;
        private final class_327 textRenderer;

        public class_5618(class_898 dispatcher, class_327 textRenderer) {
            this.dispatcher = dispatcher;
            this.textRenderer = textRenderer;
        }

        /** getRenderDispatcher */
        public class_898 method_32166() { return dispatcher; }

        /** getTextRenderer */
        public class_327 method_32171() { return textRenderer; }
    }
}
