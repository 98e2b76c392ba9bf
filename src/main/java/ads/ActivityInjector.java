/*
 * Fills dependency fields on many different activities from a single listener class, choosing the
 * target by the integer id it was built with. When the activity's context becomes available,
 * onContextAvailable casts the held activity to the type that id expects and calls its
 * generatedComponent(). It casts the result to ApplicationComponent and copies values from the
 * providers of that component's AppComponent2 into the activity's fields. Each injecting branch
 * checks and then sets the activity's own injected flag, so a repeat call on the same activity
 * skips the work. Id 11 is different: it injects nothing and prepares the AppCompat delegate
 * instead.
 */
package ads;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.dalnetix.lily.live.activities.BroadcastPermissionActivity;
import com.dalnetix.lily.live.activities.FAQRTMPActivity;
import com.dalnetix.lily.live.activities.Hilt_RewardGateActivity;
import com.dalnetix.lily.live.activities.Hilt_SettingsActivity;
import com.dalnetix.lily.live.activities.Hilt_TwitchPlayerActivity;
import com.dalnetix.lily.live.activities.Hilt_VideoEndedActivity;
import com.dalnetix.lily.live.activities.Hilt_VipActivity;
import com.dalnetix.lily.live.activities.Hilt_VipComposeActivity;
import com.dalnetix.lily.live.activities.Hilt_WebAuthActivity;
import com.dalnetix.lily.live.activities.Hilt_YouTubeVideoPlayerActivity;
import com.dalnetix.lily.live.activities.RewardGateActivity;
import com.dalnetix.lily.live.activities.SettingsActivity;
import com.dalnetix.lily.live.activities.SplashScreenActivity;
import com.dalnetix.lily.live.activities.TermAndConditionActivity;
import com.dalnetix.lily.live.activities.TwitchPlayerActivity;
import com.dalnetix.lily.live.activities.VideoEndedActivity;
import com.dalnetix.lily.live.activities.VipActivity;
import com.dalnetix.lily.live.activities.VipComposeActivity;
import com.dalnetix.lily.live.activities.WebAuthActivity;
import com.dalnetix.lily.live.activities.YouTubeVideoPlayerActivity;
import com.dalnetix.lily.live.activities.audiolive.FacebookAudioLiveActivity;
import com.dalnetix.lily.live.activities.audiolive.Hilt_FacebookAudioLiveActivity;
import com.dalnetix.lily.live.activities.audiolive.Hilt_MultiAudioLiveActivity;
import com.dalnetix.lily.live.activities.audiolive.Hilt_RTMPAudioLiveActivity;
import com.dalnetix.lily.live.activities.audiolive.MultiAudioLiveActivity;
import com.dalnetix.lily.live.activities.audiolive.RTMPAudioLiveActivity;
import com.dalnetix.lily.live.activities.garvavex.GarvaVexSetupActivity;
import com.dalnetix.lily.live.activities.videoedit.Hilt_VideoEditSimpleActivity;
import com.dalnetix.lily.live.activities.videoedit.Hilt_VideoEditToolsActivity;
import com.dalnetix.lily.live.activities.videoedit.Hilt_VideoPlayerActivity;
import com.dalnetix.lily.live.activities.videoedit.VideoEditSimpleActivity;
import com.dalnetix.lily.live.activities.videoedit.VideoEditToolsActivity;
import com.dalnetix.lily.live.activities.videoedit.VideoPlayerActivity;
import com.dalnetix.lily.live.activities.videofile.FacebookVideoLiveActivity;
import com.dalnetix.lily.live.activities.videofile.Hilt_FacebookVideoLiveActivity;
import com.dalnetix.lily.live.activities.videofile.Hilt_RTMPVideoLiveActivity;
import com.dalnetix.lily.live.activities.videofile.Hilt_RestreamVideoLiveActivity;
import com.dalnetix.lily.live.activities.videofile.Hilt_TwitchVideoLiveActivity;
import com.dalnetix.lily.live.activities.videofile.Hilt_YouTubeVideoLiveActivity;
import com.dalnetix.lily.live.activities.videofile.RTMPVideoLiveActivity;
import com.dalnetix.lily.live.activities.videofile.RestreamVideoLiveActivity;
import com.dalnetix.lily.live.activities.videofile.TwitchVideoLiveActivity;
import com.dalnetix.lily.live.activities.videofile.VideoFileLiveActivity;
import com.dalnetix.lily.live.activities.videofile.YouTubeVideoLiveActivity;
import com.dalnetix.lily.live.facebook.player.FacebookPlayerActivity;
import com.dalnetix.lily.live.facebook.player.Hilt_FacebookPlayerActivity;
import com.dalnetix.lily.live.profile.information.Hilt_InformationActivity;
import com.dalnetix.lily.live.profile.information.InformationActivity;
import com.dalnetix.lily.live.rtmppreset.Hilt_RtmpPresetSetupActivity;
import com.dalnetix.lily.live.rtmppreset.RtmpPresetSetupActivity;
import com.dalnetix.lily.live.shorts.editor.Hilt_ShortsEditorActivity;
import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity;
import com.dalnetix.lily.live.ui.home.HomeActivity;

