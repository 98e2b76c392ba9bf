/*
 * Every Limits instance equals every other, and hashCode mixes five fixed constants, so all
 * instances share one hash and one string.
 */
package app.layout;

/** Fixed size, row and duration limits. */
public final class Limits {

    @Override public boolean equals(Object o) { return o instanceof Limits; }
    @Override public int hashCode() {
        // These constants match the values named in toString, in the same order.
        int result = Integer.hashCode(524288);
        result = 31 * result + Integer.hashCode(65536);
        result = 31 * result + Integer.hashCode(1000);
        result = 31 * result + Long.hashCode(8388608L);
        result = 31 * result + Long.hashCode(60000L);
        return result;
    }
    @Override public String toString() {
        return "Limits(maxIndexBytes=524288, maxTemplateBytes=65536, maxRows=1000, maxTotalBytes=8388608, maxDurationMs=60000)";
    }
}
