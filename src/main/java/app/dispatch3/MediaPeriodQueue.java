/*
 * Keeps the queue of Coordinate holders as a chain linked by next. The chain runs from
 * frontPeriodHolder to loadingPeriodHolder, and readingPeriodHolder and playingPeriodHolder point
 * into it. It also works out, from a Timeline, the TwitchRepository info for each holder: content
 * or ad, start position, duration and last-in-period/window/timeline flags. Callers use that info
 * to extend the chain, and removeAfter trims it when the timeline or the clipping changes. Almost
 * every timeline lookup refills the shared scratch period and window, so a value read from them
 * holds only until the next lookup. Methods that release holders post an id snapshot to the
 * handler through notifyQueueUpdate.
 */
package app.dispatch3;

import android.util.Pair;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;

import dispatch.MetricsListener;
import player.Period;
import player.Timeline;
import player.Window;
import source.MediaPeriod;
import source.MediaPeriodId;
import util.HandlerWrapper;
import util.LogUtil;

public final class MediaPeriodQueue {
    public final MetricsListener analyticsCollector;
    /**
     * Scratch Period shared by nearly every method here; each getPeriod/getPeriodByUid call
     * overwrites it, so read its fields before the next lookup.
     */
    public final Period period;
    public final EventDispatcher mediaPeriodListener;
    /**
     * Next unused window sequence number; handed out and then incremented when neither a queued
     * holder nor mediaPeriodHolders already carries one for the period.
     */
    public long nextPeriodSequence;
    /**
     * Uid of the front period recorded by clear, by advancePlayingPeriod when it empties the
     * chain, or by resolveMediaPeriodId on an empty queue; resolveMediaPeriodId reuses
     * oldFrontPeriodWindowSequenceNumber for any period in the same window.
     */
    public Object oldFrontPeriodUid;
    /**
     * Raw list of Coordinate holders, separate from the next-linked chain; scanned in index order
     * by getSequenceNumberForPeriodUid and updatePrewarmingPeriod.
     */
    public ArrayList mediaPeriodHolders;
    /**
     * Passed with shuffleModeEnabled to every getNextWindowIndex call, so both decide which period
     * counts as next.
     */
    public int repeatMode;
    public long oldFrontPeriodWindowSequenceNumber;
    public boolean shuffleModeEnabled;
    /**
     * Tail of the chain; reevaluateBuffer2 asserts it has no next, and removeAfter moves it back
     * when holders are cut.
     */
    public Coordinate loadingPeriodHolder;
    public Coordinate frontPeriodHolder;
    public Coordinate readingPeriodHolder;
    /**
     * Number of holders in the chain; decremented once per released holder and reset to 0 by
     * clear.
     */
    public int length;
    /**
     * First holder of mediaPeriodHolders that is not fully buffered, or null; kept current by
     * updatePrewarmingPeriod.
     */
    public Coordinate prewarmingPeriodHolder;
    public Coordinate playingPeriodHolder;
    /**
     * Receives the DispatchTask posted by notifyQueueUpdate.
     */
    public final HandlerWrapper handler;
    public final Window window;

    /**
     * The queue starts empty: length 0 and all holder pointers null. period and window are created
     * fresh and owned by this queue.
     */
    public MediaPeriodQueue(MetricsListener analyticsCollector, HandlerWrapper handler, EventDispatcher mediaPeriodListener, BroadcastStore bMHelper) {

        this.analyticsCollector = analyticsCollector;
        this.handler = handler;
        this.mediaPeriodListener = mediaPeriodListener;
        this.period = new Period();
        this.window = new Window();
        this.mediaPeriodHolders = new ArrayList<>();
    }

    /**
     * Static, so it works only on the period and window the caller passes, and fills both. A
     * content id comes back when no ad group starts after endPositionUs. Otherwise it returns an
     * ad id for the next group and its first ad to play; for example, a group at index 2 whose
     * first ad to play is 0 gives (uid, 2, 0, windowSequenceNumber, -1).
     */
    public static MediaPeriodId resolveMediaPeriodIdInTimeline(Timeline timeline, Object periodUid, long endPositionUs, long windowSequenceNumber, Window window, Period period) {
        timeline.getPeriodByUid(periodUid, period);
        int windowIndex = period.windowIndex;

        timeline.getWindow(windowIndex, window);
        timeline.getIndexOfPeriod(periodUid);
        // When the period has ad groups, group 0 is unset if it is the only group and then set
        // again on the scratch period before the position lookups below.
        if (period.adPlaybackState.adGroupCount != 0) {
            if (period.adPlaybackState.adGroupCount == 1) {
                period.unsetAdGroup(0);
            }

            period.setAdGroup(0);
        }
        timeline.getPeriodByUid(periodUid, period);
        int nextAdGroupIndex = period.getAdGroupIndexAfterPositionUs(endPositionUs);
        // -1 means no ad group follows endPositionUs; the content id then carries the index of the
        // group at or before that position.
        if (nextAdGroupIndex == -1) {
            int adGroupIndex = period.getAdGroupIndexForPositionUs(endPositionUs);
            return new MediaPeriodId(periodUid, windowSequenceNumber, adGroupIndex);
        } else {
            int adIndex = period.getFirstAdIndexToPlay(nextAdGroupIndex);
            return new MediaPeriodId(periodUid, nextAdGroupIndex, adIndex, windowSequenceNumber, -1);
        }
    }

