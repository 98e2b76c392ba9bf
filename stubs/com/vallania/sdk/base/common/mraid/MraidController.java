// Stand-in for the Vallania ad SDK's MRAID controller (an obfuscated SDK class that can't be had): the views and
// calls its close button and layout tasks use (a frame the web view goes in). No MRAID creative runs here.
package com.vallania.sdk.base.common.mraid;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.vallania.sdk.base.common.banner.BannerListener;

public class MraidController extends FrameLayout {
    public interface Listener {
        void onClose(MraidJsBridge bridge);
    }

    public WebView webView;
    public View closeButton;
    public RelativeLayout wrapper;
    public Listener listener;
    public BannerListener bannerListener;
    public boolean orientationLocked;

    public MraidController(Context context) {
        super(context);
    }

    public static void prepareBridge(MraidController controller, MraidJsBridge bridge) {}

    public static String getOrientation(MraidController controller) {
        return controller.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? "landscape" : "portrait";
    }

    public static boolean isOrientationLocked(MraidController controller) {
        return controller.orientationLocked;
    }

    public void close() {}

    public void refreshLayout() {}

    public void setState(MraidJsBridge bridge, int state, boolean notify) {}
}
