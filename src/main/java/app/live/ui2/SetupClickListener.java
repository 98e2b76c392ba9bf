/*
 * Click handler for the ApplyBanner scene setup bar, acting on the CameraOverlayController it
 * holds in frames. Kind 0 branches on the banner's visible flag. The first tap applies the last
 * setup through a SuspendTask launched in the activity's lifecycle scope and turns the banner into
 * an undo offer. A tap while visible clears the kit, effects, frame selection and watermark, then
 * dismisses. Any other kind only dismisses.
 */
package app.live.ui2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalnetix.lily.live.R;

import app.discover3.ActionInvoker;
import app.effects.EffectsPanelController;
import app.effects.StageList;
import app.effects.TimelineEditView;
import coroutines.CoroutineLauncher;
import app.ui.CameraOverlayController;
import app.ui.FrameSelector;
import ads.animation.SuspendTask;

import androidx.lifecycle.LifecycleOwnerKt;

public final class SetupClickListener implements View.OnClickListener {
    public final int kind;
    public final ApplyBanner host;

    public SetupClickListener(ApplyBanner sceneSetupPanel, int kind) {
        this.kind = kind;
        this.host = sceneSetupPanel;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ApplyBanner sceneSetupPanel = this.host;
                boolean z = sceneSetupPanel.visible;
                CameraOverlayController cameraOverlayController = sceneSetupPanel.frames;
                if (!z) {
                    // pendingShow and visible are set before the launch; a DelayedTaskRunnable
                    // clears pendingShow 3000 ms later, while visible stays true so the next tap
                    // takes the clearing path.
                    sceneSetupPanel.pendingShow = true;
                    sceneSetupPanel.visible = true;
                    CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(cameraOverlayController.getActivity()), null, null, new SuspendTask(cameraOverlayController, null, 9), 3);
                    sceneSetupPanel.barContainer.postDelayed(new DelayedTaskRunnable(sceneSetupPanel, 0), 3000L);
                    TextView textView = sceneSetupPanel.hiddenLabel;
                    Context context = sceneSetupPanel.activity;
                    // The label and button text are swapped to the applied and undo strings,
                    // reusing the same views.
                    textView.setText(context.getString(R.string.lc_last_setup_applied));
                    sceneSetupPanel.hiddenApply.setText(context.getString(R.string.lc_scene_undo));
                    // The close button is hidden while the banner offers undo.
                    sceneSetupPanel.hiddenDismiss.setVisibility(View.GONE);
                    View view2 = sceneSetupPanel.barContainer;
                    view2.setPadding(sceneSetupPanel.dp(10.0f), 0, sceneSetupPanel.dp(5.0f), 0);
                    // After 8000 ms a second DelayedTaskRunnable dismisses the banner, whether or
                    // not it was tapped.
                    view2.postDelayed(new DelayedTaskRunnable(sceneSetupPanel, 1), 8000L);
                    return;
                }
                cameraOverlayController.getSheetManager().selectKit(null);
                EffectsPanelController effectsPanelController = cameraOverlayController.getController();
                // Effects are reset only when the effects panel has items: the row selection is
                // cleared, an empty StageList is applied and the slots are re-rendered.
                if (!effectsPanelController.getComponentState().getItems().isEmpty()) {
                    TimelineEditView timelineEditView = effectsPanelController.getEffectsRowView();
                    if (timelineEditView != null) {
                        timelineEditView.setSelected(null);
                    }
                    effectsPanelController.applyState(new StageList(java.util.Collections.emptyList(), java.util.Collections.emptySet()), true);
                    effectsPanelController.renderSlots();
                }
                // Frame selection is cleared only when a kind is selected; the panel's selection
                // is reset too if a panel exists.
                if (cameraOverlayController.getSelectedKind() != null) {
                    cameraOverlayController.clearSelection();
                    FrameSelector frameSelector = cameraOverlayController.getPanel();
                    if (frameSelector != null) {
                        frameSelector.setSelected(null);
                    }
                }
                if (cameraOverlayController.hasWatermark()) {
                    cameraOverlayController.clearWatermark();
                }
                // The layout-changed callback runs once after all resets, and only if one is
                // registered, before the banner is dismissed.
                ActionInvoker actionInvoker = cameraOverlayController.getOnLayoutChanged();
                if (actionInvoker != null) {
                    actionInvoker.invoke();
                }
                sceneSetupPanel.dismiss();
                return;
            default:
                this.host.dismiss();
                return;
        }
    }
}
