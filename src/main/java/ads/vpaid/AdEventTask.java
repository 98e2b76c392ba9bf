/*
 * Runnable that delivers one ad event to a BridgeEventHandler when it runs; the event type fixed
 * at construction picks the callback.
 */
package ads.vpaid;

import net.pubnative.lite.sdk.vpaid.protocol.BridgeEventHandler;

public final class AdEventTask implements Runnable {
    public final int eventType;
    public final BridgeEventHandler handler;

    public AdEventTask(BridgeEventHandler handler, int eventType) {
        this.eventType = eventType;
        this.handler = handler;
    }

    @Override
    public final void run() {
        switch (eventType) {
            case 0:
                handler.onAdSkipped();
                break;
            // Any type other than 0, negatives included, reports a stop.
            default:
                handler.onAdStopped();
                break;
        }
    }
}
