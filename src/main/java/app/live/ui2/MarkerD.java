/*
 * Declares an empty interface; it has no methods or constants to implement.
 */
package app.live.ui2;

public interface MarkerD {
}
