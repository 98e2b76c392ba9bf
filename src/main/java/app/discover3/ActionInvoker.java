/*
 * A single Function0 that runs one of many unrelated actions, chosen by kind and cast from target
 * to the type that kind expects. A target of the wrong type throws ClassCastException. Most kinds
 * return Unit. Kind 5 returns a serial descriptor, and kinds 7 to 18 return what their static
 * helper returns. The larger branches drive screens directly: starting the VIP screen, stopping or
 * starting a camera session, toggling a text overlay, and setting up local recording.
 */
package app.discover3;

import app.account.AccountSheetFragment;
import analytics.Analytics;
import app.binding.CameraLiveBinding;
import app.dashboard.DashboardPanel;
import app.dashboard.PresetPanel;
import app.descriptors.PolymorphicDescriptor;
import kotlinx.serialization.PolymorphicSerializer;
import app.live.callbacks.CameraUiUpdater;
import app.live.ui2.ApplyBanner;
import app.live.ui2.RestreamLiveCollector;
import app.live.ui2.TextOverlayPanel;
import app.media.mp4.RecordingFile;
import app.ads.tasks.VideoStorage;
import app.recording.state.RecordingStore;
import broadcast.StreamConfig;
import app.schedule.ScheduleStore;
import session.StreamSession;
import coroutines.CoroutineLauncher;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwnerKt;

import com.dalnetix.lily.live.activities.VipComposeActivity;
import com.dalnetix.lily.live.activities.camera.FacebookCameraActivity;
import com.dalnetix.lily.live.activities.camera_live.RTMPCameraLiveActivity;
import com.dalnetix.lily.live.activities.camera_live.RecorderCameraLiveActivity;
import com.dalnetix.lily.live.activities.camera_live.RestreamCameraLiveActivity;
import com.dalnetix.lily.live.services.LiveBannerListener;
import com.inmobi.media.B0;
import com.inmobi.media.D2;
import com.inmobi.media.M0;
import com.inmobi.media.Rd;
import com.inmobi.media.Vc;
import com.inmobi.media.Z2;
import com.inmobi.media.d6_2;
import com.inmobi.media.e2_2;
import com.inmobi.media.ob_2;
import com.inmobi.media.q3_2;
import com.inmobi.media.sd_2;
import com.inmobi.media.va_2;
import com.inmobi.media.vn_2;

