/*
 * Global-layout callback whose kind picks one of three actions. Kind 0 shows or hides a badge
 * label, kind 1 hands its objects to f1_2.h, and any other kind hands them to xi_2.a. Because
 * target, data and extra are untyped and cast per kind, the constructor's arguments must match the
 * kind.
 */
package app.ui;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.applovin.impl.f1_2;
import com.inmobi.ads.WatermarkData;
import com.inmobi.media.xi_2;

public final class LayoutDispatchListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final Object target;
    public final Object data;
    public final Object extra;

    public LayoutDispatchListener(Object target, int kind, Object data, Object extra) {
        this.kind = kind;
        this.target = target;
        this.data = data;
        this.extra = extra;
    }

    @Override
    public final void onGlobalLayout() {
        switch (this.kind) {
            case 0:
                TextView textView = (TextView) this.target;
                CardHolder cardHolder = (CardHolder) this.data;
                View view = (ImageView) this.extra;
                // The label is shown (0) only while the badge_seen preference is false (false when
                // unset) and the image view is shown; otherwise it is GONE (8). This runs on each
                // layout pass, so it follows changes in the image's visibility.
                textView.setVisibility(cardHolder.getStore().prefs.getBoolean("badge_seen", false) || !view.isShown() ? 8 : 0);
                break;
            case 1:
                f1_2.h((f1_2) this.target, (View) this.data, (FrameLayout) this.extra);
                break;
            default:
                xi_2.a((xi_2) this.target, (byte[]) this.data, (WatermarkData) this.extra);
                break;
        }
    }
}
