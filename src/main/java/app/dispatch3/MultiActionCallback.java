/*
 * Bundles an int type code, an int index and two operands into one object that serves several
 * single-method callback interfaces. Each interface method casts first, second and its argument by
 * type and forwards them, with index, to a listener or a static helper. The type given at
 * construction must match both the method that will be called and the operand classes. Otherwise a
 * cast throws ClassCastException.
 */
package app.dispatch3;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;
import com.vallania.sdk.base.network.AdResponse;
import com.vallania.sdk.video.exo.x1_2;
import com.vallania.sdk.video.exo.y1_2;

import java.io.File;
import java.util.List;

import player.CueListener;
import player.PositionInfo;
import util.TabsProvider;
import yads.af_2;
import yads.ao0;
import yads.gn1;
import yads.kb0;
import yads.nf2;
import yads.ng1;
import yads.of2;
import yads.ye_2;

public final class MultiActionCallback implements TabsProvider,
        SynchronizationGuard.CriticalSection,
        ListenerSet.Event,
        com.vallania.sdk.video.exo.util.m_2,
        com.vallania.sdk.base.common.executor.p_2,
        ng1 {
    public final int type;
    /**
     * Passed through unchanged, except in execute, which adds 1.
     */
    public final int index;
    public final Object first;
    public final Object second;

    /**
     * Same fields as the four-argument constructor below; only the argument order differs, so call
     * sites must keep each order straight.
     */
    public MultiActionCallback(int index, Object first, Object second, int type) {
        this.type = type;
        this.index = index;
        this.first = first;
        this.second = second;
    }

    /**
     * Type 3 treats both operands as y1_2 and the argument as x1_2. Every other type casts for the
     * analytics helper, with index third.
     */
    @Override
    public void a(Object value) {
        int type = this.type;
        Object first = this.first;
        Object second = this.second;
        switch (type) {
            case 3: {
                final y1_2 firstState = (y1_2) first;
                final y1_2 secondState = (y1_2) second;
                final x1_2 listener = (x1_2) value;
                com.vallania.sdk.video.exo.b0_2.a(index, firstState, secondState, listener);
                break;
            }
            default: {
                com.vallania.sdk.video.exo.analytics.d_2.a((com.vallania.sdk.video.exo.analytics.a) first, (com.vallania.sdk.video.exo.f1_2) second, index, (com.vallania.sdk.video.exo.analytics.b_2) value);
            }

        }
    }

    /**
     * Ignores type: first must be an Uploader and second a TransportContext. The context is
     * scheduled with index + 1.
     */
    @Override
    public final Object execute() {
        Uploader uploader = (Uploader) first;
        TransportContext transportContext = (TransportContext) second;
        uploader.workScheduler.schedule(transportContext, index + 1);
        return null;
    }

    /**
     * Type 5 reads through the stored h0_2 with the file. Type 8 and every other type call the
     * same helper name with different first-operand classes, b_2 or List.
     */
    @Override
    public Object get_2() {
        switch (type) {
            case 5: {
                com.vallania.sdk.base.common.util.h0_2 store = (com.vallania.sdk.base.common.util.h0_2) first;
                return store.a(index, (File) second);
            }

            case 8: {
                return com.vallania.sdk.flow.components.endcard.e_2.a((com.vallania.sdk.flow.components.endcard.b_2) first, (AdResponse) second, index);
            }

            default: {
                return com.vallania.sdk.flow.components.endcard.e_2.a((List) first, (AdResponse) second, index);
            }

        }
    }

    /**
     * Type 0 reports a position discontinuity from first to second with index as the third
     * argument. Types 2 and 6 forward to the analytics and ao0 helpers, and any other type goes to
     * kb0.
     */
    @Override
    public void invoke(Object value) {
        final int type = this.type;
        final int index = this.index;
        final Object first = this.first;
        final Object second = this.second;
        switch (type) {
            case 0: {
                final PositionInfo oldPosition = (PositionInfo) first;
                final PositionInfo newPosition = (PositionInfo) second;
                final CueListener listener = (CueListener) value;
                listener.onPositionDiscontinuity(oldPosition, newPosition, index);
                break;
            }

            case 2: {
                final AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) first;
                final MediaItem mediaItem = (MediaItem) second;
                final AnalyticsListener listener = (AnalyticsListener) value;
                DefaultAnalyticsCollector.J(
                        eventTime,
                        mediaItem,
                        index,
                        listener);
                break;
            }

            case 6: {
                final of2 firstState = (of2) first;
                final of2 secondState = (of2) second;
                final nf2 listener = (nf2) value;
                ao0.a(
                        index,
                        firstState,
                        secondState,
                        listener);
                break;
            }

            default: {
                kb0.a(
                        (ye_2) first,
                        (gn1) second,
                        index,
                        (af_2) value);
            }
        }
    }

    /**
     * Fixes type 5, so this instance serves get_2 with a store and file.
     */
    public MultiActionCallback(com.vallania.sdk.base.common.util.h0_2 store, int index, File file) {
        this.type = 5;
        this.first = store;
        this.index = index;
        this.second = file;
    }

    public MultiActionCallback(Object first, Object second, int index, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.index = index;
    }

}
