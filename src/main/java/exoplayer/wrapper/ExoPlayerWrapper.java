/*
 * Adapts an ExoPlayerImpl to the BasePlayer interface: the constructor builds the player and a
 * PlayerView2 bound to it, and most methods forward to the player. setUri replaces the whole
 * playlist with one item. It edits the player's snapshot list and shuffle order directly, masks
 * the playback info locally, and posts the change to the internal player's handler. release stops
 * analytics, shuts down the internal player, drops listeners and frees the surface, in that order.
 * Many methods call verifyApplicationThread before touching player state, so the wrapper is driven
 * from the player's application thread.
 */
package exoplayer.wrapper;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.View;

import app.dispatch3.ExoPlayerBuilder;
import app.dispatch3.ExoPlayerHandler;
import app.dispatch3.ExoPlayerImpl;
import app.dispatch3.MediaItemData;
import app.dispatch3.MediaSourceHolder;
import app.dispatch3.PlaybackInfo;
import app.dispatch3.PlaylistChange;
import app.dispatch3.ReleaseTask;
import app.dispatch3.Timeline;
import app.dispatch3.VolumeCommand;

import app.buffer.CallbackDispatcher;
import app.buffer.EventDispatcher;
import app.buffer.EventDispatcherImpl;

import app.effects.CompositeCallbacks;

import app.text.PlaybackException;

import app.ui.adapters.PlayerView2;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.startapp.sdk.internal.el;

import cues.CueGroup;

import datasource.DataSourceFactory;

import dispatch.MetricsListener;

import extractor.DefaultExtractorsFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import media.ClippingProperties;
import media.LiveConfiguration;
import media.LocalConfiguration;
import media.MediaItem;
import media.MediaLibraryInfo;
import media.MediaMetadata;
import media.RequestMetadata;

import playback.Analytics;
import playback.BasePlayer;

import source.MediaSource;
import source.ShuffleOrder;

import tasks.Cancellable;

import threading.MainThread;

import util.HandlerWrapper;
import util.LogUtil;
import util.RegionResolver;

public final class ExoPlayerWrapper extends BasePlayer {
    /**
     * View returned by getView; release detaches it from the player.
     */
    public final PlayerView2 playerView;
    public final ExoPlayerImpl player;

    public ExoPlayerWrapper(Context context) {
        final ExoPlayerBuilder builder = new ExoPlayerBuilder(context);
        // The check runs before buildCalled is set, so a builder can create only one player; this
        // builder is new, so the check passes here.
        LogUtil.checkState(!builder.buildCalled);
        builder.buildCalled = true;
        this.player = new ExoPlayerImpl(builder);

        // The listener keeps a reference to this wrapper and receives the player's events.
        final PlayerListener eventListeners = new PlayerListener(this);
        player.listeners.add(eventListeners);

        playerView = new PlayerView2(context);
        playerView.setPlayer(player);
        // The view shows no playback controls of its own.
        playerView.setUseController(false);
    }

