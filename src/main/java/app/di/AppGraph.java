/*
 * Gathers the app's screen, live-stream, editing, callback and analytics interfaces into one
 * abstract type that adds no members of its own. A single concrete subclass can then be handed to
 * any code that asks for one of these interfaces, so each screen does not need a separate object.
 */
package app.di;

import app.live.audio.AudioLiveCallback;
import app.audiolive.AudioLiveEntryPoint;
import app.audiolive.AudioLiveInjector;
import app.live.audio.AudioLiveListener;
import app.audiolive.CancelableTask;
import app.live.audio.FacebookAudioLiveComponent;
import app.live.audio.LiveEventMarker;
import app.component.Analytics;
import app.garvavex.GarvaVexSetupComponent;
import app.home.HomeComponent;
import app.ui.information.InformationComponent;
import app.lifecycle.FocusListener;
import app.liveui.LiveDisplayMarker;
import app.live.ui2.LiveEventListener;
import app.live.ui2.LiveListener;
import app.liveui.LiveStreamMarker;
import app.live.ui2.Marker;
import app.live.ui2.MusicPlayerCallback;
import app.liveui.PlaybackListener;
import app.live.ui2.StrokeListener;
import app.main.MainScreenComponent;
import ads.ContentDescriptions;
import app.render.FacebookPlayerComponent;
import rtmp.preset.RtmpPresetSetupComponent;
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
import app.userdoc.UserDocComponent;
import app.callbacks2.EditableItem;
import app.callbacks2.VideoEditSimpleComponent;
import app.callbacks2.VideoEditToolsComponent;
import app.background.FacebookVideoLiveComponent;
import app.background.RestreamVideoLiveComponent;
import app.background.RtmpVideoLiveComponent;
import app.background.TwitchVideoLiveComponent;
import app.background.YouTubeVideoLiveComponent;
import app.viewmodel.ScreenComponent;

/**
 * ApplicationComponent extends this class, so each interface listed here becomes part of what that
 * component must offer. Any abstract method one of them declares has to be implemented there or in
 * a class in between. Adding or removing an interface therefore changes the contract of every
 * subclass at once. Callers that hold the object through another of these interfaces are not
 * affected, and the order of the list has no effect on behavior.
 */
public abstract class AppGraph implements BroadcastPermissionComponent, FaqRtmpComponent, RewardGateComponent, SettingsComponent, SplashScreenComponent, TermAndConditionComponent, TwitchPlayerComponent, VideoEndedComponent, VipComponent, VipComposeComponent, WebAuthComponent, YouTubeVideoPlayerComponent, FacebookAudioLiveComponent, AudioLiveCallback, AudioLiveListener, AudioLiveInjector, AudioLiveEntryPoint, LiveEventMarker, CancelableTask, Marker, StrokeListener, LiveListener, LiveEventListener, MusicPlayerCallback, LiveStreamMarker, LiveDisplayMarker, PlaybackListener, GarvaVexSetupComponent, VideoEditSimpleComponent, VideoEditToolsComponent, EditableItem, FacebookVideoLiveComponent, RtmpVideoLiveComponent, RestreamVideoLiveComponent, TwitchVideoLiveComponent, YouTubeVideoLiveComponent, FacebookPlayerComponent, ContentDescriptions, InformationComponent, RtmpPresetSetupComponent, MainScreenComponent, HomeComponent, UserDocComponent, ScreenComponent, FocusListener, Analytics {
}
