// Stand-in for an ad SDK's creative event handler (an internal no registry serves), told of an MRAID orientation
// change by dispatch2.DispatchRunnable kind 26.
package handlers;

import action.OrientationProperties;

public interface CreativeEventHandler {
    void handle(OrientationProperties properties);
}
