// Stand-in for a compiled-name piece of Moloco's ad renderer (the SDK is not served): the ad badge whose tap
// (app.ui.DispatchingClickListener kind 14) opens Moloco's privacy page through [b], its URL opener.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui;

public class f_2 {
    public interface UrlOpener {
        void a(String url);
    }

    public final UrlOpener b;

    public f_2(UrlOpener opener) {
        this.b = opener;
    }
}
