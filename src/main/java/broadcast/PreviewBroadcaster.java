/*
 * Another BroadcastController subtype, adding nothing beyond the inherited broadcast methods.
 */
package broadcast;

public interface PreviewBroadcaster extends BroadcastController {
}