    /**
     * Drops the front holder and returns the new front, or null when the queue was already empty.
     */
    public Coordinate advancePlayingPeriod() {
        Coordinate frontHolder = frontPeriodHolder;
        if (frontHolder == null) {
            return null;
        } else {
            // Reading and playing pointers move past the front before it is released, so neither
            // is left on a released holder.
            if (frontHolder == readingPeriodHolder) {
                readingPeriodHolder = readingPeriodHolder.next;
            }

            if (frontHolder == playingPeriodHolder) {
                playingPeriodHolder = playingPeriodHolder.next;
            }
            frontHolder.release();
            --this.length;
            // When the last holder goes, the tail pointer is cleared. The front's uid and sequence
            // number are recorded so a later resolveMediaPeriodId in the same window reuses that
            // number.
            if (length == 0) {
                loadingPeriodHolder = null;
                // frontPeriodHolder still refers to the old front here because it is reassigned
                // only after this block.
                oldFrontPeriodUid = this.frontPeriodHolder.uid;
                oldFrontPeriodWindowSequenceNumber = this.frontPeriodHolder.info.id.windowSequenceNumber;
            }
            frontPeriodHolder = frontPeriodHolder.next;
            notifyQueueUpdate();
            return frontPeriodHolder;
        }
    }

    /**
     * Releases every holder from front to tail and resets all pointers; an empty queue returns at
     * once without posting an update.
     */
    public void clear() {
        if (length == 0) {
            return;
        }
        Coordinate currentHolder = frontPeriodHolder;
        // A nonzero length implies a front holder, so a null here means length and chain disagree.
        LogUtil.checkNotNull(currentHolder);
        oldFrontPeriodUid = currentHolder.uid;
        oldFrontPeriodWindowSequenceNumber = currentHolder.info.id.windowSequenceNumber;

        while (currentHolder != null) {
            currentHolder.release();
            currentHolder = currentHolder.next;
        }

        this.frontPeriodHolder = null;
        loadingPeriodHolder = null;
        readingPeriodHolder = null;
        playingPeriodHolder = null;
        length = 0;
        notifyQueueUpdate();
    }

