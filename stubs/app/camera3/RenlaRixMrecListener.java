// Stand-in for an ad SDK's signal client, whose own class no registry serves (under the compiled name the first
// commit gives it): a fetch for a key; no ad server is reached here, so the callback is never answered.
package app.camera3;

import handlers.DeferredCall;

public class RenlaRixMrecListener {
    public DeferredCall pending;

    public void fetch(Object request, String key, DeferredCall callback) {
        this.pending = callback;
    }
}
