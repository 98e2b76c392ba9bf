// Stand-in for PubNative HyBid's ViewUtils (an ad SDK not served by Maven Central): the window-insets step
// image.InsetsListener hands on to; the insets go back unchanged.
package net.pubnative.lite.sdk.utils;

import android.view.View;
import android.view.WindowInsets;

public final class ViewUtils {
    private ViewUtils() {
    }

    public static WindowInsets a(View target, View view, WindowInsets insets) {
        return insets;
    }
}