    /**
     * Builds info for the holder that would follow mediaPeriodHolder, or returns null when none
     * can be placed. With isLastInPeriod it moves to the next period in timeline order; otherwise
     * it stays in the same period and goes to the next ad or back to content.
     */
    public TwitchRepository getFollowingMediaPeriodInfo(Timeline timeline, Coordinate mediaPeriodHolder, long rendererPositionUs) {
        TwitchRepository mediaPeriodInfo = mediaPeriodHolder.info;
        // Time left until the holder ends, in renderer time. Offset 1_000_000, end 10_000_000 and
        // renderer 8_000_000 give 3_000_000. The value is negative once the renderer has passed
        // the end, which is why it is clamped with Math.max before use.
        long durationUs = mediaPeriodHolder.rendererPositionOffset + mediaPeriodInfo.endPositionUs - rendererPositionUs;
        if (mediaPeriodInfo.isLastInPeriod) {
            TwitchRepository mediaPeriodInfoR = mediaPeriodHolder.info;
            MediaPeriodId currentMediaPeriodId = mediaPeriodInfoR.id;
            long requestedContentPositionUs = mediaPeriodInfoR.requestedContentPositionUs;
            int currentPeriodIndex = timeline.getIndexOfPeriod(currentMediaPeriodId.periodUid);
            // getNextWindowIndex applies repeatMode and shuffleModeEnabled; -1 means nothing
            // follows, so no info is built.
            int nextPeriodIndex = timeline.getNextWindowIndex(currentPeriodIndex, this.period, this.window, this.repeatMode, this.shuffleModeEnabled);
            if (nextPeriodIndex == -1) {
                return null;
            } else {
                long startPositionUs = 0L;
                long contentDurationUs = 0L;
                int nextWindowIndex = timeline.getPeriod(nextPeriodIndex, this.period, true).windowIndex;
                Object nextPeriodUid = this.period.uid;
                // Throws NullPointerException when the period has no uid.
                nextPeriodUid.getClass();

                // Keeps the current window's sequence number unless the next period starts a new
                // window below.
                long nextWindowSequenceNumber = currentMediaPeriodId.windowSequenceNumber;
                // Only a period that opens its window gets a default position and possibly a new
                // sequence number; later periods of the same window start at 0.
                boolean isFirstPeriodInWindow = timeline.getCueOption(nextWindowIndex, this.window, 0L).firstPeriodIndex == nextPeriodIndex;
                if (isFirstPeriodInWindow) {
                    startPositionUs = Math.max(0L, durationUs);
                    Pair defaultPosition = timeline.getPeriodPosition(this.window, this.period, nextWindowIndex, -9223372036854775807L, startPositionUs);
                    if (defaultPosition == null) {
                        return null;
                    }

                    nextPeriodUid = defaultPosition.first;
                    startPositionUs = (Long) defaultPosition.second;
                    Coordinate nextMediaPeriodHolder = mediaPeriodHolder.next;
                    // Sequence number priority: the existing next holder when it already covers
                    // this uid, then mediaPeriodHolders, then a fresh one. With nextPeriodSequence
                    // at 7, the period gets 7 and the field becomes 8.
                    if (nextMediaPeriodHolder != null && nextMediaPeriodHolder.uid.equals(nextPeriodUid)) {
                        nextWindowSequenceNumber = nextMediaPeriodHolder.info.id.windowSequenceNumber;
                    } else {
                        nextWindowSequenceNumber = this.getSequenceNumberForPeriodUid(nextPeriodUid);
                        if (nextWindowSequenceNumber == -1L) {
                            nextWindowSequenceNumber = this.nextPeriodSequence;
                            this.nextPeriodSequence = 1L + nextWindowSequenceNumber;
                        }
                    }

                    // contentDurationUs stays 0 for a period that does not open a window. That
                    // decides the condition below and the requested position passed to
                    // getMediaPeriodInfo.
                    contentDurationUs = -9223372036854775807L;
                }

                MediaPeriodId nextMediaPeriodId = resolveMediaPeriodIdInTimeline(timeline, nextPeriodUid, startPositionUs, nextWindowSequenceNumber, this.window, this.period);
                if (contentDurationUs != -9223372036854775807L && requestedContentPositionUs != -9223372036854775807L) {
                    // The call above overwrote the scratch period, so the current period is
                    // fetched again before its ad groups are read.
                    Period cuePoint = timeline.getPeriodByUid(currentMediaPeriodId.periodUid, this.period);
                    int cueIndex = cuePoint.adPlaybackState.adGroupCount;
                    if (cueIndex > 0) {
                        this.period.setAdGroup(0);
                    }
                }

                return getMediaPeriodInfo(timeline, nextMediaPeriodId, contentDurationUs, startPositionUs);
            }
        } else {
            MediaPeriodId currentMediaPeriodIdR = mediaPeriodInfo.id;
            Object periodUid = currentMediaPeriodIdR.periodUid;
            int nextAdGroupIndex = currentMediaPeriodIdR.nextAdGroupIndex;
            Period period = this.period;
            timeline.getPeriodByUid(periodUid, period);
            // Always false in this branch, since the branch runs only when the info was not last
            // in its period.
            boolean isLastInPeriod = mediaPeriodInfo.isLastInPeriod;

            // After an ad, a next ad in the same group wins. When the group is exhausted, playback
            // returns to content at the requested content position. An adCount of -1 yields null.
            if (currentMediaPeriodIdR.isAd()) {
                int adGroupIndex = currentMediaPeriodIdR.adGroupIndex;
                int adCount = period.adPlaybackState.getAdGroup(adGroupIndex).adCount;
                if (adCount != -1) {
                    int nextAdIndex = period.adPlaybackState.getAdGroup(adGroupIndex).getAdState(currentMediaPeriodIdR.adIndex);
                    if (nextAdIndex < adCount) {
                        return getMediaPeriodInfoForAd(timeline, currentMediaPeriodIdR.periodUid, adGroupIndex, nextAdIndex, mediaPeriodInfo.requestedContentPositionUs, currentMediaPeriodIdR.windowSequenceNumber, isLastInPeriod);
                    }
                    long startPositionUs = mediaPeriodInfo.requestedContentPositionUs;
                    // With no requested content position, the window's default position is used,
                    // projected by the remaining duration clamped at 0.
                    if (startPositionUs == -9223372036854775807L) {
                        Pair defaultPosition = timeline.getPeriodPosition(this.window, period, period.windowIndex, -9223372036854775807L, Math.max(0L, durationUs));
                        if (defaultPosition == null) {
                            return null;
                        }
                        startPositionUs = (Long) defaultPosition.second;
                    }
                    int currentAdGroupIndex = currentMediaPeriodIdR.adGroupIndex;
                    timeline.getPeriodByUid(periodUid, period);
                    period.getAdGroupTimeUs(currentAdGroupIndex);
                    return getMediaPeriodInfoForContent(timeline, currentMediaPeriodIdR.periodUid, Math.max(0L, startPositionUs), mediaPeriodInfo.requestedContentPositionUs, currentMediaPeriodIdR.windowSequenceNumber, isLastInPeriod);
                }
                return null;
            }

            // From content, the next ad group's first playable ad is used when one remains.
            // Otherwise content continues from 0 with the current end position and isInFlow false.
            if (nextAdGroupIndex != -1) {
                period.unsetAdGroup(nextAdGroupIndex);
            }
            int firstAdIndexToPlay = period.getFirstAdIndexToPlay(nextAdGroupIndex);
            period.setAdGroup(nextAdGroupIndex);
            if (firstAdIndexToPlay != period.adPlaybackState.getAdGroup(nextAdGroupIndex).adCount) {
                return getMediaPeriodInfoForAd(timeline, currentMediaPeriodIdR.periodUid, currentMediaPeriodIdR.nextAdGroupIndex, firstAdIndexToPlay, mediaPeriodInfo.endPositionUs, currentMediaPeriodIdR.windowSequenceNumber, isLastInPeriod);
            }
            timeline.getPeriodByUid(periodUid, period);
            period.getAdGroupTimeUs(nextAdGroupIndex);
            return getMediaPeriodInfoForContent(timeline, currentMediaPeriodIdR.periodUid, 0L, mediaPeriodInfo.endPositionUs, currentMediaPeriodIdR.windowSequenceNumber, false);
        }
    }

