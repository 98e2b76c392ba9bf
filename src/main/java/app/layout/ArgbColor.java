/*
 * Wraps one packed ARGB int as a Color2 value; two instances are equal exactly when their ints
 * match, and the hash is that int's hash.
 */
package app.layout;

/** Explicit ARGB color value. */
public final class ArgbColor implements Color2 {
    public final int argb;

    public ArgbColor(int argb) {
        this.argb = argb;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ArgbColor)) return false;
        ArgbColor that = (ArgbColor) o;
        return argb == that.argb;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(argb);
    }

    @Override
    public String toString() {
        return "Argb(argb=" + argb + ")";
    }
}
