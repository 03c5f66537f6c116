/*
 * Answers whether an item id or item stack is disabled by the Item Obliterator config lists, with
 * a cached rule object for each list. Each accessor compares the config's current list reference
 * with the one its cached rules were built from, and builds new rules only when that reference
 * differs. Because the check is by reference, editing a list in place keeps the old rules and
 * their verdict caches. IdRules splits a list into exact ids and "!" regexes and caches verdicts.
 * NbtRules matches a stack's compound text against substrings and regexes. isStackDisabled
 * combines the NBT rules and the blacklist.
 */
package garbevan.prominent.utils;

import garbevan.item_obliterator.fabric_quilt.ItemObliterator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2487;
import net.minecraft.class_7923;

/**
 * Cached wrapper over the Item Obliterator config lists. Each rule set is rebuilt whenever the
 * backing config list instance changes.
 *
 * Blacklist entries match the item's registry id exactly ("//"-prefixed lines are skipped); a
 * "!"-prefixed entry is a Pattern matched against the same id via matches(), while plain entries
 * stay a HashSet lookup.
 */
public final class ObliteratorRules {
    /**
     * Volatile so a set of rules built by one thread is seen whole by others. Two threads can race
     * to build the same set; the later write wins, and both were built from the same list.
     */
    private static volatile IdRules blacklist;
    private static volatile IdRules interactions;
    private static volatile IdRules attacks;
    private static volatile IdRules recipes;
    private static volatile NbtRules nbt;

    private ObliteratorRules() {
    }

    public static IdRules blacklist() {
        IdRules cur = blacklist;
        List<String> src = ItemObliterator.Config.blacklisted_items;
        // A null config list still builds rules (empty ones), so the null check on cur is not
        // repeated on each call.
        if (cur == null || cur.source != src)
            blacklist = cur = new IdRules(src);
        return cur;
    }

    public static IdRules interactions() {
        IdRules cur = interactions;
        List<String> src = ItemObliterator.Config.only_disable_interactions;
        if (cur == null || cur.source != src)
            interactions = cur = new IdRules(src);
        return cur;
    }

    public static IdRules attacks() {
        IdRules cur = attacks;
        List<String> src = ItemObliterator.Config.only_disable_attacks;
        if (cur == null || cur.source != src)
            attacks = cur = new IdRules(src);
        return cur;
    }

    public static IdRules recipes() {
        IdRules cur = recipes;
        List<String> src = ItemObliterator.Config.only_disable_recipes;
        if (cur == null || cur.source != src)
            recipes = cur = new IdRules(src);
        return cur;
    }

    public static NbtRules nbt() {
        NbtRules cur = nbt;
        List<String> src = ItemObliterator.Config.blacklisted_nbt;
        if (cur == null || cur.source != src)
            nbt = cur = new NbtRules(src);
        return cur;
    }

    /** Item-id only check; air is never disabled. */
    public static boolean isIdDisabled(String itemId) {
        // The literal "minecraft:air" check comes first, so air is never looked up even if a
        // pattern such as "!.*" would match it.
        return !"minecraft:air".equals(itemId) && blacklist().test(itemId);
    }

    /** True if the stack is blacklisted by id or by any NBT rule; air is never disabled. */
    public static boolean isStackDisabled(class_1799 stack) {
        // A null stack, or a stack of the field_8162 item, returns false before any rule is read.
        if (stack == null || stack.method_31574(class_1802.field_8162))
            return false;
        NbtRules nbtRules = nbt();
        // The NBT rules run first, and only when they have entries and method_7985 holds; the
        // compound they get comes from method_7969.
        if (!nbtRules.empty && stack.method_7985() && nbtRules.test(stack.method_7969()))
            return true;
        // Falls back to the per-item cache, so the registry id is looked up once per item for each
        // set of rules.
        return blacklist().testItem(stack.method_7909());
    }

    public static final class IdRules {
        final List<String> source;
        private final Set<String> exact = new HashSet<>();
        private final Pattern[] patterns;
        private final boolean empty;
        /** Per-id cached results. */
        private final ConcurrentHashMap<String, Boolean> idVerdicts = new ConcurrentHashMap<>();
        /** Per-item cached results; resolves the registry id once per item. */
        private final ConcurrentHashMap<class_1792, Boolean> itemVerdicts
                = new ConcurrentHashMap<>();

