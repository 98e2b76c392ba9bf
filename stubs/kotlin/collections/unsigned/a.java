package kotlin.collections.unsigned;

/**
 * Stand-in for a compiled, shortened helper class of arithmetic pieces that the code calls as
 * kotlin.collections.unsigned.a (not part of the Kotlin standard library). Each method is the
 * plain arithmetic its callers use.
 */
public final class a {
    private a() {
    }

    /** (x - y) * factor + base: one step from base towards x, e.g. level smoothing. */
    public static float w(float x, float y, float factor, float base) {
        return (x - y) * factor + base;
    }

    /** (x - y) * factor + base with a whole-number y, e.g. half the room left around a size. */
    public static float w(float x, int y, float factor, float base) {
        return (x - y) * factor + base;
    }

    /** (total - scale * size) * factor, e.g. the offset that centres a scaled size in total. */
    public static float y(float total, float scale, float size, float factor) {
        return (total - scale * size) * factor;
    }

    /** (total - scale * size) * factor with a whole-number total. */
    public static float y(int total, float scale, float size, float factor) {
        return (total - scale * size) * factor;
    }

    /** (acc + hash of value) * factor: one step of a data class's hash code. */
    public static int c(int value, int acc, int factor) {
        return (acc + Integer.hashCode(value)) * factor;
    }

    /** p * q + r + s, e.g. one coordinate of a point through an affine map (its two terms and offset). */
    public static float a(float p, float q, float r, float s) {
        return p * q + r + s;
    }

    /** (r - p * q) / s, e.g. one entry of an affine map solved by Cramer's rule. */
    public static float x(float p, float q, float r, float s) {
        return (r - p * q) / s;
    }

    /** (x + the hash of value) * factor: one step of a value class's hashCode over a long field. */
    public static int e(int x, int factor, long value) {
        return (x + Long.hashCode(value)) * factor;
    }
}
