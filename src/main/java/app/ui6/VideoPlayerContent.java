/*
 * Composable content for the video player screen, built in two layers from the same video fields
 * and activity. Variant 0 draws a Scaffold whose body is a copy of this object with variant 1,
 * wrapped as a composable lambda. Variant 1 remembers three click callbacks tied to the activity
 * and passes them, with every video field, to LiveScreenKt.AdBannerCard. Each layer skips its work
 * when the low flag bits equal 2 and the composer reports it can skip.
 */
package app.ui6;

import com.dalnetix.lily.live.activities.YouTubeVideoPlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import ads.ActionTask;
import ads.DeferredAction;

import app.compose.runtime.ComposeLambdas;
import app.compose2.ComposeScaffold;
import app.composer.ComposeComposer;
import app.composer.Composer;
import app.composer.ComposerConstants;
import app.composer.EmptyMarker;
import app.live.dialog2.ActionRunner;

public final class VideoPlayerContent implements Function2 {
    public final int variant;
    public final String title;
    public final String subtitle;
    public final String videoId;
    public final String channel;
    public final String thumbnail;
    public final long startTime;
    public final long duration;
    public final String description;
    public final VideoStreamInfo source;
    public final boolean isLive;
    public final YouTubeVideoPlayerActivity activity;

    /**
     * The last argument picks the layer: 0 gives the scaffold, and any other value gives the card
     * content.
     */
    public VideoPlayerContent(String title, String subtitle, String videoId, String channel, String thumbnail, long startTime, long duration, String description, VideoStreamInfo source, boolean isLive, YouTubeVideoPlayerActivity activity, int variant) {
        this.title = title;
        this.subtitle = subtitle;
        this.videoId = videoId;
        this.channel = channel;
        this.thumbnail = thumbnail;
        this.startTime = startTime;
        this.duration = duration;
        this.description = description;
        this.source = source;
        this.isLive = isLive;
        this.activity = activity;
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) composerArg;
                int flags = ((Integer) flagsArg).intValue();
                int stability = YouTubeVideoPlayerActivity.stability;
                if ((flags & 3) == 2 && ((ComposeComposer) composer).skipping()) {
                    ((ComposeComposer) composer).skipToGroupEnd();
                } else {
                    // The copy takes every field from this instance; any new field must be passed
                    // here as well for the inner layer to receive it.
                    ComposeScaffold.Scaffold(null, null, null, ComposeLambdas.composableLambdaInstance(-1475745309, new VideoPlayerContent(this.title, this.subtitle, this.videoId, this.channel, this.thumbnail, this.startTime, this.duration, this.description, this.source, this.isLive, this.activity, 1), composer), composer, 3072);
                }
                return Unit.INSTANCE;
            default:
                Composer contentComposer = (Composer) composerArg;
                int contentFlags = ((Integer) flagsArg).intValue();
                int contentStability = YouTubeVideoPlayerActivity.stability;
                if ((contentFlags & 3) == 2 && ((ComposeComposer) contentComposer).skipping()) {
                    ((ComposeComposer) contentComposer).skipToGroupEnd();
                } else {
                    ComposeComposer composerImpl = (ComposeComposer) contentComposer;
                    boolean runnerChanged = composerImpl.changedInstance(this.activity);
                    // rememberedValue reads the next remembered slot, so the three remember blocks
                    // must stay in this order; a slot holding EMPTY means first composition, and a
                    // changed activity instance forces a new ActionRunner.
                    Object runner = composerImpl.rememberedValue();
                    EmptyMarker empty = ComposerConstants.EMPTY;
                    if (runnerChanged || runner == empty) {
                        runner = new ActionRunner(this.activity, 18);
                        composerImpl.updateRememberedValue(runner);
                    }
                    Function0 runnerAction = (Function0) runner;
                    // The non-short-circuit | makes every changed call run, keeping the composer's
                    // recorded values in step; with || a true first result would skip the later
                    // checks.
                    boolean taskChanged = composerImpl.changed(this.title) | composerImpl.changed(this.subtitle) | composerImpl.changedInstance(this.activity);
                    Object task = composerImpl.rememberedValue();
                    if (taskChanged || task == empty) {
                        // Rebuilt when title, subtitle or the activity changes; if only subtitle
                        // changes, the ActionRunner above is kept and just this ActionTask is
                        // replaced.
                        task = new ActionTask(this.title, 18, this.activity, this.subtitle);
                        composerImpl.updateRememberedValue(task);
                    }
                    Function0 taskAction = (Function0) task;
                    boolean deferredChanged = composerImpl.changedFlag(this.isLive) | composerImpl.changedInstance(this.activity);
                    Object deferred = composerImpl.rememberedValue();
                    if (deferredChanged || deferred == empty) {
                        // Keyed on isLive and the activity, so flipping isLive swaps in a new
                        // DeferredAction while the other two callbacks stay.
                        deferred = new DeferredAction(this.isLive, this.activity, 5);
                        composerImpl.updateRememberedValue(deferred);
                    }
                    LiveScreenKt.AdBannerCard(this.title, this.subtitle, this.videoId, this.channel, this.thumbnail, this.startTime, this.duration, this.description, this.source, this.isLive, runnerAction, taskAction, (Function0) deferred, composerImpl, 0);
                }
                return Unit.INSTANCE;
        }
    }
}
