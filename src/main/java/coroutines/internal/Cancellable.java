/*
 * Marker interface with no members; implementing it adds no behaviour.
 */
package coroutines.internal;

public interface Cancellable {
}
