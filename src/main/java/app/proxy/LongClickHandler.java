/*
 * Long-click listener whose target type and behaviour are chosen by kind, across six cases. Kind 0
 * copies the browser's current URL to the clipboard. Kinds 1 and 2 delegate to DivActionBinder.d
 * and to a static method of the other BrowserActivity, and return their result. Kind 3 resets an
 * overlay panel, gives haptic feedback and sends a long-press event. Kinds 4 and 5 push a new
 * PresetPanel onto the navigation of a dashboard panel or card.
 */
package app.proxy;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;

import app.bubble.overlay.OverlayEvent;
import app.bubble.overlay.OverlayPanel;
import app.dashboard.DashboardPanel;
import app.dashboard.LiveDashboardCard;
import app.dashboard.PresetPanel;
import com.dalnetix.lily.live.services.LiveBannerListener;
import com.moloco.sdk.internal.publisher.z_2;
import com.verve.ng.sdk.utils.browser.BrowserActivity;
import com.yandex.div.core.view2.divs.DivActionBinder;

import repository.KickRepository;

import image.Logger2;

import kotlin.jvm.functions.Function1;

public final class LongClickHandler implements View.OnLongClickListener {
    public final Object target;
    public final int kind;

    public LongClickHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View view) {
        switch (kind) {
            case 0:
                BrowserActivity activity0 = (BrowserActivity) target;
                z_2 holder0 = activity0.g;
                // Without the g holder nothing is copied, and returning false tells the framework
                // the long click was not consumed.
                if (holder0 != null) {
                    KickRepository br = (KickRepository) holder0.c;
                    if (((String) br.url) == null) {
                        Logger2.d("BrowserModel", "Internal error: loadUrl() was not called", null);
                    }
                    ClipData cd = ClipData.newPlainText(null, (String) br.url);
                    ((ClipboardManager) holder0.d).setPrimaryClip(cd);
                    Logger2.c("com.verve.ng.sdk.utils.browser.BrowserPresenter", "Link copied");
                    return true;
                }
                return false;

            case 1:
                Function1 callback = (Function1) target;
                return DivActionBinder.d(view, callback);

            case 2:
                net.pubnative.lite.sdk.utils.browser.BrowserActivity activity2 =
                        (net.pubnative.lite.sdk.utils.browser.BrowserActivity) target;
                return net.pubnative.lite.sdk.utils.browser.BrowserActivity.a(activity2, view);

            case 3:
                OverlayPanel panel3 = (OverlayPanel) target;
                panel3.reset();
                // Constant 0 is HapticFeedbackConstants.LONG_PRESS.
                panel3.anchor.performHapticFeedback(0);
                panel3.dispatch(OverlayEvent.LONG_PRESS);
                return true;

            case 4:
                DashboardPanel panel4 = (DashboardPanel) target;
                LiveBannerListener listener4 = panel4.getNav();
                listener4.pushPage(new PresetPanel(listener4));
                return true;

            // Any kind other than 0 to 4 lands here, so the target must be a LiveDashboardCard or
            // the cast fails.
            default:
                LiveDashboardCard panel5 = (LiveDashboardCard) target;
                LiveBannerListener listener5 = panel5.getNav();
                listener5.pushPage(new PresetPanel(listener5));
                return true;
        }
    }
}