        private IdRules(List<String> source) {
            this.source = source;
            List<Pattern> compiled = new ArrayList<>();
            if (source != null) {
                for (String entry : source) {
                    if (entry == null || entry.startsWith("//"))
                        continue;
                    // The "!" is stripped before compiling. For example, "!minecraft:.*_sword"
                    // matches "minecraft:diamond_sword", but "!sword" does not match it, because
                    // matches() needs the whole id.
                    if (entry.startsWith("!")) {
                        try {
                            // whole-string semantics via matches()
                            compiled.add(Pattern.compile(entry.substring(1)));
                        } catch (PatternSyntaxException e) {
                            // A bad regex is logged and dropped, and later entries are still read,
                            // so one typo does not switch off the rest of the list.
                            ItemObliterator.LOGGER.warn(
                                    "[Prominent] skipping bad Item Obliterator regex: {}", entry, e);
                        }
                    } else {
                        exact.add(entry);
                    }
                }
            }
            this.patterns = compiled.toArray(new Pattern[0]);
            // With no exact ids and no patterns, test and testItem return false at once without
            // touching the caches.
            this.empty = exact.isEmpty() && patterns.length == 0;
        }

        public boolean test(String itemId) {
            if (empty)
                return false;
            // An id not yet seen is computed and stored. Two threads may both compute it, but they
            // store the same value.
            Boolean cached = idVerdicts.get(itemId);
            if (cached != null)
                return cached;
            boolean result = compute(itemId);
            idVerdicts.put(itemId, result);
            return result;
        }

        private boolean compute(String itemId) {
            if (exact.contains(itemId))
                return true;
            // optimization path: exact-only matching, patterns skipped entirely
            if (ItemObliterator.Config.use_hashmap_optimizations)
                return false;
            for (Pattern pattern : patterns) {
                if (pattern.matcher(itemId).matches())
                    return true;
            }
            return false;
        }

        /** Per-item memo of test(registry-id), air-exempt. */
        public boolean testItem(class_1792 item) {
            if (empty || item == class_1802.field_8162)
                return false;
            Boolean cached = itemVerdicts.get(item);
            if (cached != null)
                return cached;
            // Goes through test, so the id-level cache is filled too.
            boolean result = test(class_7923.field_41178.method_10221(item).toString());
            itemVerdicts.put(item, result);
            return result;
        }
    }

    public static final class NbtRules {
        final List<String> source;
        private final String[] needles;
        private final Pattern[] patterns;
        public final boolean empty;

        private NbtRules(List<String> source) {
            this.source = source;
            List<String> plain = new ArrayList<>();
            List<Pattern> compiled = new ArrayList<>();
            if (source != null) {
                for (String entry : source) {
                    if (entry == null || entry.startsWith("//"))
                        continue;
                    if (entry.startsWith("!")) {
                        try {
                            // a "!"-entry is a regex matched against the whole string form of the
                            // compound via matcher(...).matches()
                            compiled.add(Pattern.compile(entry.substring(1)));
                        } catch (PatternSyntaxException e) {
                            ItemObliterator.LOGGER.warn(
                                    "[Prominent] skipping bad Item Obliterator nbt regex: {}", entry, e);
                        }
                    } else
                        plain.add(entry);
                }
            }
            this.needles = plain.toArray(new String[0]);
            this.patterns = compiled.toArray(new Pattern[0]);
            this.empty = needles.length == 0 && patterns.length == 0;
        }

        public boolean test(class_2487 compound) {
            // A null compound returns false.
            if (empty || compound == null)
                return false;
            // The compound is turned into text on every call, and NbtRules keeps no cache, so each
            // stack check pays for this.
            String nbtString = compound.toString();
            for (String needle : needles) {
                if (nbtString.contains(needle))
                    return true;
            }
            // The plain substring checks run before any pattern, so a matching needle avoids all
            // regex work.
            for (Pattern pattern : patterns) {
                if (pattern.matcher(nbtString).matches())
                    return true;
            }
            return false;
        }
    }
}
