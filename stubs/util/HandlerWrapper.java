// Stand-in for the ExoPlayer copy's handler wrapper (an SDK internal no registry serves): the messages
// app.dispatch3.TimelineChangeListener sends to and removes from the playback thread's handler.
package util;

import android.os.Handler;

public class HandlerWrapper {
    public final Handler handler;

    public HandlerWrapper(Handler handler) {
        this.handler = handler;
    }

    public boolean sendEmptyMessage(int what) {
        return handler.sendEmptyMessage(what);
    }

    public void removeMessages(int what) {
        handler.removeMessages(what);
    }
}