    @Override
    public final void setUri(Uri uri) {
        final DataSourceFactory dataSourceFactory = new DataSourceFactory();
        ImmutableMap.of();
        ImmutableList.of();
        List emptyList = Collections.EMPTY_LIST;
        ImmutableList subtitles = ImmutableList.of();

        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        RequestMetadata requestMetadata = RequestMetadata.EMPTY;

        // A null uri gives a MediaItem with no local configuration, and createMediaSource below
        // receives that item as is.
        final LocalConfiguration liveConfiguration = uri != null ? new LocalConfiguration(uri, null,
            null, emptyList, subtitles, -9223372036854775807L) : null;
        final MediaItem mediaItem = new MediaItem("",
                new ClippingProperties(dataSourceFactory), liveConfiguration, new LiveConfiguration(extractorsFactory),
                MediaMetadata.EMPTY, requestMetadata);

        // A single-element list, so the loop below creates exactly one media source.
        List mediaItems = ImmutableList.of(mediaItem);
        player.verifyApplicationThread();
        ArrayList mediaSources = new ArrayList<>();
        boolean positionDiscontinuity = false;
        for (int i = 0; i < mediaItems.size(); i++) {
            mediaSources.add(player.mediaSourceFactory.createMediaSource((MediaItem) mediaItems.get(i)));
        }
        player.verifyApplicationThread();
        player.getCurrentWindowIndexInternal(player.playbackInfo);
        player.getCurrentPosition();
        // Counts this playlist change as one more pending operation on the player.
        player.pendingOperationAcks++;
        ArrayList snapshots = player.mediaSourceHolderSnapshots;
        // Every existing snapshot is removed, last index first, so the whole old playlist is
        // dropped.
        if (!snapshots.isEmpty()) {
            int size = snapshots.size();
            for (int i = size - 1; i >= 0; i--) {
                snapshots.remove(i);
            }
            // drop the removed indices from the shuffle order and shift the remaining ones down
            ShuffleOrder oldOrder = player.shuffleOrder;
            int[] shuffled = oldOrder.shuffled;
            // Every index from 0 to size-1 is dropped and any higher index moves down by size.
            // Because the shuffle normally covers exactly the removed items, it usually ends up
            // empty: shuffled {1,0} with size 2 counts both as removed and leaves a zero-length
            // array.
            int[] newShuffled = new int[shuffled.length - size];
            int removed = 0;
            for (int j = 0; j < shuffled.length; j++) {
                int index = shuffled[j];
                if (index >= 0 && index < size) {
                    removed++;
                } else {
                    int target = j - removed;
                    if (index >= 0) {
                        index -= size;
                    }
                    newShuffled[target] = index;
                }
            }
            // Seeding from the old Random carries the existing shuffle randomness over to the new
            // order.
            player.shuffleOrder = new ShuffleOrder(newShuffled, new Random(oldOrder.random.nextLong()));
        }
        ArrayList holders = new ArrayList<>();
        for (int i = 0; i < mediaSources.size(); i++) {
            MediaSourceHolder holder = new MediaSourceHolder((MediaSource) mediaSources.get(i), player.useLazyPreparation);
            holders.add(holder);
            // Each new item is inserted at position i, so the new items fill the list in order
            // from the front.
            snapshots.add(i, new MediaItemData(holder.uid, holder.mediaSource));
        }
        // Extends the shuffle order to cover the newly inserted holders, one here.
        player.shuffleOrder = player.shuffleOrder.cloneAndInsert(holders.size());
        Timeline timeline = new Timeline(snapshots, player.shuffleOrder);
        boolean empty = timeline.isEmpty();
        int windowCount = timeline.windowCount;
        if (!empty && -1 >= windowCount) {
            throw new PlaybackException(9);
        }
        // First window index, following shuffle order when shuffle mode is enabled.
        int startIndex = timeline.getFirstWindowIndex(player.shuffleModeEnabled);
        PlaybackInfo masked = player.maskTimelineAndPosition(player.playbackInfo, timeline,
                player.maskWindowPositionMsOrGetPeriodPositionUs(timeline, startIndex, -9223372036854775807L));
        int state = masked.playbackState;
        // State 1 is kept as is. Otherwise the state becomes 2 when the timeline is non-empty and
        // the start index is in range, else 4. With the single item here, startIndex 0 <
        // windowCount 1 gives state 2.
        if (startIndex != -1 && state != 1) {
            if (!timeline.isEmpty() && startIndex < windowCount) {
                state = 2;
            } else {
                state = 4;
            }
        }
        PlaybackInfo newInfo = ExoPlayerImpl.maskPlaybackState(masked, state);
        ExoPlayerHandler internalPlayer = player.internalPlayer;
        long startPositionUs = RegionResolver.msToUs(-9223372036854775807L);
        ShuffleOrder shuffleOrder = player.shuffleOrder;
        // The internal player applies the change asynchronously, while the masked info below
        // updates the visible state at once.
        internalPlayer.handler.obtainMessage(17, new PlaylistChange(holders, shuffleOrder, startIndex, startPositionUs)).sendToTarget();
        // A position discontinuity is reported only when the period uid changes and the old
        // timeline was not empty.
        player.updatePlaybackInfo(newInfo, 0,
                !player.playbackInfo.periodId.periodUid.equals(newInfo.periodId.periodUid) && !player.playbackInfo.timeline.isEmpty() ? true : positionDiscontinuity,
                4, player.getRequestedContentPositionUs(newInfo), -1, false);
    }

    @Override
    public final void clearVideoSurface() {
        player.verifyApplicationThread();
        // Detaches any video output from the player; the current cues are then reset to an empty
        // group.
        player.setVideoOutputInternal(null);
        CueGroup cueGroup = CueGroup.EMPTY;
        ImmutableList emptyList = ImmutableList.of();
        long position = player.playbackInfo.positionUs;
        player.currentCueGroup = new CueGroup(emptyList);
    }

    @Override
    public final View getView() {
        return playerView;
    }

    @Override
    public final long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public final long getDuration() {
        return player.getDuration();
    }

    @Override
    public final float getVolume() {
        player.verifyApplicationThread();
        return player.volume;
    }

    @Override
    public final boolean isPlaying() {
        // Playing means state 3 with playWhenReady set and no playback suppression; any other
        // state returns false before the suppression check.
        if (!(player.getPlaybackState() == 3 && player.getPlayWhenReady())) return false;
        player.verifyApplicationThread();
        return player.playbackInfo.playbackSuppressionReason == 0;
    }

    @Override
    public final void pause() {
        player.verifyApplicationThread();
        player.updatePlayWhenReady(1, false);
    }

    @Override
    public final void play() {
        player.verifyApplicationThread();
        player.updatePlayWhenReady(1, true);
    }

    @Override
    public final void prepare() {
        player.prepare();
    }

