/* Stand-in for Minecraft's ItemStack: an item, a count and an optional NBT compound. */
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public final class class_1799 {

    /** EMPTY */
    public static final class_1799 field_8037 = new class_1799(null, 0);

    private final class_1792 item;
    private int count;
    @Nullable private class_2487 nbt;

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    /** isEmpty: air, or a count of zero or less */
    public boolean method_7960() {
        return item == null || item == class_1802.field_8162 || count <= 0;
    }

    /** getItem: air for an empty stack */
    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    /** getCount */
    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    /** setCount */
    public void method_7939(int count) {
        this.count = count;
    }

    /** increment */
    public void method_7933(int amount) {
        method_7939(count + amount);
    }

    /** decrement */
    public void method_7934(int amount) {
        method_7933(-amount);
    }

    /** getMaxCount */
    public int method_7914() {
        return method_7909().method_7882();
    }

    /** isOf */
    public boolean method_31574(class_1792 item) {
        return method_7909() == item;
    }

    /** isIn(TagKey): the item's id in the tag's data files */
    public boolean method_31573(class_6862<class_1792> tag) {
        return host.Tags.contains(tag, class_7923.field_41178.method_10221(method_7909()));
    }

    /** canCombine: the same item with the same NBT */
    public static boolean method_31577(class_1799 a, class_1799 b) {
        return a.method_7909() == b.method_7909() && String.valueOf(a.nbt).equals(String.valueOf(b.nbt));
    }

    /** areEqual: the same item, count and NBT */
    public static boolean method_7973(class_1799 a, class_1799 b) {
        return a.method_7947() == b.method_7947() && method_31577(a, b);
    }

    /** copy */
    public class_1799 method_7972() {
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        if (nbt != null) copy.nbt = nbt.method_10553();
        return copy;
    }

    /** hasNbt */
    public boolean method_7985() {
        return nbt != null && !nbt.method_10541().isEmpty();
    }

    /** getNbt */
    @Nullable
    public class_2487 method_7969() {
        return nbt;
    }

    /** getOrCreateNbt */
    public class_2487 method_7948() {
        if (nbt == null) nbt = new class_2487();
        return nbt;
    }

    /** setNbt */
    public void method_7980(@Nullable class_2487 nbt) {
        this.nbt = nbt;
    }

    /** getName: the item's name for this stack */
    public class_2561 method_7964() {
        return method_7909().method_7864(this);
    }

    /** toHoverableText: the name in brackets */
    public class_2561 method_7954() {
        return class_2561.method_43470("[").method_10852(method_7964()).method_27693("]");
    }

    /** isFood */
    public boolean method_19267() {
        return method_7909().method_19263();
    }

    /** canDestroy: the block's id is in the stack's CanDestroy list (adventure mode) */
    public boolean method_7940(class_2378<class_2248> blocks, class_2694 pos) {
        class_2960 id = blocks.method_10221(pos.method_11681().method_26204());
        class_2499 list = nbt == null ? new class_2499() : nbt.method_10554("CanDestroy", 8);
        for (int i = 0; i < list.size(); i++) {
            if (String.valueOf(id).equals(list.method_10608(i))) return true;
        }
        return false;
    }

    /** writeNbt: id, Count and tag */
    public class_2487 method_7953(class_2487 out) {
        out.method_10582("id", String.valueOf(class_7923.field_41178.method_10221(method_7909())));
        out.method_10569("Count", count);
        if (nbt != null) out.method_10566("tag", nbt.method_10553());
        return out;
    }

    /** fromNbt */
    public static class_1799 method_7915(class_2487 in) {
        class_1799 stack = new class_1799(class_7923.field_41178.method_10223(new class_2960(in.method_10558("id"))), in.method_10550("Count"));
        if (in.method_10545("tag")) stack.nbt = in.method_10562("tag").method_10553();
        return stack;
    }

    /** postHit: the item's part of a landed melee hit */
    public void method_7979(class_1309 target, class_1657 attacker) {
        item.method_7873(this, target, attacker);
    }

    @Override
    public String toString() {
        return count + " " + item;
    }

    /** CODEC: {"id": item, "Count": n (1 if absent)} */
    public static final com.mojang.serialization.Codec<class_1799> field_24671 = json -> {
        com.google.gson.JsonObject object = json.getAsJsonObject();
        class_1792 item = class_7923.field_41178.method_39673().read(object.get("id"));
        return new class_1799(item, object.has("Count") ? object.get("Count").getAsInt() : 1);
    };

    /** split: a stack of up to amount taken off this one */
    public class_1799 method_7971(int amount) {
        int taken = Math.min(amount, method_7947());
        class_1799 part = method_7972();
        part.method_7939(taken);
        method_7934(taken);
        return part;
    }
}
