/*
 * Empty interface that declares no methods to implement.
 */
package app.live.ui2;

public interface LiveListener {
}
