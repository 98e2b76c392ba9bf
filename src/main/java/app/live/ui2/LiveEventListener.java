/*
 * Declares an empty interface with no methods, so implementers take on no contract.
 */
package app.live.ui2;

public interface LiveEventListener {
}