    /**
     * Dispatches on id.isAd(). An ad uses requestedContentPositionUs as its content position, and
     * content uses startPositionUs. isInFlow is always false.
     */
    public TwitchRepository getMediaPeriodInfo(Timeline timeline, MediaPeriodId id, long requestedContentPositionUs, long startPositionUs) {
        timeline.getPeriodByUid(id.periodUid, this.period);
        return id.isAd() ? getMediaPeriodInfoForAd(timeline, id.periodUid, id.adGroupIndex, id.adIndex, requestedContentPositionUs, id.windowSequenceNumber, false) : getMediaPeriodInfoForContent(timeline, id.periodUid, startPositionUs, requestedContentPositionUs, id.windowSequenceNumber, false);
    }

    /**
     * Ad info always has false for its last-in-period, last-in-window and last-in-timeline flags.
     * durationUs is the ad's own duration from the period.
     */
    public TwitchRepository getMediaPeriodInfoForAd(Timeline timeline, Object periodUid, int adGroupIndex, int adIndex, long contentPositionUs, long windowSequenceNumber, boolean isInFlow) {
        MediaPeriodId id = new MediaPeriodId(periodUid, adGroupIndex, adIndex, windowSequenceNumber, -1);
        Period period = this.period;
        long durationUs = timeline.getPeriodByUid(id.periodUid, period).getAdDurationUs(adGroupIndex, adIndex);

        period.getFirstAdIndexToPlay(adGroupIndex);

        period.setAdGroup(adGroupIndex);
        long startPositionUs;
        if (durationUs != -9223372036854775807L && 0L >= durationUs) {
            startPositionUs = Math.max(0L, durationUs - 1L);
        } else {
            startPositionUs = 0L;
        }

        return new TwitchRepository(id, startPositionUs, contentPositionUs, -9223372036854775807L, durationUs, isInFlow, false, false, false, false);
    }

