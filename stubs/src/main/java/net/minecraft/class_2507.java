/* Stand-in for Minecraft's NbtIo: a compound written to and read from a gzipped NBT file (binary NBT of
   the types the stand-in NBT holds: byte, int, long, float, double, string, list, compound, int array). */
package net.minecraft;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class class_2507 {

    private class_2507() {}

    /** writeCompressed: the compound as the unnamed root tag */
    public static void method_10634(class_2487 nbt, File file) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(Files.newOutputStream(file.toPath())))) {
            out.writeByte(10);
            out.writeUTF("");
            write(nbt, out);
        }
    }

    /** readCompressed */
    public static class_2487 method_10633(File file) throws IOException {
        try (DataInputStream in = new DataInputStream(new GZIPInputStream(Files.newInputStream(file.toPath())))) {
            if (in.readByte() != 10) throw new IOException("Root tag must be a named compound tag");
            in.readUTF();
            return (class_2487) read((byte) 10, in, true);
        }
    }

    /** The type of a compound's value: an element's own, else the raw number or int array it holds. */
    private static int type(Object value) {
        return value instanceof class_2520 e ? e.method_10711() : value instanceof Byte ? 1 : value instanceof Integer ? 3 : value instanceof Long ? 4 : value instanceof Float ? 5 : 11;
    }

    private static void write(Object value, DataOutput out) throws IOException {
        if (value instanceof class_2487 compound) {
            for (Map.Entry<String, Object> entry : compound.entries().entrySet()) {
                out.writeByte(type(entry.getValue()));
                out.writeUTF(entry.getKey());
                write(entry.getValue(), out);
            }
            out.writeByte(0);
        } else if (value instanceof class_2499 list) {
            out.writeByte(list.isEmpty() ? 0 : list.get(0).method_10711());
            out.writeInt(list.size());
            for (class_2520 element : list) write(element, out);
        } else if (value instanceof class_2519 string) {
            out.writeUTF(string.method_10714());
        } else if (value instanceof class_2489 number) {
            out.writeDouble(number.method_10697());
        } else if (value instanceof Byte b) {
            out.writeByte(b);
        } else if (value instanceof Integer i) {
            out.writeInt(i);
        } else if (value instanceof Float f) {
            out.writeFloat(f);
        } else if (value instanceof Long l) {
            out.writeLong(l);
        } else {
            int[] ints = value instanceof class_2495 array ? array.method_10588() : (int[]) value;
            out.writeInt(ints.length);
            for (int i : ints) out.writeInt(i);
        }
    }

    /** A value of the type; an int array in a compound is kept raw, as the stand-in compound keeps uuids. */
    private static Object read(byte type, DataInput in, boolean element) throws IOException {
        switch (type) {
            case 1: return in.readByte();
            case 3: return in.readInt();
            case 4: return in.readLong();
            case 5: return in.readFloat();
            case 6: return class_2489.method_23241(in.readDouble());
            case 8: return class_2519.method_23256(in.readUTF());
            case 9: {
                byte elementType = in.readByte();
                class_2499 list = new class_2499();
                for (int i = in.readInt(); i > 0; i--) list.add((class_2520) read(elementType, in, true));
                return list;
            }
            case 10: {
                class_2487 compound = new class_2487();
                for (byte t = in.readByte(); t != 0; t = in.readByte()) {
                    String key = in.readUTF();
                    compound.entries().put(key, read(t, in, false));
                }
                return compound;
            }
            case 11: {
                int[] ints = new int[in.readInt()];
                for (int i = 0; i < ints.length; i++) ints[i] = in.readInt();
                // In a compound the game keeps an NbtIntArray that get(key) returns; here the raw
                // array makes class_2487's get give null.
                return element ? new class_2495(ints) : ints;
            }
            default: throw new IOException("Unknown NBT type " + type);
        }
    }
}
