/*
 * Opens a URL by trying four ways in turn: the launch activity of a given app package with the URL
 * as its data, the browser package in CHROME_PACKAGE, any activity that can VIEW the URL, and last
 * a caller-supplied WebView that loads the page itself. Each step returns a boolean, so launchUrl
 * stops at the first one that starts something. Static helpers log a view's size, positions and
 * parent chain, and find the nearest ancestor of a given type. UserActivityListener is attached
 * only in the WebView step and counts taps and scroll events from its startTracking call.
 */
package com.amazon.aps.ads;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.ui6.StringHelpers;

public class ApsUrlLauncher {
    private static final String CHROME_PACKAGE = "com.android.chrome";
    private static final String TAG = "UrlLauncher";
    private final Context context;

    public static void inspectPlacementNow(WebView webView) {
        logWebViewPlacement(webView);
    }

    public ApsUrlLauncher(Context context) {
        this.context = context;
    }

    /**
     * str is the URL and str2 an optional package name; a null package goes straight to the
     * browser steps. The package step needs the package to be installed and to have a launch
     * intent; if either is missing, control falls through to the next step instead of failing.
     */
    public void launchUrl(String str, String str2, WebView webView) {
        if (str2 != null && isPackageInstalled(str2) && launchPackageIntent(str2, str)) {
            Log.d(TAG, "Launched intent for package: " + str2);
            return;
        }
        if (isPackageInstalled(CHROME_PACKAGE) && openInBrowser(str, CHROME_PACKAGE)) {
            Log.d(TAG, "Opened URL in Chrome browser");
            return;
        }
        if (openInBrowser(str, null)) {
            Log.d(TAG, "Opened URL in default browser");
            return;
        }
        Log.d(TAG, "Falling back to full-screen WebView");
        launchInWebView(str, webView);
    }

    /**
     * Presence is judged by whether getPackageInfo throws NameNotFoundException; no other
     * exception is caught here.
     */
    private boolean isPackageInstalled(String str) {
        try {
            this.context.getPackageManager().getPackageInfo(str, 0);
            return true;
        } catch (PackageManager.NameNotFoundException unused) {
            return false;
        }
    }

    /**
     * Returns false without throwing when the package has no launchable activity or startActivity
     * fails; the failure is only logged, so launchUrl can go on to the next step. The URL is
     * attached as intent data, so what happens to it depends on the launched app.
     */
    private boolean launchPackageIntent(String str, String str2) {
        try {
            Intent launchIntentForPackage = this.context.getPackageManager().getLaunchIntentForPackage(str);
            if (launchIntentForPackage != null) {
                launchIntentForPackage.setData(Uri.parse(str2));
                launchIntentForPackage.addFlags(268435456);
                this.context.startActivity(launchIntentForPackage);
                return true;
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to launch package intent", e);
        }
        return false;
    }

    /**
     * A null package lets any app that can VIEW the URI be chosen. resolveActivity is checked
     * first, so when nothing handles the URI the method returns false instead of relying on
     * startActivity to throw.
     */
    private boolean openInBrowser(String str, String str2) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
            if (str2 != null) {
                intent.setPackage(str2);
            }
            intent.addFlags(268435456);
            if (intent.resolveActivity(this.context.getPackageManager()) != null) {
                this.context.startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to open browser", e);
        }
        return false;
    }

    /**
     * With a null WebView the URL is not opened anywhere and only an error is logged. One listener
     * serves as page client, touch listener and scroll listener, so all three callbacks update the
     * same counters.
     */
    private void launchInWebView(String str, WebView webView) {
        if (webView == null) {
            Log.e(TAG, "WebView is null — cannot fall back");
            return;
        }
        webView.setVisibility(0);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        UserActivityListener userActivityListener = new UserActivityListener();
        webView.setWebViewClient(userActivityListener);
        webView.setOnTouchListener(userActivityListener);
        webView.setOnScrollChangeListener(userActivityListener);
        // Tracking starts before loadUrl, so the counters begin at zero and the time logged when
        // the page finishes counts from this point.
        userActivityListener.startTracking();
        webView.loadUrl(str);
    }

    /**
     * Posting defers the logging to the view's message queue, so it runs after work already queued
     * there, such as a pending layout; called before layout, sizes and positions would still read
     * as zero.
     */
    public static void inspectWebViewPlacement(final WebView webView) {
        webView.post(new Runnable() {
            @Override
            public final void run() {
                ApsUrlLauncher.inspectPlacementNow(webView);
            }
        });
    }

    /**
     * Logs in three sections: the WebView, its direct parent when that parent is a View, and every
     * ancestor with its depth.
     */
    private static void logWebViewPlacement(WebView webView) {
        Log.d(TAG, "--- WebView ---");
        logPlacement(webView);
        Log.d(TAG, "--- Direct parent ---");
        ViewParent parent = webView.getParent();
        if (parent instanceof View) {
            logPlacement((View) parent);
        }
        Log.d(TAG, "--- Full parent chain ---");
        logParentChain(webView);
    }

