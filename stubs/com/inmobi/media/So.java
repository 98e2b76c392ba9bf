// Stand-in for an InMobi SDK view under its compiled name (the SDK is not served by Maven Central): the window-insets
// step image.InsetsListener hands on to; the insets go back unchanged.
package com.inmobi.media;

import android.view.View;
import android.view.WindowInsets;

public class So {
    public static WindowInsets a(So target, View view, WindowInsets insets) {
        return insets;
    }
}
