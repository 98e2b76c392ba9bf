/*
 * Routes touch events to one of many targets, chosen by the kind given at construction. Kinds 0, 5
 * and 13, and every kind not listed, track whether a finger is down on a stream screen. Each of
 * them records the release time, sets a flag that is true while touching, and returns false. The
 * remaining kinds pass the view and event to code on the target and return its result unchanged.
 * The target must have the type its kind casts to, or the cast throws ClassCastException.
 */
package com.dalnetix.lily.live.services;

import android.view.MotionEvent;
import android.view.View;

import com.dalnetix.lily.live.activities.audiolive.AudioLiveActivity;
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity;
import com.dalnetix.lily.live.activities.videofile.VideoFileLiveActivity;
import com.amazon.aps.ads.activity.ApsInterstitialActivity;
import com.amazon.aps.ads.util.adview.ApsAdViewImpl;
import com.chartboost.sdk.impl.hh;
import com.taurusx.tax.ui.TaxWebViewActivity;
import com.unity3d.ads.adplayer.AndroidWebViewContainer;
import com.yandex.div.core.view2.divs.DivActionBinder;
import com.yandex.div.core.view2.divs.DivSelectBinder;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class Callback2 implements View.OnTouchListener {
    /**
     * Selects the switch branch; any value outside 0 to 13 falls through to the camera screen
     * branch.
     */
    public final int kind;
    public final Object target;

    public Callback2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Starts true, so any action other than a release, such as ACTION_DOWN or ACTION_MOVE,
        // marks the touch as active.
        boolean flag = true;
        switch (kind) {
            case 0:
                int act = event.getAction();
                LiveStreamService target_serv = (LiveStreamService)target;

                // Touch ended: remember when, and mark the touch as no longer active
                if (act == MotionEvent.ACTION_UP || act == MotionEvent.ACTION_CANCEL || act == MotionEvent.ACTION_OUTSIDE) {
                    target_serv.lastTouchTime = System.currentTimeMillis();
                    flag = false;
                }
                target_serv.touchActive = flag;
                // Returning false leaves the event unconsumed, so the view still scrolls or clicks
                // as usual.
                return false;
            // Kinds 1 to 4 and 6 to 12 only delegate and leave the touch-state fields alone.
            case 1: return ApsAdViewImpl.d((ApsAdViewImpl) target, view, event);
            case 2: return AndroidWebViewContainer.a((AndroidWebViewContainer) target, view, event);
            case 3: return com.vungle.ads.internal.r1_2.a((com.vungle.ads.internal.r1_2) target, view, event);
            case 4: return TaxWebViewActivity.a((TaxWebViewActivity) target, view, event);
            case 5:
                int act_2 = event.getAction();
                // Same logic as kind 0, but on the video file screen's lastTouchTime and
                // touchActive fields.
                VideoFileLiveActivity target_vid = (VideoFileLiveActivity)target;
                if (act_2 == MotionEvent.ACTION_UP || act_2 == MotionEvent.ACTION_CANCEL || act_2 == MotionEvent.ACTION_OUTSIDE) {
                    target_vid.lastTouchTime = System.currentTimeMillis();
                    flag = false;
                }
                target_vid.touchActive = flag;
                return false;
            case 6: return com.chartboost.sdk.impl.v2.a((hh) target, view, event);
            case 7: return DivActionBinder.g((List) target, view, event);
            case 8: return DivSelectBinder.a((Function2) target, view, event);
            case 9:
                return ApsInterstitialActivity.c((ApsInterstitialActivity) target, view, event);
            case 10: return com.vungle.ads.internal.ui.view.k_2.a((com.vungle.ads.internal.ui.view.k_2) target, view, event);
            case 11: return ((com.vallania.sdk.flow.components.endcard.l) target).a(view, event);
            case 12: return com.vallania.sdk.flow.components.helper.c_2.a((com.vallania.sdk.base.common.webview.y_2) target, view, event);
            case 13:
                int act_3 = event.getAction();
                // Here the release time goes into lastMessageTime and autoScrollPaused is the
                // flag. An ACTION_MOVE sets autoScrollPaused to true, while an ACTION_UP records
                // the time and sets it back to false.
                AudioLiveActivity target_act = (AudioLiveActivity)target;

                if (act_3 == MotionEvent.ACTION_UP || act_3 == MotionEvent.ACTION_CANCEL || act_3 == MotionEvent.ACTION_OUTSIDE) {
                    target_act.lastMessageTime = System.currentTimeMillis();
                    flag = false;
                }
                target_act.autoScrollPaused = flag;
                return false;
            // Every remaining kind writes to the camera screen's fields. The release time goes
            // into lastUserScrollTime and the touch state goes into isUserScrolling.
            default:
                int act_4 = event.getAction();
                CameraLiveActivity target_act_2 = (CameraLiveActivity)target;
                if (act_4 == MotionEvent.ACTION_UP || act_4 == MotionEvent.ACTION_CANCEL || act_4 == MotionEvent.ACTION_OUTSIDE) {
                    target_act_2.setLastUserScrollTime(System.currentTimeMillis());
                    flag = false;
                }
                target_act_2.setUserScrolling(flag);
                return false;
        }
    }
}
