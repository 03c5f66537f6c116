/* Stand-in for Minecraft's ItemGroup: a creative tab; its entries are collected when the tab is shown. */
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

/**
 * Holds a tab's name, icon supplier and entry collector; unlike Minecraft, which keeps the stacks
 * from its last update, stacks are collected afresh on each call.
 */
public class class_1761 {

    private final class_2561 displayName;
    private final Supplier<class_1799> icon;
    private final class_7914 entryCollector;

    private class_1761(class_2561 displayName, Supplier<class_1799> icon, class_7914 entryCollector) {
        this.displayName = displayName;
        this.icon = icon;
        this.entryCollector = entryCollector;
    }

    /** getDisplayName */
    public class_2561 method_7737() { return displayName; }

    /** getDisplayStacks: the entries, collected for the given context */
    public List<class_1799> collect(class_8128 context) {
        List<class_1799> stacks = new ArrayList<>();
        entryCollector.accept(context, new class_7704() {
            @Override
            public void method_45417(class_1799 stack, class_7705 visibility) {
                // Visibility is ignored, so every stack goes into one list; Minecraft sorts stacks
                // into tab and search lists by it.
                stacks.add(stack);
            }
        });
        return stacks;
    }

    /** DisplayContext: the enabled features (not modelled), operator tab and registry lookup */
    public record class_8128(Object comp_1251, boolean comp_1252, class_7225.class_7874 comp_1253) {}

    /** StackVisibility */
    public enum class_7705 {
        /** PARENT_AND_SEARCH_TABS */
        field_40191
    }

    /** Entries */
    public interface class_7704 {
        /** add(stack, visibility) */
        void method_45417(class_1799 stack, class_7705 visibility);

        /** add(stack) */
        default void method_45420(class_1799 stack) { method_45417(stack, class_7705.field_40191); }

        /** add(item) */
        default void method_45421(class_1935 item) { method_45420(new class_1799(item)); }

        /** addAll */
        default void method_45423(Collection<class_1799> stacks) { stacks.forEach(this::method_45420); }
    }

    /** EntryCollector */
    @FunctionalInterface
    public interface class_7914 {
        void accept(class_8128 displayContext, class_7704 entries);
    }

    /** Builder */
    public static class class_7913 {
        private class_2561 displayName = class_2561.method_43473();
        private Supplier<class_1799> icon = () -> class_1799.field_8037;
        private class_7914 entryCollector = (context, entries) -> {};

        /** displayName */
        public class_7913 method_47321(class_2561 displayName) {
            this.displayName = displayName;
            return this;
        }

        /** icon */
        public class_7913 method_47320(Supplier<class_1799> icon) {
            this.icon = icon;
            return this;
        }

        /** entries */
        public class_7913 method_47317(class_7914 entryCollector) {
            this.entryCollector = entryCollector;
            return this;
        }

        /** build */
        public class_1761 method_47324() {
            return new class_1761(displayName, icon, entryCollector);
        }
    }
}