    /**
     * Builds content info starting at startPositionUs; the ad group at that position becomes the
     * id's third field.
     */
    public TwitchRepository getMediaPeriodInfoForContent(Timeline timeline, Object periodUid, long startPositionUs, long endPositionUs, long windowSequenceNumber, boolean isInFlow) {
        Period period = this.period;
        timeline.getPeriodByUid(periodUid, period);
        int nextAdGroupIndex = period.getAdGroupIndexForPositionUs(startPositionUs);
        if (nextAdGroupIndex != -1) {
            period.unsetAdGroup(nextAdGroupIndex);
        }

        if (nextAdGroupIndex != -1) {
            period.setAdGroup(nextAdGroupIndex);
        } else {
            int adGroupCount = period.adPlaybackState.adGroupCount;
            if (adGroupCount > 0) {
                period.setAdGroup(0);
            }
        }

        MediaPeriodId mediaPeriodId = new MediaPeriodId(periodUid, windowSequenceNumber, nextAdGroupIndex);
        // Content counts as last in its period only when no ad group was found at the start
        // position.
        boolean isLastInPeriod = (!mediaPeriodId.isAd() && nextAdGroupIndex == -1);
        boolean isLastInWindow = isLastPeriodInWindow(timeline, mediaPeriodId);
        boolean isLastInTimeline = canKeepNextPeriod(timeline, mediaPeriodId, isLastInPeriod);

        // Reapplied because the two lookups above refill the scratch period.
        if (nextAdGroupIndex != -1) {
            period.setAdGroup(nextAdGroupIndex);
        }
        long requestedContentPositionUs;
        if (nextAdGroupIndex != -1) {
            period.getAdGroupTimeUs(nextAdGroupIndex);
            requestedContentPositionUs = 0L;
        } else {
            requestedContentPositionUs = -9223372036854775807L;
        }
        // durationUs is period.durationUs when no ad group was found and 0 when one was, since
        // requestedContentPositionUs is then 0.
        long durationUs = requestedContentPositionUs == -9223372036854775807L || requestedContentPositionUs == Long.MIN_VALUE ? period.durationUs : requestedContentPositionUs;

        long clampedStartPositionUs = startPositionUs;
        // Clamps start to just before the end. A 10_000_000 duration with start 12_000_000 gives
        // 9_999_999, and a duration of 0 gives start 0.
        if (durationUs != -9223372036854775807L && startPositionUs >= durationUs) {
            clampedStartPositionUs = Math.max(0L, durationUs - 1L);
        }

        return new TwitchRepository(mediaPeriodId, clampedStartPositionUs, endPositionUs, requestedContentPositionUs, durationUs, isInFlow, false, isLastInPeriod, isLastInWindow, isLastInTimeline);
    }

    public Coordinate getPlayingPeriodHolder() {
        return this.playingPeriodHolder;
    }

    /**
     * Recomputes the flags and duration for an existing info against a possibly new timeline. It
     * keeps the id, start, requested content position and isInFlow.
     */
    public TwitchRepository getUpdatedMediaPeriodInfo(Timeline timeline, TwitchRepository mediaPeriodInfo) {
        MediaPeriodId id = mediaPeriodInfo.id;
        boolean currentIsAd = id.isAd();
        int nextAdIndex = id.nextAdGroupIndex;
        boolean isLastInPeriod = (!currentIsAd && nextAdIndex == -1);
        int adGroupIndex = id.adGroupIndex;
        boolean isLastInWindow = isLastPeriodInWindow(timeline, id);
        boolean isLastInTimeline = canKeepNextPeriod(timeline, id, isLastInPeriod);
        Object periodUid = id.periodUid;
        Period period = this.period;
        timeline.getPeriodByUid(periodUid, period);
        long requestedContentPositionUs = -9223372036854775807L;
        long durationUs;
        if (!id.isAd() && nextAdIndex != -1) {
            period.getAdGroupTimeUs(nextAdIndex);
            requestedContentPositionUs = 0L;
        }

        // Duration comes from the ad for an ad id, is 0 for content followed by an ad group, and
        // is period.durationUs otherwise.
        if (currentIsAd) {
            durationUs = period.getAdDurationUs(adGroupIndex, id.adIndex);
        } else if (requestedContentPositionUs == -9223372036854775807L || requestedContentPositionUs == Long.MIN_VALUE) {
            durationUs = period.durationUs;
        } else {
            durationUs = requestedContentPositionUs;
        }

        if (currentIsAd) {
            period.setAdGroup(adGroupIndex);
        } else if (nextAdIndex != -1) {
            period.setAdGroup(nextAdIndex);
        }

        return new TwitchRepository(id, mediaPeriodInfo.startPositionUs, mediaPeriodInfo.requestedContentPositionUs, requestedContentPositionUs, durationUs, mediaPeriodInfo.isInFlow, false, isLastInPeriod, isLastInWindow, isLastInTimeline);
    }

    /**
     * Used as the last-in-timeline flag. It is true only when all three hold: the window is not a
     * placeholder, getNextWindowIndex finds nothing under the current repeat and shuffle modes,
     * and isLastInPeriod is set.
     */
    public boolean canKeepNextPeriod(Timeline timeline, MediaPeriodId id, boolean isLastInPeriod) {
        int periodIndex = timeline.getIndexOfPeriod(id.periodUid);
        Period period = this.period;
        int windowIndex = timeline.getPeriod(periodIndex, period, false).windowIndex;
        return !timeline.getCueOption(windowIndex, this.window, 0L).isPlaceholder && timeline.getNextWindowIndex(periodIndex, this.period, this.window, this.repeatMode, this.shuffleModeEnabled) == -1 && isLastInPeriod;
    }

