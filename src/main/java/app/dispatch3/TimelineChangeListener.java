/*
 * On every source info refresh, sends message 2 to the handler of the owner's ExoPlayerHandler and
 * then removes pending message 22. The source and timeline arguments are not read.
 */
package app.dispatch3;

import player.Timeline;
import source.MediaSource;
import source.SourceInfoListener;
import util.HandlerWrapper;

public final class TimelineChangeListener implements SourceInfoListener {
    public final DurationCalc owner;

    public TimelineChangeListener(DurationCalc owner) {
        this.owner = owner;
    }

    @Override
    public final void onSourceInfoRefreshed(MediaSource source, Timeline timeline) {
        final ExoPlayerHandler holder = (ExoPlayerHandler) owner.holder;
        HandlerWrapper handler1 = holder.handler;
        handler1.sendEmptyMessage(2);
        handler1.removeMessages(22);
    }

}
