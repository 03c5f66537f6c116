/* Stand-in for Minecraft's NbtHelper: UUIDs as four-int arrays, as the game writes them. */
package net.minecraft;

import java.util.UUID;

public final class class_2512 {
    private class_2512() {}

    /** fromUuid */
    public static class_2495 method_25929(UUID uuid) {
        long most = uuid.getMostSignificantBits(), least = uuid.getLeastSignificantBits();
        return new class_2495(new int[]{(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    /** toUuid: throws for anything but a four-int array */
    public static UUID method_25930(class_2520 element) {
        if (!(element instanceof class_2495 array) || array.method_10588().length != 4) {
            throw new IllegalArgumentException("Could not convert " + element + " to a UUID");
        }
        int[] v = array.method_10588();
        return new UUID((long) v[0] << 32 | (v[1] & 0xFFFFFFFFL), (long) v[2] << 32 | (v[3] & 0xFFFFFFFFL));
    }
}