    /**
     * True only for content with no following ad group whose period index equals its window's
     * lastPeriodIndex.
     */
    public boolean isLastPeriodInWindow(Timeline timeline, MediaPeriodId id) {
        boolean isLastInPeriod = !id.isAd() && id.nextAdGroupIndex == -1;
        if (isLastInPeriod) {
            Object periodUid = id.periodUid;
            Period period = this.period;
            int windowIndex = timeline.getPeriodByUid(periodUid, period).windowIndex;
            int periodIndex = timeline.getIndexOfPeriod(periodUid);
            return timeline.getCueOption(windowIndex, this.window, 0L).lastPeriodIndex == periodIndex;
        } else {
            return false;
        }
    }

    /**
     * A prewarming holder is kept while it is still not fully buffered. Otherwise the first holder
     * in list order that is not fully buffered is picked, or null when there is none.
     */
    public void updatePrewarmingPeriod() {
        Coordinate prewarmingPeriodHolder = this.prewarmingPeriodHolder;
        if (prewarmingPeriodHolder == null || prewarmingPeriodHolder.isFullyBuffered()) {
            this.prewarmingPeriodHolder = null;

            for(int i = 0; i < this.mediaPeriodHolders.size(); ++i) {
                Coordinate mediaPeriodHolder = (Coordinate)this.mediaPeriodHolders.get(i);
                if (!mediaPeriodHolder.isFullyBuffered()) {
                    this.prewarmingPeriodHolder = mediaPeriodHolder;
                    return;
                }
            }
        }
    }

    /**
     * Collects the ids front to tail at call time, plus the reading holder's id or null, and hands
     * them to the handler.
     */
    public void notifyQueueUpdate() {
        ImmutableList.Builder builder = ImmutableList.builder();
        for (Coordinate period = frontPeriodHolder; period != null; period = period.next) {
            builder.add(period.info.id);

        }

        MediaPeriodId mediaPeriodId = readingPeriodHolder == null ? null : readingPeriodHolder.info.id;
        DispatchTask dispatchTask = new DispatchTask(this, 0, builder, mediaPeriodId);
        this.handler.post(dispatchTask);
    }

    /**
     * Only the tail is asked to reevaluate, and only once prepared. Renderer time is converted to
     * period time: renderer 5_000_000 minus offset 1_000_000 gives 4_000_000.
     */
    public void reevaluateBuffer2(long rendererPositionUs) {
        Coordinate loadingPeriodHolder = this.loadingPeriodHolder;
        if (loadingPeriodHolder != null) {
            LogUtil.checkState(loadingPeriodHolder.next == null);
            if (loadingPeriodHolder.prepared) {
                ((MediaPeriod) loadingPeriodHolder.mediaPeriod).reevaluateBuffer(rendererPositionUs - loadingPeriodHolder.rendererPositionOffset);
            }
        }
    }

    /**
     * Releases every holder after the given one; bit 1 of the result marks a removed reading holder, bit 2 a removed playing holder.
     */
    public int removeAfter(Coordinate mediaPeriodHolder) {
        LogUtil.checkNotNull(mediaPeriodHolder);

        // Nothing follows the tail, so it returns 0 without posting an update.
        if (mediaPeriodHolder.equals(this.loadingPeriodHolder)) {
            return 0;
        } else {
            int removedResult = 0;
            this.loadingPeriodHolder = mediaPeriodHolder;

            while (mediaPeriodHolder.next != null) {
                mediaPeriodHolder = mediaPeriodHolder.next;
                // The reading check runs before the playing check. For chain A-B-C with
                // removeAfter(A), reading C and playing B: at B, playing moves to C and the result
                // gets bit 2. At C, both reset to front A and the result becomes 3.
                if (mediaPeriodHolder == readingPeriodHolder) {
                    Coordinate currentHolder = this.frontPeriodHolder;
                    playingPeriodHolder = currentHolder;
                    readingPeriodHolder = currentHolder;
                    removedResult |= 3;
                }

                if (mediaPeriodHolder == playingPeriodHolder) {
                    playingPeriodHolder = readingPeriodHolder;
                    removedResult |= 2;
                }

                mediaPeriodHolder.release();
                --this.length;
            }

            loadingPeriodHolder.getClass();
            // The kept holder still links to the removed ones; the link is cut between disable()
            // and enable().
            if (loadingPeriodHolder.next != null) {
                this.loadingPeriodHolder.disable();
                this.loadingPeriodHolder.next = null;
                this.loadingPeriodHolder.enable();
            }

            this.notifyQueueUpdate();
            return removedResult;
        }
    }

