// Stand-in for the Vallania ad SDK's MRAID controller (an obfuscated SDK class that can't be had): the views and
// calls its close button and layout tasks use (a frame the web view goes in), and the expand dialog its expand and
// collapse steps move the web view to and back; its errors go to the Android log; a state it sets goes to the bridge.
// No MRAID creative runs here (so it is never ready).
package com.vallania.sdk.base.common.mraid;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.vallania.sdk.base.common.banner.BannerListener;
import com.vallania.sdk.base.common.campaign.CampaignData;
import com.vallania.sdk.flow.model.ComponentError;

public class MraidController extends FrameLayout {
    public interface Listener {
        void onClose(MraidJsBridge bridge);
    }

    public MraidWebView webView;
    public MraidJsBridge bridge;
    public CampaignData campaign;
    public boolean ready;
    public ExpandDialog expandDialog;
    public boolean twoPartExpanded;
    public MraidWebView expandedWebView;
    public boolean expandedReady;
    public boolean internalBrowser;
    public BrowserDialog browserDialog;
    public boolean useSecondWebView;
    public MraidWebView secondWebView;
    public Object clickTarget;
    public Object navigationArgs;
    public android.os.Handler handler;
    public MraidJsBridge expandedBridge;
    /** The activity's orientation before an expand (-32768: none saved). */
    public int originalOrientation = -32768;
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

    public static Activity getActivity(MraidController controller) {
        Context context = controller.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    public void notifyError(ComponentError error) {
        if (error != null) android.util.Log.w("MraidController", error.toString());
    }

    public void reportError(ComponentError error) {
        notifyError(error);
    }

    public Object getNavigationArgs() {
        return navigationArgs;
    }

    public static boolean isOrientationLocked(MraidController controller) {
        return controller.orientationLocked;
    }

    public void close() {}

    public void refreshLayout() {}

    public boolean isReady() {
        return ready;
    }

    public void setState(MraidJsBridge bridge, int state, boolean notify) {
        if (bridge != null) bridge.setState(state);
    }
}
