/*
 * Fills the dependency fields of one of thirteen activity types when its context becomes
 * available, with the type chosen by an integer kind fixed at construction. Kinds 0 to 3 are audio
 * live screens that receive a SettingsStore. Kinds 4 to 11 are camera live screens that receive a
 * SettingsStore and a ReminderScheduler through their common CameraLiveActivity type. Any other
 * kind is treated as the live quality settings screen. Each branch first checks and sets the
 * activity's injected flag, then reaches AppComponent2 through the activity's generated component
 * and takes each value from one of its fields with get().
 */
package app.live.audio;

import android.content.Context;

import androidx.activity.ComponentActivity;

import app.di.AppComponent2;
import app.di.ApplicationComponent;
import app.live.ui2.LiveEventListener;
import app.live.ui2.Marker;
import app.live.ui2.MusicPlayerCallback;
import app.liveui.PlaybackListener;
import app.liveui.LiveStreamMarker;
import app.live.ui2.LiveListener;
import app.live.ui2.StrokeListener;
import app.liveui.LiveDisplayMarker;
import app.lifecycle.FocusListener;
import app.audiolive.AudioLiveInjector;
import app.audiolive.AudioLiveEntryPoint;
import app.audiolive.CancelableTask;
import app.reminders.ReminderScheduler;
import app.streaming.ProcessLifecycleObserver;
import app.streaming.SettingsStore;

import com.dalnetix.lily.live.activities.audiolive.Hilt_RecorderAudioLiveActivity;
import com.dalnetix.lily.live.activities.audiolive.Hilt_RestreamAudioLiveActivity;
import com.dalnetix.lily.live.activities.audiolive.Hilt_TwitchAudioLiveActivity;
import com.dalnetix.lily.live.activities.audiolive.Hilt_YouTubeAudioLiveActivity;
import com.dalnetix.lily.live.activities.audiolive.RecorderAudioLiveActivity;
import com.dalnetix.lily.live.activities.audiolive.RestreamAudioLiveActivity;
import com.dalnetix.lily.live.activities.audiolive.TwitchAudioLiveActivity;
import com.dalnetix.lily.live.activities.audiolive.YouTubeAudioLiveActivity;
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity;
import com.dalnetix.lily.live.activities.camera_live.FacebookCameraLiveActivity;
import com.dalnetix.lily.live.activities.camera_live.Hilt_FacebookCameraLiveActivity;
import com.dalnetix.lily.live.activities.camera_live.Hilt_KickCameraLiveActivity;
import com.dalnetix.lily.live.activities.camera_live.Hilt_MultiCameraLiveActivity;
import com.dalnetix.lily.live.activities.camera_live.Hilt_RTMPCameraLiveActivity;
import com.dalnetix.lily.live.activities.camera_live.Hilt_RecorderCameraLiveActivity;
import com.dalnetix.lily.live.activities.camera_live.Hilt_RestreamCameraLiveActivity;
import com.dalnetix.lily.live.activities.camera_live.Hilt_TwitchCameraLiveActivity;
import com.dalnetix.lily.live.activities.camera_live.Hilt_YouTubeCameraLiveActivity;
import com.dalnetix.lily.live.activities.camera_live.KickCameraLiveActivity;
import com.dalnetix.lily.live.activities.camera_live.MultiCameraLiveActivity;
import com.dalnetix.lily.live.activities.camera_live.RTMPCameraLiveActivity;
import com.dalnetix.lily.live.activities.camera_live.RecorderCameraLiveActivity;
import com.dalnetix.lily.live.activities.camera_live.RestreamCameraLiveActivity;
import com.dalnetix.lily.live.activities.camera_live.TwitchCameraLiveActivity;
import com.dalnetix.lily.live.activities.camera_live.YouTubeCameraLiveActivity;
import com.dalnetix.lily.live.ui.settings.LiveQualityActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

