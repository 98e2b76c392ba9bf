// Stand-in for a Vungle SDK internal under its compiled name (the SDK can't be had): the window-size step that
// app.adapters2.DeferredTask hands on to; no Vungle ad is shown here, so it does nothing.
package com.vungle.ads.internal.util;

public class j_2 {
}