    /**
     * Emits one line such as "WebView size=1080x600 leftTopInParent=(0,120) screen=(0,120)
     * window=(0,120) globalVisible=Rect(0, 120 - 1080, 720)". Left and top are relative to the
     * parent while screen and window are absolute, so comparing them shows where the view really
     * sits.
     */
    public static void logPlacement(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        int left = view.getLeft();
        int top = view.getTop();
        int[] iArr = new int[2];
        view.getLocationOnScreen(iArr);
        int[] iArr2 = new int[2];
        view.getLocationInWindow(iArr2);
        view.getLocalVisibleRect(new Rect());
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        StringBuilder sb = new StringBuilder();
        sb.append(view.getClass().getSimpleName());
        sb.append(" size=");
        sb.append(width);
        sb.append("x");
        sb.append(height);
        sb.append(" leftTopInParent=(");
        sb.append(left);
        sb.append(",");
        sb.append(top);
        sb.append(") screen=(");
        sb.append(iArr[0]);
        sb.append(",");
        sb.append(iArr[1]);
        sb.append(") window=(");
        sb.append(iArr2[0]);
        sb.append(",");
        sb.append(iArr2[1]);
        sb.append(") globalVisible=");
        sb.append(rect);
        Log.d(TAG, sb.toString());
    }

    /**
     * Depth 1 is the direct parent, and the walk ends when getParent returns null. A parent that
     * is not a View, such as the object at the top of a window's hierarchy, has no size or id and
     * is logged only by its full class name.
     */
    public static void logParentChain(View view) {
        ViewParent parent = view.getParent();
        int i = 1;
        while (parent != null) {
            if (parent instanceof View) {
                View view2 = (View) parent;
                StringBuilder sb = new StringBuilder();
                sb.append("depth=");
                sb.append(i);
                sb.append(" class=");
                sb.append(view2.getClass().getSimpleName());
                sb.append(" id=");
                sb.append(getIdName(view2));
                sb.append(" size=");
                sb.append(view2.getWidth());
                sb.append("x");
                sb.append(view2.getHeight());
                Log.d(TAG, sb.toString());
            } else {
                Log.d(TAG, "depth=" + i + " non-View parent: " + parent.getClass().getName());
            }
            parent = parent.getParent();
            i++;
        }
    }

    /**
     * An id of -1 is shown as "no-id". Ids with no resource entry, such as generated ones, make
     * the lookup throw and are shown in hex, so 5 becomes "0x5".
     */
    private static String getIdName(View view) {
        int id = view.getId();
        if (id == -1) {
            return "no-id";
        }
        try {
            return view.getResources().getResourceEntryName(id);
        } catch (Exception unused) {
            return "0x" + Integer.toHexString(id);
        }
    }

    /**
     * The search starts at the parent, so the view itself never matches even if it has the
     * requested type; returns the nearest matching ancestor, or null when there is none.
     */
    public static <T extends View> T findAncestor(View view, Class<T> cls) {
        for (ViewParent parent = view.getParent(); parent != null; parent = parent.getParent()) {
            if (cls.isInstance(parent)) {
                return cls.cast(parent);
            }
        }
        return null;
    }

    public static class UserActivityListener extends WebViewClient implements View.OnTouchListener, View.OnScrollChangeListener {
        private int clickCount;
        private int scrollEventCount;
        private long startTimeMs;

        /**
         * The argument is ignored; this only delegates to the private no-argument constructor.
         */
        public UserActivityListener(int i) {
            this();
        }

        @Override
        public void onPageFinished(WebView webView, String str) {
            super.onPageFinished(webView, str);
            Log.d(ApsUrlLauncher.TAG, "Page loaded: " + str + ", time spent so far: " + getTimeSpentMs() + "ms");
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Only events whose action equals 1 are counted, so each touch sequence adds at most
            // one click for that action.
            if (motionEvent.getAction() == 1) {
                this.clickCount++;
                Log.d(ApsUrlLauncher.TAG, "Click recorded. Total clicks: " + this.clickCount);
            }
            // Returning false leaves the touch unconsumed, so the WebView still gets it and
            // handles taps and scrolling as usual.
            return false;
        }

        @Override
        public void onScrollChange(View view, int i, int i2, int i3, int i4) {
            this.scrollEventCount++;
            // i2 is the new vertical scroll offset in the listener's signature. Each callback
            // counts as one event, so one fling can add many.
            Log.d(ApsUrlLauncher.TAG, StringHelpers.newBuilderWithInt(i2, "Scroll recorded. y=", ", total events: ").append(this.scrollEventCount).toString());
        }

        public void startTracking() {
            this.startTimeMs = System.currentTimeMillis();
            this.clickCount = 0;
            this.scrollEventCount = 0;
        }

        /**
         * Measured from the last startTracking call; before any such call startTimeMs is zero and
         * the result is the current epoch time in milliseconds.
         */
        public long getTimeSpentMs() {
            return System.currentTimeMillis() - this.startTimeMs;
        }

        private UserActivityListener() {
        }
    }
}