import app.account.KickRepository;
import app.background.FacebookVideoLiveComponent;
import app.background.RestreamVideoLiveComponent;
import app.background.RtmpVideoLiveComponent;
import app.background.TwitchVideoLiveComponent;
import app.background.YouTubeVideoLiveComponent;
import app.callbacks2.EditableItem;
import app.callbacks2.VideoEditSimpleComponent;
import app.callbacks2.VideoEditToolsComponent;
import app.di.AppComponent2;
import app.di.ApplicationComponent;
import app.garvavex.GarvaVexSetupComponent;
import app.home.HomeComponent;
import app.kick.HttpClient;
import app.kick.TokenManager;
import net.openid.appauth.AuthorizationService;
import app.live.audio.AudioLiveCallback;
import app.live.audio.AudioLiveListener;
import app.live.audio.FacebookAudioLiveComponent;
import app.live.stream.FacebookLiveApi;
import app.reminders.ReminderScheduler;
import app.render.FacebookPlayerComponent;
import app.streaming.AccountRepository;
import app.streaming.ProcessLifecycleObserver;
import app.streaming.SettingsStore;
import app.streaming.UserModelHolder;
import app.ui.information.InformationComponent;
import app.ui6.BroadcastPermissionComponent;
import app.ui6.FaqRtmpComponent;
import app.ui6.RewardGateComponent;
import app.ui6.SettingsComponent;
import app.ui6.SplashScreenComponent;
import app.ui6.TermAndConditionComponent;
import app.ui6.TwitchPlayerComponent;
import app.ui6.VideoEndedComponent;
import app.ui6.VipComponent;
import app.ui6.VipComposeComponent;
import app.ui6.WebAuthComponent;
import app.ui6.YouTubeVideoPlayerComponent;
import rtmp.preset.RtmpPresetSetupComponent;

/**
 * One instance is bound to one activity and one id. Nothing here checks that the two agree, so a
 * mismatched pair only fails, with ClassCastException from the first cast, when the callback runs.
 */
public final class ActivityInjector implements OnContextAvailableListener {
    /**
     * Picks the switch branch: 0 to 28 each name one activity type, and every other value,
     * negative ones included, falls to the default branch, which expects an RTMPAudioLiveActivity.
     */
    public final int injectorId;
    /**
     * Held as ComponentActivity and cast down per branch, so it must be an instance of the class
     * its id names, or of a subclass of it.
     */
    public final ComponentActivity activity;

    /**
     * Stores both values unchecked; the caller is responsible for pairing the activity with the id
     * that matches its class.
     */
    public ActivityInjector(ComponentActivity activity, int injectorId) {
        this.injectorId = injectorId;
        this.activity = activity;
    }