import java.util.List;
import java.util.Collection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionInvoker implements Function0 {
    /**
     * Receiver of the chosen action; its runtime type must match what the kind's case casts it to.
     */
    public final Object target;
    public final int kind;

    public ActionInvoker(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Used only by kind 2.
        LiveBannerListener chatService;
        switch (this.kind) {
            // Kinds 0 and 1 forward to the target's own invoke and return Unit.
            case 0:
                ((DiscoverAction) this.target).invoke();
                return Unit.INSTANCE;
            case 1:
                ((org.zaldetra.sdk.ads.banner.f_2) this.target).invoke();
                return Unit.INSTANCE;
            case 2:
                // Reaches the navigation service through the dashboard panel and pushes a new
                // PresetPanel onto it.
                chatService = ((DashboardPanel) this.target).getNav();
                chatService.pushPage(new PresetPanel(chatService));
                return Unit.INSTANCE;
            case 3:
                ((PresetPanel) this.target).addPreset();
                return Unit.INSTANCE;
            case 4:
                AccountSheetFragment accountSheetFragment = (AccountSheetFragment) this.target;
                // The event is logged before the activity starts. The sheet is dismissed with
                // state loss allowed, so dismissing does not throw if its state has already been
                // saved.
                Analytics.logEvent(accountSheetFragment, "vip_screen_viewed");
                accountSheetFragment.requireActivity().startActivity(new Intent(accountSheetFragment.requireContext(), VipComposeActivity.class));
                accountSheetFragment.dismissAllowingStateLoss();
                return Unit.INSTANCE;
            case 5:
                PolymorphicDescriptor polymorphicDescriptor = (PolymorphicDescriptor) this.target;
                // Builds a new PolymorphicSerializer for the descriptor's baseType on each call
                // and returns that serializer's descriptor, not Unit.
                return new PolymorphicSerializer<>(polymorphicDescriptor.baseType).getDescriptor();
            case 6:
                FacebookCameraActivity facebookCameraActivity = (FacebookCameraActivity) this.target;
                StreamSession streamSession = facebookCameraActivity.streamSession;
                // The session is stopped only when one exists and is active; the field is read
                // again and null-checked before stop.
                if (streamSession != null && streamSession.isActive()) {
                    StreamSession activeSession = facebookCameraActivity.streamSession;
                    if (activeSession != null) {
                        activeSession.stop();
                    }
                }
                // The UI update is posted to the main looper whether or not a session was stopped,
                // so it runs on the main thread even if invoke is called from another thread.
                new Handler(Looper.getMainLooper()).post(new CameraUiUpdater(facebookCameraActivity, 0));
                return Unit.INSTANCE;
            // Kinds 7 through 18 each pass the target to a static helper and return its result
            // unchanged; kind 15 casts to a different class than the one whose helper it calls.
            case 7:
                return B0.b((B0) this.target);
            case 8:
                return D2.a((D2) this.target);
            case 9:
                return M0.a((M0) this.target);
            case 10:
                return Rd.a((Rd) this.target);
            case 11:
                return Vc.a((Vc) this.target);
            case 12:
                return d6_2.a((d6_2) this.target);
            case 13:
                return e2_2.e((e2_2) this.target);
            case 14:
                return ob_2.a((ob_2) this.target);
            case 15:
                return q3_2.b((Z2) this.target);
            case 16:
                return sd_2.a((sd_2) this.target);
            case 17:
                return va_2.d((va_2) this.target);
            case 18:
                return vn_2.a((vn_2) this.target);
            case 19:
                ApplyBanner applyBanner = (ApplyBanner) this.target;
                // Dismisses only when no show is pending, the banner is not visible and the frames
                // snapshot is not empty. In every other case nothing happens.
                if (!applyBanner.pendingShow && !applyBanner.visible && (!((Collection) applyBanner.frames.snapshot()).isEmpty())) {
                    applyBanner.dismiss();
                }
                return Unit.INSTANCE;
            case 20:
                TextOverlayPanel textOverlayPanel = (TextOverlayPanel) this.target;
                // Flips dirty and repaints the scroll button for the new state. The position row
                // is hidden (GONE, 8) only when item 0 is selected and dirty is now true;
                // otherwise it is shown (VISIBLE, 0). For example, selectedIndex 0 with dirty
                // false becomes dirty true, and the row is hidden.
                boolean dirty = !textOverlayPanel.dirty;
                textOverlayPanel.dirty = dirty;
                textOverlayPanel.scrollButton.setBackground(textOverlayPanel.makeBackground(dirty));
                textOverlayPanel.positionRow.setVisibility((textOverlayPanel.selectedIndex == 0 && textOverlayPanel.dirty) ? 8 : 0);
                return Unit.INSTANCE;
            case 21:
                RTMPCameraLiveActivity rtmpCameraLiveActivity = (RTMPCameraLiveActivity) this.target;
                rtmpCameraLiveActivity.startLive();
                return Unit.INSTANCE;
            case 22:
                RecorderCameraLiveActivity recorderCameraLiveActivity = (RecorderCameraLiveActivity) this.target;
                // The promo flag and the recording store are reset, and a new StreamConfig,
                // RecordingFile and StreamSession are created first. The steps below read
                // liveController and deviceInfo from these fresh objects.
                recorderCameraLiveActivity.markFeaturePromoUsed("record_local");
                recorderCameraLiveActivity.alertPending = false;
                RecordingStore.INSTANCE.reset();
                recorderCameraLiveActivity.liveController = new StreamConfig();
                RecordingFile recordingFile = new RecordingFile();
                // The output path is set before prepare, so prepare works with the new file path.
                recordingFile.filePath = VideoStorage.newRecordingPath(recorderCameraLiveActivity);
                recordingFile.prepare(recorderCameraLiveActivity);
                recorderCameraLiveActivity.deviceInfo = recordingFile;
                recorderCameraLiveActivity.setStreamSession(new StreamSession(recorderCameraLiveActivity));
                List resolutions = recorderCameraLiveActivity.getResolutionList();
                int resolutionIndex = ((CameraLiveBinding) recorderCameraLiveActivity.getBinding()).getSpinnerRight().getSelectedIndex();
                // A negative or out-of-range spinner index gives null, which falls back to "720p".
                String resolution = resolutionIndex >= 0 && resolutionIndex < resolutions.size() ? (String) resolutions.get(resolutionIndex) : null;
                if (resolution == null) {
                    resolution = "720p";
                }
                // Frame size and bitrate for the selected resolution; unknown labels keep 1280x720 at 1500.
                int width = 1280;
                // The starting values are the 720p settings, so the "720p" case assigns nothing.
                // For example, "480p" gives 854x480 at 3000.
                int bitrate = 4000;
                int height = 720;
                switch (resolution) {
                    case "240p":
                        bitrate = 1000;
                        width = 426;
                        height = 240;
                        break;
                    case "360p":
                        bitrate = 2000;
                        width = 640;
                        height = 360;
                        break;
                    case "480p":
                        bitrate = 3000;
                        width = 854;
                        height = 480;
                        break;
                    case "720p":
                        break;
                    case "1080p":
                        bitrate = 6000;
                        width = 1920;
                        height = 1080;
                        break;
                    default:
                        bitrate = 1500;
                        break;
                }
                StreamConfig baseConfig = recorderCameraLiveActivity.liveController;
                if (baseConfig != null) {
                    baseConfig.videoBitrate = bitrate;
                }
                // Landscape passes width then height; portrait swaps them, so "1080p" in portrait
                // becomes 1080x1920.
                if (ScheduleStore.isLandscape()) {
                    baseConfig = recorderCameraLiveActivity.liveController;
                    if (baseConfig != null) {
                        baseConfig.setResolution(width, height);
                    }
                } else {
                    baseConfig = recorderCameraLiveActivity.liveController;
                    if (baseConfig != null) {
                        baseConfig.setResolution(height, width);
                    }
                }
                // The camera is prepared after bitrate and resolution are set on liveController
                // and before the recorder and camera source are attached.
                recorderCameraLiveActivity.prepareCamera();
                RecordingFile outputFile = recorderCameraLiveActivity.deviceInfo;
                // The recorder and the recording output are attached only when deviceInfo is
                // non-null, and both get the same RecordingFile.
                if (outputFile != null) {
                    StreamConfig streamConfig = recorderCameraLiveActivity.liveController;
                    if (streamConfig != null) {
                        streamConfig.setRecorder(outputFile);
                    }
                    StreamConfig streamConfig2 = recorderCameraLiveActivity.liveController;
                    if (streamConfig2 != null) {
                        streamConfig2.setRecordingOutput(recorderCameraLiveActivity.deviceInfo);
                    }
                }
                StreamConfig streamConfig3 = recorderCameraLiveActivity.liveController;
                if (streamConfig3 != null) {
                    streamConfig3.cameraSource = ((CameraLiveBinding) recorderCameraLiveActivity.getBinding()).cameraView;
                }
                StreamSession streamSession2 = recorderCameraLiveActivity.getStreamSession();
                if (streamSession2 != null) {
                    // The session starts with the fully configured liveController and the
                    // activity's live recorder.
                    streamSession2.start(recorderCameraLiveActivity.liveController, recorderCameraLiveActivity.getLiveRecorder());
                }
                return Unit.INSTANCE;
            default:
                // The go-live button is disabled before the collector is launched. lifecycleScope
                // ties the coroutine to the activity, so it is cancelled when the activity is
                // destroyed.
                RestreamCameraLiveActivity restreamCameraLiveActivity = (RestreamCameraLiveActivity) this.target;
                restreamCameraLiveActivity.disableGoLiveButton();
                CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(restreamCameraLiveActivity), null, null, new RestreamLiveCollector(restreamCameraLiveActivity), 3);
                return Unit.INSTANCE;
        }
    }
}
