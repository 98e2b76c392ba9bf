package app.nativead;

import io.bidmachine.AdListener;

/**
 * Listener for native ad events.
 */
public interface NativeAdListener extends AdListener {
}
