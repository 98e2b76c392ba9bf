/*
 * Fans media load and format events out to a list of listener entries, each paired with a handler.
 * Each notify method packs its arguments into a LoadMetadata, passing media times through
 * RegionResolver.toMillis, wraps it with this dispatcher in an event object and gives it to
 * dispatchEvent. dispatchEvent posts one ListenerTask per entry through RegionResolver.postOrRun,
 * so every listener receives the same event object on its own handler.
 */
package media.drm;

import com.google.android.exoplayer2.analytics.n_2;
import com.google.android.exoplayer2.analytics.s_2;

import app.ui.ActionCallback;
import loading.LoadMetadata;

import io.bidmachine.media3.common.b_2;
import io.sentry.android.core.p1_2;

import java.io.IOException;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import source.ListenerEntry;
import source.LoadEvent;
import source.MediaPeriodId;
import source.MediaRequest;

import tasks.ListenerTask;

import util.ListenerEvent;
import util.RegionResolver;

public final class EventDispatcher {
    /**
     * Stored by reference, not copied; each element is a ListenerEntry holding a listener and the
     * handler to run it on.
     */
    public final CopyOnWriteArrayList listeners;
    public final int windowIndex;
    public final MediaPeriodId mediaPeriodId;

    public EventDispatcher(CopyOnWriteArrayList listeners, int windowIndex, MediaPeriodId mediaPeriodId) {
        this.listeners = listeners;
        this.windowIndex = windowIndex;
        this.mediaPeriodId = mediaPeriodId;
    }

    public void dispatchEvent(ListenerEvent event) {
        // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or removed during
        // dispatch do not affect this pass.
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            ListenerEntry entry = (ListenerEntry) iterator.next();
            Object listener = entry.listener;
            // Each task is built with kind 7, the shared event and this entry's listener.
            RegionResolver.postOrRun(entry.handler, new ListenerTask(7, event, listener));
        }
    }

    public void notifyDownstreamFormatChanged(int trackType, b_2 format, int trackSelectionReason, Object trackSelectionData, long mediaTime) {
        // Uses data type 1 and passes -9223372036854775807L, which is Long.MIN_VALUE + 1, as the
        // end time; the event object is p1_2 with kind 17.
        LoadMetadata loadMetadata = new LoadMetadata(1, trackType, format, trackSelectionReason, trackSelectionData, RegionResolver.toMillis(mediaTime), -9223372036854775807L);
        dispatchEvent(new p1_2(17, this, loadMetadata));
    }

    public void notifyLoadStarted(MediaRequest mediaRequest, int dataType, int trackType, b_2 trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs) {
        // The final argument 1 marks a started load; notifyLoadCompleted builds the same LoadEvent
        // with 0.
        dispatchEvent(new LoadEvent(this, mediaRequest, new LoadMetadata(dataType, trackType, trackFormat, trackSelectionReason, trackSelectionData, RegionResolver.toMillis(mediaStartTimeMs), RegionResolver.toMillis(mediaEndTimeMs)), 1));
    }

    public void notifyLoadCompleted(MediaRequest mediaRequest, int dataType, int trackType, b_2 trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs) {
        dispatchEvent(new LoadEvent(this, mediaRequest, new LoadMetadata(dataType, trackType, trackFormat, trackSelectionReason, trackSelectionData, RegionResolver.toMillis(mediaStartTimeMs), RegionResolver.toMillis(mediaEndTimeMs)), 0));
    }

    public void notifyLoadError(MediaRequest mediaRequest, int dataType, int trackType, b_2 trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, IOException ioException, boolean wasCanceled) {
        // Errors use their own event type n_2, which also carries the IOException and the
        // wasCanceled flag, with kind 3.
        dispatchEvent(new n_2(this, mediaRequest, new LoadMetadata(dataType, trackType, trackFormat, trackSelectionReason, trackSelectionData, RegionResolver.toMillis(mediaStartTimeMs), RegionResolver.toMillis(mediaEndTimeMs)), ioException, wasCanceled, 3));
    }

    public void notifyLoadErrorWithoutDetails(MediaRequest mediaRequest, int dataType, IOException ioException, boolean wasCanceled) {
        // Fills in no track details: track type -1, null format and data, reason 0, and both times
        // -9223372036854775807L, which still go through toMillis.
        notifyLoadError(mediaRequest, dataType, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L, ioException, wasCanceled);
    }

    public void notifyLoadCanceled(MediaRequest mediaRequest, int dataType, int trackType, b_2 trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, int reason) {
        // Canceled loads use s_2 with the caller's reason and kind 4.
        dispatchEvent(new s_2(this, mediaRequest, new LoadMetadata(dataType, trackType, trackFormat, trackSelectionReason, trackSelectionData, RegionResolver.toMillis(mediaStartTimeMs), RegionResolver.toMillis(mediaEndTimeMs)), reason, 4));
    }

    public void notifyUpstreamDiscarded(int trackType, long startTime, long endTime) {
        // Fixed data type 1, selection reason 3 and no format or data; only the track type and the
        // two times come from the caller.
        LoadMetadata loadMetadata = new LoadMetadata(1, trackType, null, 3, null, RegionResolver.toMillis(startTime), RegionResolver.toMillis(endTime));
        MediaPeriodId mediaPeriodId = this.mediaPeriodId;
        // The period id goes to the event alongside the metadata, as ActionCallback kind 26.
        dispatchEvent(new ActionCallback(this, 26, mediaPeriodId, loadMetadata));
    }
}
