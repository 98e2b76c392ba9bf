/*
 * BroadcastController subtype that declares no further methods of its own.
 */
package broadcast;

public interface LiveBroadcaster extends BroadcastController {
}