    @Override
    public final void release() {
        // Cleared first so that nothing reports back through this wrapper during teardown.
        callback = null;
        final Analytics analytics = this.analytics;
        // Stops the analytics loop, cancels it when it is Cancellable, ignoring any error, and
        // removes its pending posts from the main-thread handler.
        analytics.running.set(false);
        try {
            if ((Object) analytics instanceof Cancellable) {
                ((Cancellable) (Object) analytics).cancel(true);
            }
        } catch (Throwable e) {}
        MainThread.handler.removeCallbacks(analytics);


        {
            // Logs the player's identity hash in hex, the device info and the registered module
            // list, read under the MediaLibraryInfo lock.
            StringBuilder message = new StringBuilder("Release ")
                    .append(Integer.toHexString(System.identityHashCode(player)))
                    .append(" [AndroidXMedia3/1.7.1] [").append(RegionResolver.deviceInfo).append("] [");
            HashSet modules = MediaLibraryInfo.registeredModules;
            String registeredModules;
            synchronized (MediaLibraryInfo.class) {
                registeredModules = MediaLibraryInfo.registeredModulesString;
            }
            LogUtil.logInfo("ExoPlayerImpl", message.append(registeredModules).append("]").toString());

            player.verifyApplicationThread();
            // Gives up audio focus and the wake and wifi locks before the internal player stops.
            player.audioFocusManager.release();
            player.wakeLockManager.setStayAwake(false);
            player.wifiLockManager.setStayAwake(false);
            ExoPlayerHandler exoPlayerHandler = player.internalPlayer;
            boolean released;

            synchronized(exoPlayerHandler) {
                // Sends message 7 only if the internal player is not yet released and its playback
                // thread is alive, then waits at most releaseTimeoutMs. A dead thread counts as
                // released.
                if (!exoPlayerHandler.released && exoPlayerHandler.playbackLooper.getThread().isAlive()) {
                    exoPlayerHandler.handler.sendEmptyMessage(7);
                    exoPlayerHandler.waitUninterruptibly(
                            new ReleaseTask(exoPlayerHandler, 0),
                            exoPlayerHandler.releaseTimeoutMs
                    );
                    released = exoPlayerHandler.released;
                } else
                released = true;
            }
            if (!released) {
                // Sent while the listeners are still active, since they are released on the next
                // step.
                player.listeners.sendEvent(10, new CompositeCallbacks(4));
            }
        }
        player.listeners.release();
        // Drops playback info updates still queued so none arrive after release.
        player.playbackInfoUpdateHandler.handler.removeCallbacksAndMessages(null);
        final EventDispatcher eventDispatcher = player.eventDispatcher;
        MetricsListener metricsListener = player.metricsListener;

        // Assumes the dispatcher is an EventDispatcherImpl. CopyOnWriteArrayList iterates over a
        // snapshot, so removing entries inside the loop is allowed.
        EventDispatcherImpl rem = (EventDispatcherImpl) eventDispatcher;
            CopyOnWriteArrayList<CallbackDispatcher> callbacks = (CopyOnWriteArrayList<CallbackDispatcher>) rem.listenerHolder.listeners;
            for (CallbackDispatcher callback : callbacks) {
                if (callback.sink == metricsListener) {
                    callback.active = true;
                    callbacks.remove(callback);
                }
            }

        PlaybackInfo info = player.playbackInfo;
        // Takes the estimated position first, so the masked info below starts from the current
        // position.
        if (info.sleepingForOffload) {
            player.playbackInfo = info.copyWithEstimatedPosition();
        }
        // Masks the state to 1, sets the loading period to the playing one and empties the buffer:
        // buffered position equals the current position and the total buffered duration is 0.
        PlaybackInfo maskedInfo = ExoPlayerImpl.maskPlaybackState(player.playbackInfo, 1);
        player.playbackInfo = maskedInfo;
        PlaybackInfo updatedInfo = player.playbackInfo.copyWithLoadingMediaPeriodId(player.playbackInfo.periodId);
        player.playbackInfo = updatedInfo;
        updatedInfo.bufferedPositionUs = updatedInfo.positionUs;
        player.playbackInfo.totalBufferedDurationUs = 0L;

        MetricsListener listener = player.metricsListener;
        final MetricsListener collector = listener;
        el task = new el(collector, 20);
        HandlerWrapper handler = collector.handler;
        // Throws if the metrics listener has no handler to post the task to.
        LogUtil.checkNotNull(handler);
        handler.post(task);
        player.removeSurfaceCallbacks();
        Surface surface = player.ownedSurface;
        // Only a surface the player owns is released, and the field is cleared so it is not
        // released twice.
        if (surface != null) {
            surface.release();
            player.ownedSurface = null;
        }
        player.currentCueGroup = CueGroup.EMPTY;

        this.playerView.setPlayer(null);
    }

    @Override
    public final void seekTo(long positionMs) {
        // Seeks within the current media item only.
        player.seekTo(player.getCurrentMediaItemIndex(), positionMs,false);
    }

    @Override
    public final void setVolume(float volume) {
        player.verifyApplicationThread();
        // Clamps to [0, 1], so 1.5 becomes 1.0; an unchanged value returns early, with no message
        // and no event.
        float f = RegionResolver.constrain(volume, 0f, 1f);
        if (player.volume == f) return;
        player.volume = f;
        // The internal player gets the new volume as message 32, then listeners get event 22 with
        // the same value.
        player.internalPlayer.handler.obtainMessage(32, f).sendToTarget();
        player.listeners.sendEvent(22, new VolumeCommand(f, 0));
    }
}