    /**
     * Picks a window sequence number for the period and then resolves a content or ad id at
     * positionUs. Number priority is the old front of the same window, then the queue lookups
     * below.
     */
    public MediaPeriodId resolveMediaPeriodId(Timeline timeline, Object periodUid, long positionUs) {
        Object resolvedPeriodUid = periodUid;
        Period period = this.period;
        int windowIndex = timeline.getPeriodByUid(periodUid, period).windowIndex;
        long nextWindowSequenceNumber;
        int oldFrontPeriodIndex;
        // getPeriod refills the scratch period before its windowIndex is compared.
        if (oldFrontPeriodUid != null && (oldFrontPeriodIndex = timeline.getIndexOfPeriod(oldFrontPeriodUid)) != -1 && timeline.getPeriod(oldFrontPeriodIndex, period, false).windowIndex == windowIndex) {
            nextWindowSequenceNumber = oldFrontPeriodWindowSequenceNumber;
        } else {
            // Prefer a holder of the same period, then one of the same window, then a known or new sequence number.
            lookup:
            {
                for (Coordinate holder = frontPeriodHolder; holder != null; holder = holder.next) {
                    if (holder.uid.equals(periodUid)) {
                        nextWindowSequenceNumber = holder.info.id.windowSequenceNumber;
                        break lookup;
                    }
                }
                for (Coordinate holder = frontPeriodHolder; holder != null; holder = holder.next) {
                    int holderPeriodIndex = timeline.getIndexOfPeriod(holder.uid);
                    if (holderPeriodIndex != -1 && timeline.getPeriod(holderPeriodIndex, period, false).windowIndex == windowIndex) {
                        nextWindowSequenceNumber = holder.info.id.windowSequenceNumber;
                        break lookup;
                    }
                }
                nextWindowSequenceNumber = getSequenceNumberForPeriodUid(periodUid);
                if (nextWindowSequenceNumber == -1L) {
                    nextWindowSequenceNumber = this.nextPeriodSequence;
                    this.nextPeriodSequence = 1L + nextWindowSequenceNumber;
                    // On an empty queue the new number is recorded as the old front, so the next
                    // resolve in this window reuses it.
                    if (this.frontPeriodHolder == null) {
                        this.oldFrontPeriodUid = periodUid;
                        this.oldFrontPeriodWindowSequenceNumber = nextWindowSequenceNumber;
                    }
                }
            }
        }

        timeline.getPeriodByUid(periodUid, period);
        timeline.getWindow(period.windowIndex, this.window);
        int periodIndex = timeline.getIndexOfPeriod(periodUid);
        boolean isInAdRange = false;

        int firstPeriodIndex;
        // Walks back from the period toward the window's first period. A period with an ad group
        // after its duration becomes the resolved uid. Once any period with ad groups is seen, the
        // walk goes on only through zero-duration periods that have ad groups.
        for (firstPeriodIndex = this.window.firstPeriodIndex; periodIndex >= firstPeriodIndex; --periodIndex) {
            timeline.getPeriod(periodIndex, this.period, true);
            boolean hasAdGroups = period.adPlaybackState.adGroupCount > 0;
            isInAdRange |= hasAdGroups;
            if (period.getAdGroupIndexAfterPositionUs(period.durationUs) != -1) {
                resolvedPeriodUid = period.uid;
                resolvedPeriodUid.getClass();
            }

            if (isInAdRange) {
                hasAdGroups = hasAdGroups && period.durationUs == 0L;
                if (!hasAdGroups) {
                    break;
                }
            }
        }

        return resolveMediaPeriodIdInTimeline(timeline, resolvedPeriodUid, positionUs, nextWindowSequenceNumber, this.window, this.period);
    }

    /**
     * First match in list order wins; -1 tells the caller to allocate a new number.
     */
    public long getSequenceNumberForPeriodUid(Object periodUid) {
        for(int i = 0; i < this.mediaPeriodHolders.size(); ++i) {
            Coordinate mediaPeriodHolder = (Coordinate)this.mediaPeriodHolders.get(i);
            if (mediaPeriodHolder.uid.equals(periodUid)) {
                return mediaPeriodHolder.info.id.windowSequenceNumber;
            }
        }

        return -1L;
    }