    /**
     * Once registered with the activity, this runs when its context becomes available, which
     * ComponentActivity reports from inside its onCreate; fields set here are therefore ready for
     * code that a subclass runs after calling super.onCreate.
     */
    @Override
    public final void onContextAvailable(Context context) {
        // Id map: 0 shorts editor, 1 Facebook player, 2 GarvaVex setup, 3 to 5 video editing and
        // playback, 6 to 10 the five video-file live screens, 11 AppCompat setup, 12 to 26 screens
        // such as information, RTMP presets, settings, splash, VIP and home, 27 and 28 Facebook
        // and multi audio live, default RTMP audio live.
        switch (injectorId) {
            case 0:
                // Viewing the activity as Hilt_ShortsEditorActivity gives access to the injected
                // flag and generatedComponent(); a second cast to the concrete
                // ShortsEditorActivity then reaches the field being set.
                Hilt_ShortsEditorActivity host0 = (Hilt_ShortsEditorActivity) this.activity;
                // The flag lives on the activity, not on this listener, so it also stops a second
                // listener instance bound to the same activity from injecting twice.
                if (!host0.injected) {
                    // The flag is set before any provider is called, so if a get() throws part
                    // way, the flag stays true and a later call will not retry the assignment.
                    host0.injected = true;
                    ((ShortsEditorActivity) host0).sharedPreferencesImp = (SettingsStore) ((ApplicationComponent) ((ContentDescriptions) host0.generatedComponent())).component.sharedPrefsStore.get();
                }
                // Each branch must end in break; falling through would cast the same activity to
                // the next branch's type and throw ClassCastException.
                break;
            case 1:
                // Same pattern as id 0; the object from generatedComponent() has to be both a
                // FacebookPlayerComponent and an ApplicationComponent, since the assignment casts
                // it to each in turn.
                Hilt_FacebookPlayerActivity host1 = (Hilt_FacebookPlayerActivity) this.activity;
                if (!host1.injected) {
                    host1.injected = true;
                    ((FacebookPlayerActivity) host1).sharedPreferencesImp = (SettingsStore) ((ApplicationComponent) ((FacebookPlayerComponent) host1.generatedComponent())).component.sharedPrefsStore.get();
                }
                break;
            case 2:
                // This branch casts straight to the concrete GarvaVexSetupActivity, so the flag
                // and all four fields are reached without a second cast.
                GarvaVexSetupActivity host2 = (GarvaVexSetupActivity) this.activity;
                if (!host2.injected) {
                    host2.injected = true;
                    // This case builds fresh KickRepository (the Kick sign-in: it exchanges the code over
                    // the Kick HTTP transport itself) and FacebookLiveApi instances for each activity, while the settings store and the helper objects passed to them
                    // come from the shared app component.
                    ApplicationComponent applicationComponent = (ApplicationComponent) ((GarvaVexSetupComponent) host2.generatedComponent());
                    AppComponent2 appComponent = applicationComponent.component;
                    // FacebookLiveApi below calls sharedPrefsStore.get() again instead of reusing
                    // this value, so whether both share one object depends on how that provider is
                    // scoped.
                    host2.sharedPreferencesImp = (SettingsStore) appComponent.sharedPrefsStore.get();
                    host2.twitchAccount = applicationComponent.createSession();
                    // Constructor arguments come in this order from sessionStore, adSession,
                    // tokenRepository and apiClient; adSession has to yield an AppAuth
                    // AuthorizationService, or the cast throws.
                    host2.kickSession = new KickRepository((UserModelHolder) appComponent.sessionStore.get(), (AuthorizationService) appComponent.adSession.get(), (TokenManager) appComponent.tokenRepository.get(), (HttpClient) appComponent.apiClient.get());
                    // sessionStore.get() is called a second time for this object, with the same
                    // scoping caveat as the settings store.
                    host2.facebookRepository = new FacebookLiveApi((UserModelHolder) appComponent.sessionStore.get(), (SettingsStore) appComponent.sharedPrefsStore.get());
                }
                break;
            case 3:
                Hilt_VideoEditSimpleActivity host3 = (Hilt_VideoEditSimpleActivity) this.activity;
                if (!host3.injected) {
                    // Id 3 writes the settings into sharedPrefsHelper, not sharedPreferencesImp,
                    // so a rename of either field must be made here too.
                    host3.injected = true;
                    ((VideoEditSimpleActivity) host3).sharedPrefsHelper = (SettingsStore) ((ApplicationComponent) ((VideoEditSimpleComponent) host3.generatedComponent())).component.sharedPrefsStore.get();
                }
                break;
            case 4:
                Hilt_VideoEditToolsActivity host4 = (Hilt_VideoEditToolsActivity) this.activity;
                if (!host4.injected) {
                    host4.injected = true;
                    ((VideoEditToolsActivity) host4).sharedPreferencesImp = (SettingsStore) ((ApplicationComponent) ((VideoEditToolsComponent) host4.generatedComponent())).component.sharedPrefsStore.get();
                }
                break;
            case 5:
                Hilt_VideoPlayerActivity host5 = (Hilt_VideoPlayerActivity) this.activity;
                if (!host5.injected) {
                    // The intermediate cast for the video player is EditableItem; the chain still
                    // ends at AppComponent2.sharedPrefsStore like the branches around it.
                    host5.injected = true;
                    ((VideoPlayerActivity) host5).sharedPreferencesImp = (SettingsStore) ((ApplicationComponent) ((EditableItem) host5.generatedComponent())).component.sharedPrefsStore.get();
                }
                break;
            case 6:
                Hilt_FacebookVideoLiveActivity host6 = (Hilt_FacebookVideoLiveActivity) this.activity;
                if (!host6.injected) {
                    host6.injected = true;
                    // Ids 6 to 10 each view their activity as the shared base
                    // VideoFileLiveActivity, so the same two fields are filled identically for the
                    // Facebook, RTMP, Restream, Twitch and YouTube screens; only the component
                    // interface in the cast differs.
                    VideoFileLiveActivity target6 = (FacebookVideoLiveActivity) host6;
                    // Read once into a local so both providers below come from the same
                    // AppComponent2 without repeating the cast chain.
                    AppComponent2 appComponent6 = ((ApplicationComponent) ((FacebookVideoLiveComponent) host6.generatedComponent())).component;
                    target6.sharedPreferencesImp = (SettingsStore) appComponent6.sharedPrefsStore.get();
                    // The scheduler comes from the provider named cacheStore; if that provider
                    // yields anything but a ReminderScheduler, this cast throws.
                    target6.reminderScheduler = (ReminderScheduler) appComponent6.cacheStore.get();
                    Object obj6 = (ProcessLifecycleObserver) appComponent6.preferenceStore.get();
                }
                break;
            case 7:
                Hilt_RTMPVideoLiveActivity host7 = (Hilt_RTMPVideoLiveActivity) this.activity;
                if (!host7.injected) {
                    host7.injected = true;
                    // Same steps as id 6, with RtmpVideoLiveComponent as the cast the component
                    // must satisfy.
                    VideoFileLiveActivity target7 = (RTMPVideoLiveActivity) host7;
                    AppComponent2 appComponent7 = ((ApplicationComponent) ((RtmpVideoLiveComponent) host7.generatedComponent())).component;
                    target7.sharedPreferencesImp = (SettingsStore) appComponent7.sharedPrefsStore.get();
                    target7.reminderScheduler = (ReminderScheduler) appComponent7.cacheStore.get();
                    Object obj7 = (ProcessLifecycleObserver) appComponent7.preferenceStore.get();
                }
                break;
            case 8:
                Hilt_RestreamVideoLiveActivity host8 = (Hilt_RestreamVideoLiveActivity) this.activity;
                if (!host8.injected) {
                    host8.injected = true;
                    // Same steps as id 6, through RestreamVideoLiveComponent.
                    VideoFileLiveActivity target8 = (RestreamVideoLiveActivity) host8;
                    AppComponent2 appComponent8 = ((ApplicationComponent) ((RestreamVideoLiveComponent) host8.generatedComponent())).component;
                    target8.sharedPreferencesImp = (SettingsStore) appComponent8.sharedPrefsStore.get();
                    target8.reminderScheduler = (ReminderScheduler) appComponent8.cacheStore.get();
                    Object obj8 = (ProcessLifecycleObserver) appComponent8.preferenceStore.get();
                }
                break;
            case 9:
                Hilt_TwitchVideoLiveActivity host9 = (Hilt_TwitchVideoLiveActivity) this.activity;
                if (!host9.injected) {
                    host9.injected = true;
                    // Same steps as id 6, through TwitchVideoLiveComponent.
                    VideoFileLiveActivity target9 = (TwitchVideoLiveActivity) host9;
                    AppComponent2 appComponent9 = ((ApplicationComponent) ((TwitchVideoLiveComponent) host9.generatedComponent())).component;
                    target9.sharedPreferencesImp = (SettingsStore) appComponent9.sharedPrefsStore.get();
                    target9.reminderScheduler = (ReminderScheduler) appComponent9.cacheStore.get();
                    Object obj9 = (ProcessLifecycleObserver) appComponent9.preferenceStore.get();
                }
                break;
            case 10:
                Hilt_YouTubeVideoLiveActivity host10 = (Hilt_YouTubeVideoLiveActivity) this.activity;
                if (!host10.injected) {
                    host10.injected = true;
                    // Same steps as id 6, through YouTubeVideoLiveComponent; the activity must
                    // extend VideoFileLiveActivity for this assignment to compile.
                    VideoFileLiveActivity target10 = (YouTubeVideoLiveActivity) host10;
                    AppComponent2 appComponent10 = ((ApplicationComponent) ((YouTubeVideoLiveComponent) host10.generatedComponent())).component;
                    target10.sharedPreferencesImp = (SettingsStore) appComponent10.sharedPrefsStore.get();
                    target10.reminderScheduler = (ReminderScheduler) appComponent10.cacheStore.get();
                    Object obj10 = (ProcessLifecycleObserver) appComponent10.preferenceStore.get();
                }
                break;
            case 11:
                // Id 11 sets no fields and has no injected flag: it runs the AppCompatDelegate
                // start-up for an AppCompatActivity, so each call repeats it.
                AppCompatActivity host11 = (AppCompatActivity) this.activity;
                AppCompatDelegate delegate11 = host11.getDelegate();
                // The view factory has to be installed before any layout is inflated so AppCompat
                // can substitute its own widget classes, and it is done before delegate.onCreate.
                delegate11.installViewFactory();
                // Takes and removes the bundle saved under this key, so a second read returns
                // null; on a first launch there is none and null is passed on. It relies on the
                // saved-state registry having been restored before this callback fires.
                Bundle saved11 = host11.getSavedStateRegistry().consumeRestoredStateForKey("androidx:appcompat");
                // The delegate receives the restored bundle, or null, just as an onCreate would.
                delegate11.onCreate(saved11);
                break;
            case 12:
                Hilt_InformationActivity host12 = (InformationActivity) this.activity;
                if (!host12.injected) {
                    host12.injected = true;
                    ((InformationComponent) host12.generatedComponent()).getClass();
                }
                break;
            case 13:
                Hilt_RtmpPresetSetupActivity host13 = (Hilt_RtmpPresetSetupActivity) this.activity;
                if (!host13.injected) {
                    host13.injected = true;
                    RtmpPresetSetupActivity target13 = (RtmpPresetSetupActivity) host13;
                    ((RtmpPresetSetupComponent) host13.generatedComponent()).getClass();
                }
                break;
            case 14:
                // Cast straight to the concrete BroadcastPermissionActivity, which holds its own
                // injected flag and sharedPreferencesImp field.
                BroadcastPermissionActivity host14 = (BroadcastPermissionActivity) this.activity;
                if (!host14.injected) {
                    host14.injected = true;
                    AppComponent2 appComponent14 = ((ApplicationComponent) ((BroadcastPermissionComponent) host14.generatedComponent())).component;
                    Object obj14 = (ProcessLifecycleObserver) appComponent14.preferenceStore.get();
                    Object obj14b = (AccountRepository) appComponent14.networkMonitor.get();
                    host14.sharedPreferencesImp = (SettingsStore) appComponent14.sharedPrefsStore.get();
                }
                break;
            case 15:
                FAQRTMPActivity host15 = (FAQRTMPActivity) this.activity;
                if (!host15.injected) {
                    host15.injected = true;
                    // FAQRTMPActivity is also used as its concrete type, so no Hilt_ base cast is
                    // needed.
                    host15.sharedPreferencesImp = (SettingsStore) ((ApplicationComponent) ((FaqRtmpComponent) host15.generatedComponent())).component.sharedPrefsStore.get();
                }
                break;
            case 16:
                Hilt_RewardGateActivity host16 = (Hilt_RewardGateActivity) this.activity;
                if (!host16.injected) {
                    // Reward gate follows the id 0 pattern: Hilt_ base for the flag, concrete
                    // class for the field.
                    host16.injected = true;
                    ((RewardGateActivity) host16).sharedPreferencesImp = (SettingsStore) ((ApplicationComponent) ((RewardGateComponent) host16.generatedComponent())).component.sharedPrefsStore.get();
                }
                break;
            case 17:
                Hilt_SettingsActivity host17 = (SettingsActivity) this.activity;
                if (!host17.injected) {
                    host17.injected = true;
                    ((SettingsComponent) host17.generatedComponent()).getClass();
                }
                break;
            case 18:
                SplashScreenActivity host18 = (SplashScreenActivity) this.activity;
                if (!host18.injected) {
                    host18.injected = true;
                    AppComponent2 appComponent18 = ((ApplicationComponent) ((SplashScreenComponent) host18.generatedComponent())).component;
                    // Splash fills the same pair of fields as ids 6 to 10, sharedPreferencesImp
                    // and reminderScheduler, but on the concrete class.
                    host18.sharedPreferencesImp = (SettingsStore) appComponent18.sharedPrefsStore.get();
                    Object obj18 = (AccountRepository) appComponent18.networkMonitor.get();
                    host18.reminderScheduler = (ReminderScheduler) appComponent18.cacheStore.get();
                }
                break;
            case 19:
                TermAndConditionActivity host19 = (TermAndConditionActivity) this.activity;
                if (!host19.injected) {
                    host19.injected = true;
                    AppComponent2 appComponent19 = ((ApplicationComponent) ((TermAndConditionComponent) host19.generatedComponent())).component;
                    host19.sharedPreferencesImp = (SettingsStore) appComponent19.sharedPrefsStore.get();
                    Object obj19 = (ProcessLifecycleObserver) appComponent19.preferenceStore.get();
                    Object obj19b = (AccountRepository) appComponent19.networkMonitor.get();
                }
                break;
            case 20:
                Hilt_TwitchPlayerActivity host20 = (Hilt_TwitchPlayerActivity) this.activity;
                if (!host20.injected) {
                    // The Twitch player's settings field is named preferences, unlike the
                    // sharedPreferencesImp used by most other branches.
                    host20.injected = true;
                    ((TwitchPlayerActivity) host20).preferences = (SettingsStore) ((ApplicationComponent) ((TwitchPlayerComponent) host20.generatedComponent())).component.sharedPrefsStore.get();
                }
                break;
            case 21:
                Hilt_VideoEndedActivity host21 = (Hilt_VideoEndedActivity) this.activity;
                if (!host21.injected) {
                    host21.injected = true;
                    VideoEndedActivity target21 = (VideoEndedActivity) host21;
                    ApplicationComponent component21 = (ApplicationComponent) ((VideoEndedComponent) host21.generatedComponent());
                    Object obj21 = (AccountRepository) component21.component.networkMonitor.get();
                }
                break;
            case 22:
                Hilt_VipActivity host22 = (VipActivity) this.activity;
                if (!host22.injected) {
                    host22.injected = true;
                    Object obj22 = (SettingsStore) ((ApplicationComponent) ((VipComponent) host22.generatedComponent())).component.sharedPrefsStore.get();
                }
                break;
            case 23:
                Hilt_VipComposeActivity host23 = (Hilt_VipComposeActivity) this.activity;
                if (!host23.injected) {
                    host23.injected = true;
                    ((VipComposeActivity) host23).sharedPreferencesImp = (SettingsStore) ((ApplicationComponent) ((VipComposeComponent) host23.generatedComponent())).component.sharedPrefsStore.get();
                }
                break;
            case 24:
                Hilt_WebAuthActivity host24 = (WebAuthActivity) this.activity;
                if (!host24.injected) {
                    host24.injected = true;
                    ((WebAuthComponent) host24.generatedComponent()).getClass();
                }
                break;
            case 25:
                Hilt_YouTubeVideoPlayerActivity host25 = (Hilt_YouTubeVideoPlayerActivity) this.activity;
                if (!host25.injected) {
                    host25.injected = true;
                    ((YouTubeVideoPlayerActivity) host25).sharedPreferencesImp = (SettingsStore) ((ApplicationComponent) ((YouTubeVideoPlayerComponent) host25.generatedComponent())).component.sharedPrefsStore.get();
                }
                break;
            case 26:
                HomeActivity host26 = (HomeActivity) this.activity;
                if (!host26.injected) {
                    host26.injected = true;
                    // Home reads AppComponent2 into a local once and assigns sharedPreferencesImp
                    // from it.
                    AppComponent2 appComponent26 = ((ApplicationComponent) ((HomeComponent) host26.generatedComponent())).component;
                    host26.sharedPreferencesImp = (SettingsStore) appComponent26.sharedPrefsStore.get();
                    Object obj26 = (ProcessLifecycleObserver) appComponent26.preferenceStore.get();
                }
                break;
            case 27:
                Hilt_FacebookAudioLiveActivity host27 = (Hilt_FacebookAudioLiveActivity) this.activity;
                if (!host27.injected) {
                    // The three audio-live branches differ only in activity class and component
                    // interface: FacebookAudioLiveComponent here, AudioLiveCallback for id 28 and
                    // AudioLiveListener for the default.
                    host27.injected = true;
                    ((FacebookAudioLiveActivity) host27).sharedPreferencesImp = (SettingsStore) ((ApplicationComponent) ((FacebookAudioLiveComponent) host27.generatedComponent())).component.sharedPrefsStore.get();
                }
                break;
            case 28:
                Hilt_MultiAudioLiveActivity host28 = (Hilt_MultiAudioLiveActivity) this.activity;
                if (!host28.injected) {
                    host28.injected = true;
                    ((MultiAudioLiveActivity) host28).sharedPreferencesImp = (SettingsStore) ((ApplicationComponent) ((AudioLiveCallback) host28.generatedComponent())).component.sharedPrefsStore.get();
                }
                break;
            // Catches every id not matched above, not only 29, so an out-of-range id paired with
            // any other activity fails here with ClassCastException instead of being ignored.
            default:
                Hilt_RTMPAudioLiveActivity host29 = (Hilt_RTMPAudioLiveActivity) this.activity;
                if (!host29.injected) {
                    host29.injected = true;
                    ((RTMPAudioLiveActivity) host29).sharedPreferencesImp = (SettingsStore) ((ApplicationComponent) ((AudioLiveListener) host29.generatedComponent())).component.sharedPrefsStore.get();
                }
                break;
        }
    }
}
