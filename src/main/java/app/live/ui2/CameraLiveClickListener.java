/*
 * Click handler shared by several buttons of the camera live screen, with kind choosing the
 * action. Kind 0 switches the feedback controller's state off. Kind 1 closes the end screen, tears
 * down its ads, pending task and stream, and then requests an in-app review. Any other kind shows
 * the chat header. Each branch reads fields of the activity and skips any of them that are null,
 * so a click before they are set does nothing for that field.
 */
package app.live.ui2;

import android.view.View;

import ads.AdHolder;

import chat.ChatHeader;

import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity;
import com.dalnetix.lily.live.activities.camera_live.RTMPCameraLiveActivity;
import com.dalnetix.lily.live.activities.camera_live.RecorderCameraLiveActivity;
import com.dalnetix.lily.live.activities.camera_live.RestreamCameraLiveActivity;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.nativead.NativeAdView;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewManager;

import java.lang.ref.WeakReference;

import tasks.PendingTask;

public final class CameraLiveClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick and is fixed at construction.
     */
    public final int kind;
    public final CameraLiveActivity activity;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                FeedbackController feedbackController = this.activity.feedbackController;
                if (feedbackController != null) {
                    feedbackController.state.setActive(false);
                }
                return;
            }
            case 1: {
                // Closes the end screen, releases its ads and asks for a review
                CameraLiveActivity activity = this.activity;
                AdHolder adHolder = activity.adHolder;
                if (adHolder != null) {
                    adHolder.release();
                }
                // Stays null unless a review manager exists, so the completion listener is added
                // only when a review flow was actually requested.
                Task task = null;
                // The field is cleared right after release, so a second click finds null and does
                // not release the same holder again; the pending task and callbacks below are
                // handled the same way.
                activity.adHolder = null;
                PendingTask pendingTask = activity.pendingTask;
                if (pendingTask != null) {
                    pendingTask.cancel();
                }
                activity.pendingTask = null;
                if (activity.nativeCallbacks != null) {
                    // Native callbacks are reset only when this activity holds some, so a null
                    // field leaves the library's callbacks as they are.
                    Appodeal.setNativeCallbacks(null);
                }
                activity.nativeCallbacks = null;
                // Each native ad view is unregistered before it is destroyed, and both the
                // end-screen view and the in-screen view are cleared. When ads are disabled these
                // fields are left untouched.
                if (!activity.getAdSettings().isDisabled()) {
                    NativeAdView endScreenView = activity.endScreenNativeAdView;
                    if (endScreenView != null) {
                        endScreenView.unregisterView();
                    }
                    NativeAdView endScreenView2 = activity.endScreenNativeAdView;
                    if (endScreenView2 != null) {
                        endScreenView2.destroy();
                    }
                    activity.endScreenNativeAdView = null;
                    NativeAdView adView = activity.nativeAdView;
                    if (adView != null) {
                        adView.unregisterView();
                    }
                    NativeAdView adView2 = activity.nativeAdView;
                    if (adView2 != null) {
                        adView2.destroy();
                    }
                    activity.nativeAdView = null;
                }
                activity.closeEndScreen();
                // Only the RTMP, restream and recorder activity types stop streaming here. Other
                // CameraLiveActivity subclasses just close the end screen.
                if (activity instanceof RTMPCameraLiveActivity || activity instanceof RestreamCameraLiveActivity
                        || activity instanceof RecorderCameraLiveActivity) {
                    activity.stopStreaming(null);
                }
                ReviewManager reviewManager = activity.reviewManager;
                if (reviewManager != null) {
                    task = reviewManager.requestReviewFlow();
                }
                if (task != null) {
                    // The Play Tasks completion listener fires whether the review request succeeds
                    // or fails, and it gets the activity with kind 0.
                    task.addOnCompleteListener(new CameraLiveCompleteListener(activity, 0));
                }
                return;
            }
            default: {
                CameraLiveActivity activity = this.activity;
                ChatHeader chatHeader = activity.chatHeader;
                if (chatHeader != null) {
                    // The header receives a weak reference, so it does not by itself keep the
                    // activity alive.
                    ChatHeader.show(chatHeader, new WeakReference<>(activity));
                }
                return;
            }
        }
    }

    public CameraLiveClickListener(CameraLiveActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
