/*
 * Runnable run later on behalf of an EffectsPanelController, with the classId chosen at
 * construction picking one of two jobs. Id 0 reloads the effects panel: it starts a
 * SkinRefreshTask coroutine in the activity's lifecycle scope, empties the bitmap cache and
 * redraws the slots and previews. Any other id plays a short flicker animation on the effects row.
 */
package app.effects;

import android.animation.ValueAnimator;

import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity;

import app.concurrent.CoroutineLauncher;
import androidx.lifecycle.LifecycleOwnerKt;

public final class CacheEvictionTask implements Runnable {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ EffectsPanelController this$0;

    public /* synthetic */ CacheEvictionTask(EffectsPanelController effectsPanelController, int classId) {
        this.$r8$classId = classId;
        this.this$0 = effectsPanelController;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int classId = this.$r8$classId;
        final EffectsPanelController effectsPanelController = this.this$0;
        switch (classId) {
            case 0:
                CameraLiveActivity cameraLiveActivity = effectsPanelController.activity;
                // A destroyed activity has no usable lifecycle scope or views, so the whole reload
                // is skipped and nothing is evicted.
                if (!cameraLiveActivity.isDestroyed()) {
                    CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(cameraLiveActivity), null, null, new SkinRefreshTask(effectsPanelController, null, 0), 3);
                    effectsPanelController.bitmapCache.evictAll();
                    ComponentStripView componentStripView = effectsPanelController.slotRowView;
                    if (componentStripView != null) {
                        // The slot row is optional; when present, only slots of its current type
                        // are refreshed.
                        effectsPanelController.refreshSlotsForType(componentStripView.getCurrentType());
                    }
                    effectsPanelController.refreshPanelPreviews();
                    return;
                }
                return;
            default:
                TimelineEditView timelineEditView = effectsPanelController.effectsRowView;
                if (timelineEditView != null) {
                    // Values go 1, 0, 1, 0 over 700 ms, so the listener sees two full fades out
                    // and one back in.
                    ValueAnimator ofFloat = ValueAnimator.ofFloat(1.0f, 0.0f, 1.0f, 0.0f);
                    ofFloat.setDuration(700L);
                    ofFloat.addUpdateListener(new SwitchAnimatorListener(timelineEditView, 0));
                    ofFloat.start();
                    return;
                }
                return;
        }
    }
}