    /**
     * Re-checks that the chain still follows the timeline's period order after a change. At the
     * first mismatch it trims after the last matching holder, refreshes that holder's info and
     * returns removeAfter's bits. An empty queue gives 0.
     */
    public int updateQueuedPeriods(Timeline timeline) {
        Coordinate previousHolder = this.frontPeriodHolder;
        if (previousHolder == null) {
            return 0;
        } else {
            int periodIndex = timeline.getIndexOfPeriod(previousHolder.uid);

            while(true) {
                // Advances the expected index once per period. The loop ends because each pass
                // either returns or moves previousHolder further along the finite chain.
                periodIndex = timeline.getNextWindowIndex(periodIndex, this.period, this.window, this.repeatMode, this.shuffleModeEnabled);
                Coordinate nextHolder;
                // Advances to the holder flagged last in its period, or to the tail.
                while (true) {
                    nextHolder = previousHolder.next;
                    if (nextHolder == null || previousHolder.info.isLastInPeriod) {
                        break;
                    }
                    previousHolder = nextHolder;
                }

                // Stops when the timeline has no next period, the chain has no next holder, or
                // that holder belongs to another period.
                if (periodIndex == -1 || nextHolder == null || timeline.getIndexOfPeriod(nextHolder.uid) != periodIndex) {
                    int removeAfterResult = this.removeAfter(previousHolder);
                    // The new tail's flags may have changed with the timeline, so its info is
                    // rebuilt after trimming.
                    previousHolder.info = this.getUpdatedMediaPeriodInfo(timeline, previousHolder.info);
                    return removeAfterResult;
                }

                previousHolder = nextHolder;
            }
        }
    }

    /**
     * Refreshes each holder's info front to tail. The front is recomputed directly and each later
     * holder from its predecessor. The walk stops at the first holder whose id or start changed,
     * or whose end position moved.
     */
    public int updatePlaybackPositions(Timeline timeline, long rendererPositionUs, long readingPeriodPositionUs, long playingPeriodPositionUs) {
        long minValue = 0L;
        Coordinate previousHolder = null;
        for (Coordinate currentHolder = this.frontPeriodHolder; currentHolder != null; currentHolder = currentHolder.next) {
            TwitchRepository oldInfo = currentHolder.info;
            TwitchRepository newInfo;
            if (previousHolder == null) {
                newInfo = this.getUpdatedMediaPeriodInfo(timeline, oldInfo);
            } else {
                newInfo = this.getFollowingMediaPeriodInfo(timeline, previousHolder, rendererPositionUs);
                // A null, a different id or a different start means the rest of the chain is
                // stale, so everything after the predecessor is removed.
                if (newInfo == null || oldInfo.startPositionUs != newInfo.startPositionUs || !oldInfo.id.equals(newInfo.id)) {
                    return this.removeAfter(previousHolder);
                }
            }

            long newEndPositionUs = newInfo.endPositionUs;
            // The requested content position from the old info is always carried over.
            TwitchRepository updatedInfo = newInfo.withRequestedContentPositionUs(oldInfo.requestedContentPositionUs);
            currentHolder.info = updatedInfo;
            // Only an end that was set and then changed triggers clipping and trimming.
            if (oldInfo.endPositionUs != -9223372036854775807L && oldInfo.endPositionUs != newEndPositionUs) {
                currentHolder.updateClipping();
                // An unset new end maps to Long.MAX_VALUE, so no position reaches it.
                long rendererEndPositionUs = newEndPositionUs == -9223372036854775807L ? Long.MAX_VALUE : currentHolder.rendererPositionOffset + newEndPositionUs;
                boolean isReadingAndReadBeyondMediaPeriodEndPositionUs = currentHolder == readingPeriodHolder && !currentHolder.info.isLastInPeriod && (readingPeriodPositionUs == Long.MIN_VALUE || readingPeriodPositionUs >= rendererEndPositionUs);

                // Bit 2 is set when playback is at or past the new end, with Long.MIN_VALUE
                // counting as past it. Offset 1_000_000 and new end 4_000_000 give 5_000_000, and
                // playing 6_000_000 sets the bit.
                if (currentHolder == playingPeriodHolder && (playingPeriodPositionUs == Long.MIN_VALUE || playingPeriodPositionUs >= rendererEndPositionUs)) {
                    minValue = 2L;
                }

                int removeAfterResult = this.removeAfter(currentHolder);
                if (removeAfterResult != 0) {
                    return removeAfterResult;
                }

                // Bits from removeAfter take precedence. Otherwise bit 1 is added when the reading
                // holder, not last in its period, has read to or past the new end.
                return isReadingAndReadBeyondMediaPeriodEndPositionUs ? (int)minValue | 1 : (int)minValue;
            }

            previousHolder = currentHolder;
        }

        return 0;
    }

}
