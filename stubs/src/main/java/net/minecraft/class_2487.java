/* Stand-in for Minecraft's NbtCompound: named values (numbers kept as their boxed type, booleans as bytes). */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2487 implements class_2520 {

    private final Map<String, Object> entries = new HashMap<>();

    /** contains */
    public boolean method_10545(String key) { return entries.containsKey(key); }

    /** remove */
    public void method_10551(String key) { entries.remove(key); }

    /** putInt */
    public void method_10569(String key, int value) { entries.put(key, value); }

    /** getInt: 0 when absent or not a number */
    public int method_10550(String key) { return entries.get(key) instanceof Number n ? n.intValue() : 0; }

    /** putBoolean: stored as a byte, as the game does */
    public void method_10556(String key, boolean value) { entries.put(key, (byte) (value ? 1 : 0)); }

    /** getBoolean: a non-zero byte */
    public boolean method_10577(String key) { return entries.get(key) instanceof Number n && n.byteValue() != 0; }

    /** putString */
    public void method_10582(String key, String value) { entries.put(key, class_2519.method_23256(value)); }

    /** getString: "" when absent or not a string */
    public String method_10558(String key) { return entries.get(key) instanceof class_2519 s ? s.method_10714() : ""; }

    /** putUuid: stored as four ints, as the game does */
    public void method_25927(String key, java.util.UUID uuid) {
        long most = uuid.getMostSignificantBits(), least = uuid.getLeastSignificantBits();
        entries.put(key, new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    /** getUuid */
    public java.util.UUID method_25926(String key) {
        if (!(entries.get(key) instanceof int[] a) || a.length != 4) throw new IllegalArgumentException("Expected UUID-Array to be of length 4");
        return new java.util.UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    /** containsUuid */
    public boolean method_25928(String key) { return entries.get(key) instanceof int[] a && a.length == 4; }

    /** put: an element under the key; the element it replaces */
    public class_2520 method_10566(String key, class_2520 element) {
        return entries.put(key, element) instanceof class_2520 old ? old : null;
    }

    /** get: the element under the key (numbers and uuids are not elements here), or null */
    public class_2520 method_10580(String key) { return entries.get(key) instanceof class_2520 e ? e : null; }

    /** getList: the list under the key, or a new empty one */
    public class_2499 method_10554(String key, int type) {
        return entries.get(key) instanceof class_2499 l && (l.isEmpty() || l.get(0).method_10711() == type) ? l : new class_2499();
    }

    /** getCompound: the compound under the key, or a new empty one */
    public class_2487 method_10562(String key) { return entries.get(key) instanceof class_2487 c ? c : new class_2487(); }

    /** getKeys */
    public java.util.Set<String> method_10541() { return entries.keySet(); }

    /** copy: elements copied deeply */
    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        entries.forEach((k, v) -> copy.entries.put(k, v instanceof class_2520 e ? e.method_10707() : v instanceof int[] a ? a.clone() : v));
        return copy;
    }

    @Override public byte method_10711() { return 10; }
    @Override public class_2520 method_10707() { return method_10553(); }
    @Override public String method_10714() { return toString(); }

    @Override
    public String toString() { return entries.toString(); }

    /** putFloat */
    public void method_10548(String key, float value) { entries.put(key, value); }

    /** getFloat: 0 when absent or not a number */
    public float method_10583(String key) { return entries.get(key) instanceof Number n ? n.floatValue() : 0.0F; }

    /** putLong */
    public void method_10544(String key, long value) { entries.put(key, value); }

    /** getLong: 0 when absent or not a number */
    public long method_10537(String key) { return entries.get(key) instanceof Number n ? n.longValue() : 0L; }

    /** The values as kept, for class_2507 (NbtIo) to write and read. */
    Map<String, Object> entries() { return entries; }
}
