/*
 * Wraps a list and an int tag so one object can serve as a tab source and as a callback that
 * receives a sink. getTabs passes the list through a tab-binder helper. invoke(sink) uses the kind
 * to cast the sink and either deliver the list as cues, hand it to a helper, or only call getClass
 * on the sink. The list is kept by reference, so later changes to it show up in later calls.
 */
package app.dispatch3;

import analytics.MetricsEventSink;
import base.TabsProvider;
import com.yandex.div.core.view2.divs.tabs.DivTabsBinder;
import com.yandex.div.internal.widget.tabs.BaseDivTabbedCardUi;
import common.CueSink;
import dispatch.ListenerHandle;
import playback.CueListener;
import util.LogCallback;
import yads.nf2;
import yads.ng1;
import yads.xn0;

import java.util.List;

/**
 * Its behaviour depends on which implemented interface the caller uses. getTabs ignores kind, and
 * invoke ignores nothing but kind.
 */
public final class TabsCallback implements TabsProvider, BaseDivTabbedCardUi.Input, ng1, LogCallback {
    // FIELDS

    public final int kind;
    /**
     * Delivered as-is to cue listeners in kinds 0 and 4, and converted by the binder in getTabs.
     */
    public final List tabs;

    // CONSTRUCTORS

    public TabsCallback(int kind, List<?> tabs, Object value) {
        // Sets the same two fields as the other constructor, in reverse parameter order, and
        // stores nothing from value.
        this.kind = kind;
        this.tabs = tabs;
    }

    // OVERRIDDEN METHODS

    @Override
    public final List getTabs() {
        // Every call runs the binder helper on the current contents of the list.
        return DivTabsBinder.b(tabs);
    }

    /**
     * Kind 2 has no case, so it falls to the default branch with kinds 5 and above.
     */
    @Override
    public final void invoke(Object sink) {
        switch (kind) {
            case 0: {
                final CueListener listener = (CueListener) sink;

                listener.onCues(tabs);
                break;
            }
            case 1: {
                final ListenerHandle handle = (ListenerHandle) sink;

                // Has no effect except throwing NullPointerException when the handle is null.
                handle.getClass();
                break;
            }
            case 3: {
                // Passes the list first and the cast sink second.
                xn0.a(tabs, (nf2) sink);
                break;
            }
            case 4: {
                final CueSink recorder = (CueSink) sink;

                recorder.onCues(tabs);
                break;
            }
            default: {
                final MetricsEventSink eventSink = (MetricsEventSink) sink;

                // As in kind 1, this only throws when the sink is null and otherwise does nothing.
                eventSink.getClass();
                break;
            }
        }
    }

    public TabsCallback(List<?> tabs, int kind) {
        this.kind = kind;
        this.tabs = tabs;
    }
}
