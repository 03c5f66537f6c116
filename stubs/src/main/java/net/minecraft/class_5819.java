/* Stand-in for Minecraft's Random: the game's random source (java.util.Random underneath). */
package net.minecraft;

/**
 * nextLong here derives from nextDouble and is never negative, unlike the game's full-range
 * nextLong.
 */
public interface class_5819 {

    /** create */
    static class_5819 method_43047() {
        return method_43049(System.nanoTime());
    }

    /** create(seed) */
    static class_5819 method_43049(long seed) {
        java.util.Random random = new java.util.Random(seed);
        return new class_5819() {
            @Override public int method_43048(int bound) { return random.nextInt(bound); }
            @Override public double method_43058() { return random.nextDouble(); }
            @Override public float method_43057() { return random.nextFloat(); }
        };
    }

    /** nextLong */
    default long method_43055() { return (long) (method_43058() * Long.MAX_VALUE); }

    /** nextInt(bound) */
    int method_43048(int bound);

    /** nextDouble */
    double method_43058();

    /** nextFloat */
    float method_43057();
}