// Injects the dependencies of the activity selected by kind, once per activity.
public final class ActivityInjector implements OnContextAvailableListener {
    /**
     * Picks the branch in onContextAvailable and must match the concrete class of activity,
     * because every branch casts activity to one specific type and a mismatch throws
     * ClassCastException. Values outside 0 to 11 fall to the default branch, so kind 12 and kind
     * -1 both mean LiveQualityActivity.
     */
    public final int kind;
    /**
     * Held as ComponentActivity and cast inside each branch, so one listener class can serve all
     * thirteen screens.
     */
    public final ComponentActivity activity;

    /**
     * Only stores the pair; nothing is injected until onContextAvailable runs, so the activity's
     * dependency fields stay unset until then.
     */
    public ActivityInjector(ComponentActivity baseActivity, int kind) {
        this.kind = kind;
        this.activity = baseActivity;
    }

    /**
     * Each branch returns directly, so one call touches exactly one activity type. Because of the
     * injected flag, every call after the first for the same activity returns without changing
     * anything.
     */
    @Override
    public final void onContextAvailable(Context context) {
        // Example: new ActivityInjector(activity, 7) takes the RTMP camera branch and expects
        // activity to be an RTMPCameraLiveActivity; passing an audio activity with 7 fails at the
        // first cast.
        switch (this.kind) {
            case 0:
                Hilt_RecorderAudioLiveActivity hilt_RecorderAudioLiveActivity = (Hilt_RecorderAudioLiveActivity) this.activity;
                // Guards against a second injection into the same activity. The flag lives on the
                // activity, not here, so two ActivityInjector instances for one activity also
                // share it.
                if (hilt_RecorderAudioLiveActivity.injected) {
                    return;
                }
                // The flag is set before any dependency is fetched, so if a get() below throws, a
                // later call returns early and the fields stay unset.
                hilt_RecorderAudioLiveActivity.injected = true;
                // The generated component is cast to this screen's entry type and then to
                // ApplicationComponent, so the returned object must implement both.
                AudioLiveInjector hiltComponentManager = (AudioLiveInjector) hilt_RecorderAudioLiveActivity.generatedComponent();
                RecorderAudioLiveActivity recorderAudioLiveActivity = (RecorderAudioLiveActivity) hilt_RecorderAudioLiveActivity;
                // AppComponent2 holds the value sources that every branch reads; only the field
                // names and targets differ between screen kinds.
                AppComponent2 appComponent2 = ((ApplicationComponent) hiltComponentManager).component;
                // Audio live screens receive only the settings store, taken from the
                // sharedPrefsStore field.
                recorderAudioLiveActivity.sharedPreferencesImp = (SettingsStore) appComponent2.sharedPrefsStore.get();
                return;
            case 1:
                // Same steps as kind 0, for the Restream audio screen; only the entry type of the
                // generated component differs.
                Hilt_RestreamAudioLiveActivity hilt_RestreamAudioLiveActivity = (Hilt_RestreamAudioLiveActivity) this.activity;
                if (hilt_RestreamAudioLiveActivity.injected) {
                    return;
                }
                hilt_RestreamAudioLiveActivity.injected = true;
                AudioLiveEntryPoint hiltComponentManager2 = (AudioLiveEntryPoint) hilt_RestreamAudioLiveActivity.generatedComponent();
                RestreamAudioLiveActivity restreamAudioLiveActivity = (RestreamAudioLiveActivity) hilt_RestreamAudioLiveActivity;
                AppComponent2 appComponent22 = ((ApplicationComponent) hiltComponentManager2).component;
                restreamAudioLiveActivity.sharedPreferencesImp = (SettingsStore) appComponent22.sharedPrefsStore.get();
                return;
            case 2:
                // Same steps as kind 0, for the Twitch audio screen.
                Hilt_TwitchAudioLiveActivity hilt_TwitchAudioLiveActivity = (Hilt_TwitchAudioLiveActivity) this.activity;
                if (hilt_TwitchAudioLiveActivity.injected) {
                    return;
                }
                hilt_TwitchAudioLiveActivity.injected = true;
                LiveEventMarker hiltComponentManager3 = (LiveEventMarker) hilt_TwitchAudioLiveActivity.generatedComponent();
                TwitchAudioLiveActivity twitchAudioLiveActivity = (TwitchAudioLiveActivity) hilt_TwitchAudioLiveActivity;
                AppComponent2 appComponent23 = ((ApplicationComponent) hiltComponentManager3).component;
                twitchAudioLiveActivity.sharedPreferencesImp = (SettingsStore) appComponent23.sharedPrefsStore.get();
                return;
            case 3:
                // Same steps as kind 0, for the YouTube audio screen; this is the last audio kind.
                Hilt_YouTubeAudioLiveActivity hilt_YouTubeAudioLiveActivity = (Hilt_YouTubeAudioLiveActivity) this.activity;
                if (hilt_YouTubeAudioLiveActivity.injected) {
                    return;
                }
                hilt_YouTubeAudioLiveActivity.injected = true;
                CancelableTask hiltComponentManager4 = (CancelableTask) hilt_YouTubeAudioLiveActivity.generatedComponent();
                YouTubeAudioLiveActivity youTubeAudioLiveActivity = (YouTubeAudioLiveActivity) hilt_YouTubeAudioLiveActivity;
                AppComponent2 appComponent24 = ((ApplicationComponent) hiltComponentManager4).component;
                youTubeAudioLiveActivity.sharedPreferencesImp = (SettingsStore) appComponent24.sharedPrefsStore.get();
                return;
            case 4:
                // Camera kinds 4 to 11 share one pattern. The concrete cast is stored in a
                // CameraLiveActivity variable because the injected fields are declared on that
                // common type.
                Hilt_FacebookCameraLiveActivity hilt_FacebookCameraLiveActivity = (Hilt_FacebookCameraLiveActivity) this.activity;
                if (hilt_FacebookCameraLiveActivity.injected) {
                    return;
                }
                // As in the audio branches, the flag is set before any lookup, so a failure below
                // is not retried on a later call.
                hilt_FacebookCameraLiveActivity.injected = true;
                Marker hiltComponentManager5 = (Marker) hilt_FacebookCameraLiveActivity.generatedComponent();
                CameraLiveActivity cameraLiveActivity = (FacebookCameraLiveActivity) hilt_FacebookCameraLiveActivity;
                AppComponent2 appComponent25 = ((ApplicationComponent) hiltComponentManager5).component;
                // preferencesHelper receives the same settings store source, sharedPrefsStore,
                // that the audio screens use.
                cameraLiveActivity.preferencesHelper = (SettingsStore) appComponent25.sharedPrefsStore.get();
                // adsController is filled from the cacheStore field, cast to ReminderScheduler;
                // the field name and the target name differ, so renaming either side needs care.
                cameraLiveActivity.adsController = (ReminderScheduler) appComponent25.cacheStore.get();
                ProcessLifecycleObserver lifecycleObserver = (ProcessLifecycleObserver) appComponent25.preferenceStore.get();
                return;
            case 5:
                // Kick camera screen; receives the same two fields as kind 4.
                Hilt_KickCameraLiveActivity hilt_KickCameraLiveActivity = (Hilt_KickCameraLiveActivity) this.activity;
                if (hilt_KickCameraLiveActivity.injected) {
                    return;
                }
                hilt_KickCameraLiveActivity.injected = true;
                StrokeListener hiltComponentManager6 = (StrokeListener) hilt_KickCameraLiveActivity.generatedComponent();
                CameraLiveActivity cameraLiveActivity2 = (KickCameraLiveActivity) hilt_KickCameraLiveActivity;
                AppComponent2 appComponent26 = ((ApplicationComponent) hiltComponentManager6).component;
                cameraLiveActivity2.preferencesHelper = (SettingsStore) appComponent26.sharedPrefsStore.get();
                cameraLiveActivity2.adsController = (ReminderScheduler) appComponent26.cacheStore.get();
                ProcessLifecycleObserver lifecycleObserver2 = (ProcessLifecycleObserver) appComponent26.preferenceStore.get();
                return;
            case 6:
                // Multi camera screen; receives the same two fields as kind 4.
                Hilt_MultiCameraLiveActivity hilt_MultiCameraLiveActivity = (Hilt_MultiCameraLiveActivity) this.activity;
                if (hilt_MultiCameraLiveActivity.injected) {
                    return;
                }
                hilt_MultiCameraLiveActivity.injected = true;
                LiveListener hiltComponentManager7 = (LiveListener) hilt_MultiCameraLiveActivity.generatedComponent();
                CameraLiveActivity cameraLiveActivity3 = (MultiCameraLiveActivity) hilt_MultiCameraLiveActivity;
                AppComponent2 appComponent27 = ((ApplicationComponent) hiltComponentManager7).component;
                cameraLiveActivity3.preferencesHelper = (SettingsStore) appComponent27.sharedPrefsStore.get();
                cameraLiveActivity3.adsController = (ReminderScheduler) appComponent27.cacheStore.get();
                ProcessLifecycleObserver lifecycleObserver3 = (ProcessLifecycleObserver) appComponent27.preferenceStore.get();
                return;
            case 7:
                // RTMP camera screen; receives the same two fields as kind 4.
                Hilt_RTMPCameraLiveActivity hilt_RTMPCameraLiveActivity = (Hilt_RTMPCameraLiveActivity) this.activity;
                if (hilt_RTMPCameraLiveActivity.injected) {
                    return;
                }
                hilt_RTMPCameraLiveActivity.injected = true;
                LiveEventListener hiltComponentManager8 = (LiveEventListener) hilt_RTMPCameraLiveActivity.generatedComponent();
                CameraLiveActivity cameraLiveActivity4 = (RTMPCameraLiveActivity) hilt_RTMPCameraLiveActivity;
                AppComponent2 appComponent28 = ((ApplicationComponent) hiltComponentManager8).component;
                cameraLiveActivity4.preferencesHelper = (SettingsStore) appComponent28.sharedPrefsStore.get();
                cameraLiveActivity4.adsController = (ReminderScheduler) appComponent28.cacheStore.get();
                ProcessLifecycleObserver lifecycleObserver4 = (ProcessLifecycleObserver) appComponent28.preferenceStore.get();
                return;
            case 8:
                // Recorder camera screen; receives the same two fields as kind 4.
                Hilt_RecorderCameraLiveActivity hilt_RecorderCameraLiveActivity = (Hilt_RecorderCameraLiveActivity) this.activity;
                if (hilt_RecorderCameraLiveActivity.injected) {
                    return;
                }
                hilt_RecorderCameraLiveActivity.injected = true;
                MusicPlayerCallback hiltComponentManager9 = (MusicPlayerCallback) hilt_RecorderCameraLiveActivity.generatedComponent();
                CameraLiveActivity cameraLiveActivity5 = (RecorderCameraLiveActivity) hilt_RecorderCameraLiveActivity;
                AppComponent2 appComponent29 = ((ApplicationComponent) hiltComponentManager9).component;
                cameraLiveActivity5.preferencesHelper = (SettingsStore) appComponent29.sharedPrefsStore.get();
                cameraLiveActivity5.adsController = (ReminderScheduler) appComponent29.cacheStore.get();
                ProcessLifecycleObserver lifecycleObserver5 = (ProcessLifecycleObserver) appComponent29.preferenceStore.get();
                return;
            case 9:
                // Restream camera screen; receives the same two fields as kind 4.
                Hilt_RestreamCameraLiveActivity hilt_RestreamCameraLiveActivity = (Hilt_RestreamCameraLiveActivity) this.activity;
                if (hilt_RestreamCameraLiveActivity.injected) {
                    return;
                }
                hilt_RestreamCameraLiveActivity.injected = true;
                LiveStreamMarker hiltComponentManager10 = (LiveStreamMarker) hilt_RestreamCameraLiveActivity.generatedComponent();
                CameraLiveActivity cameraLiveActivity6 = (RestreamCameraLiveActivity) hilt_RestreamCameraLiveActivity;
                AppComponent2 appComponent210 = ((ApplicationComponent) hiltComponentManager10).component;
                cameraLiveActivity6.preferencesHelper = (SettingsStore) appComponent210.sharedPrefsStore.get();
                cameraLiveActivity6.adsController = (ReminderScheduler) appComponent210.cacheStore.get();
                ProcessLifecycleObserver lifecycleObserver6 = (ProcessLifecycleObserver) appComponent210.preferenceStore.get();
                return;
            case 10:
                // Twitch camera screen; receives the same two fields as kind 4.
                Hilt_TwitchCameraLiveActivity hilt_TwitchCameraLiveActivity = (Hilt_TwitchCameraLiveActivity) this.activity;
                if (hilt_TwitchCameraLiveActivity.injected) {
                    return;
                }
                hilt_TwitchCameraLiveActivity.injected = true;
                LiveDisplayMarker hiltComponentManager11 = (LiveDisplayMarker) hilt_TwitchCameraLiveActivity.generatedComponent();
                CameraLiveActivity cameraLiveActivity7 = (TwitchCameraLiveActivity) hilt_TwitchCameraLiveActivity;
                AppComponent2 appComponent211 = ((ApplicationComponent) hiltComponentManager11).component;
                cameraLiveActivity7.preferencesHelper = (SettingsStore) appComponent211.sharedPrefsStore.get();
                cameraLiveActivity7.adsController = (ReminderScheduler) appComponent211.cacheStore.get();
                ProcessLifecycleObserver lifecycleObserver7 = (ProcessLifecycleObserver) appComponent211.preferenceStore.get();
                return;
            case 11:
                // YouTube camera screen, kind 11, the last explicit case; any higher kind goes to
                // default.
                Hilt_YouTubeCameraLiveActivity hilt_YouTubeCameraLiveActivity = (Hilt_YouTubeCameraLiveActivity) this.activity;
                if (hilt_YouTubeCameraLiveActivity.injected) {
                    return;
                }
                hilt_YouTubeCameraLiveActivity.injected = true;
                PlaybackListener hiltComponentManager12 = (PlaybackListener) hilt_YouTubeCameraLiveActivity.generatedComponent();
                CameraLiveActivity cameraLiveActivity8 = (YouTubeCameraLiveActivity) hilt_YouTubeCameraLiveActivity;
                AppComponent2 appComponent212 = ((ApplicationComponent) hiltComponentManager12).component;
                cameraLiveActivity8.preferencesHelper = (SettingsStore) appComponent212.sharedPrefsStore.get();
                cameraLiveActivity8.adsController = (ReminderScheduler) appComponent212.cacheStore.get();
                ProcessLifecycleObserver lifecycleObserver8 = (ProcessLifecycleObserver) appComponent212.preferenceStore.get();
                return;
            default:
                // Every kind outside 0 to 11 lands here. If activity is not a LiveQualityActivity,
                // the cast throws ClassCastException before the injected flag is read.
                LiveQualityActivity liveQualityActivity = (LiveQualityActivity) this.activity;
                if (liveQualityActivity.injected) {
                    return;
                }
                liveQualityActivity.injected = true;
                // Unlike the other branches, the component is cast in two named steps, but the
                // route to AppComponent2 is the same.
                FocusListener liveQualityComponent = (FocusListener) liveQualityActivity.generatedComponent();
                ApplicationComponent applicationComponent = (ApplicationComponent) liveQualityComponent;
                AppComponent2 appComponent213 = applicationComponent.component;
                // This screen gets only the settings store.
                liveQualityActivity.sharedPreferencesImp = (SettingsStore) appComponent213.sharedPrefsStore.get();
                return;
        }
    }
}
