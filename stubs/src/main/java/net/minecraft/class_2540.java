/*
 * Stand-in for Minecraft's PacketByteBuf: a real byte buffer (big-endian, reader and writer index) with
 * the game's encodings: var ints, UTF-8 strings with a var-int length, uuids, identifiers, text as json.
 * A buffer made from another shares its bytes, as the game's wrapper does.
 */
package net.minecraft;


import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

public class class_2540 {

    private static final class Store {
        byte[] bytes = new byte[64];
        int reader, writer;
    }

    private final Store store;

    public class_2540() {
        this.store = new Store();
    }

    public class_2540(class_2540 parent) {
        this.store = parent.store;
    }

    /** A new buffer holding a copy of the readable bytes (what travels over the connection). */
    public class_2540 copyReadable() {
        class_2540 copy = new class_2540();
        copy.write(Arrays.copyOfRange(store.bytes, store.reader, store.writer));
        return copy;
    }

    public int readableBytes() { return store.writer - store.reader; }

    private void ensure(int n) {
        if (store.writer + n > store.bytes.length) store.bytes = Arrays.copyOf(store.bytes, Math.max(store.bytes.length * 2, store.writer + n));
    }

    private void write(byte[] b) {
        ensure(b.length);
        System.arraycopy(b, 0, store.bytes, store.writer, b.length);
        store.writer += b.length;
    }

    private byte[] read(int n) {
        if (n < 0 || store.reader + n > store.writer) {
            throw new IndexOutOfBoundsException("readerIndex(" + store.reader + ") + length(" + n + ") exceeds writerIndex(" + store.writer + ")");
        }
        byte[] b = Arrays.copyOfRange(store.bytes, store.reader, store.reader + n);
        store.reader += n;
        return b;
    }

    public class_2540 writeByte(int value) {
        ensure(1);
        store.bytes[store.writer++] = (byte) value;
        return this;
    }

    public byte readByte() { return read(1)[0]; }

    public class_2540 writeBoolean(boolean value) { return writeByte(value ? 1 : 0); }

    public boolean readBoolean() { return readByte() != 0; }

    public class_2540 writeInt(int value) {
        return writeByte(value >>> 24).writeByte(value >>> 16).writeByte(value >>> 8).writeByte(value);
    }

    public int readInt() {
        byte[] b = read(4);
        return (b[0] & 0xFF) << 24 | (b[1] & 0xFF) << 16 | (b[2] & 0xFF) << 8 | b[3] & 0xFF;
    }

    public class_2540 writeLong(long value) {
        return writeInt((int) (value >>> 32)).writeInt((int) value);
    }

    public long readLong() {
        return (long) readInt() << 32 | readInt() & 0xFFFFFFFFL;
    }

    public class_2540 writeFloat(float value) { return writeInt(Float.floatToIntBits(value)); }

    public float readFloat() { return Float.intBitsToFloat(readInt()); }

    public class_2540 writeDouble(double value) { return writeLong(Double.doubleToLongBits(value)); }

    public double readDouble() { return Double.longBitsToDouble(readLong()); }

    /** writeVarInt: seven bits a byte, low bits first */
    public class_2540 method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        return writeByte(value);
    }

    /** readVarInt */
    public int method_10816() {
        int value = 0, shift = 0;
        byte b;
        do {
            b = readByte();
            value |= (b & 0x7F) << shift;
            shift += 7;
            if (shift > 35) throw new RuntimeException("VarInt too big");
        } while ((b & 0x80) != 0);
        return value;
    }

    /** writeString */
    public class_2540 method_10814(String string) {
        return method_10788(string, 32767);
    }

    /** writeString(string, maxLength) */
    public class_2540 method_10788(String string, int maxLength) {
        // This throws IllegalArgumentException here, where the game's buffer throws netty's
        // EncoderException. The game also rejects a string whose UTF-8 form exceeds three bytes a
        // character, a check this stub skips.
        if (string.length() > maxLength) throw new IllegalArgumentException("String too big (was " + string.length() + " characters, max " + maxLength + ")");
        byte[] b = string.getBytes(StandardCharsets.UTF_8);
        method_10804(b.length);
        write(b);
        return this;
    }

    /** readString */
    public String method_19772() {
        return method_10800(32767);
    }

    /** readString(maxLength) */
    public String method_10800(int maxLength) {
        int length = method_10816();
        // Both length limits throw IllegalStateException here, where the game throws netty's
        // DecoderException. A negative length gets no check of its own: read rejects it with an
        // IndexOutOfBoundsException.
        if (length > maxLength * 3) throw new IllegalStateException("The received encoded string buffer length is longer than maximum allowed (" + length + " > " + maxLength * 3 + ")");
        String string = new String(read(length), StandardCharsets.UTF_8);
        if (string.length() > maxLength) throw new IllegalStateException("The received string length is longer than maximum allowed (" + string.length() + " > " + maxLength + ")");
        return string;
    }

    /** writeUuid */
    public class_2540 method_10797(UUID uuid) {
        return writeLong(uuid.getMostSignificantBits()).writeLong(uuid.getLeastSignificantBits());
    }

    /** readUuid */
    public UUID method_10790() {
        return new UUID(readLong(), readLong());
    }

    /** writeIdentifier */
    public class_2540 method_10812(class_2960 id) {
        return method_10814(id.toString());
    }

    /** readIdentifier */
    public class_2960 method_10810() {
        // Any text is accepted as an id here, because this stub's identifier constructor does not
        // validate; the game's identifier throws on invalid characters.
        return new class_2960(method_10800(32767));
    }
}
