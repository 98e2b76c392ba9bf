// Stand-in for a media library's playlist loader step (a library internal under a short package that can't be had):
// the holder of the items, the loader and the counters app.dispatch6.DispatchRunnable's kind 24 moves to the next item.
package media;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class RetryTask {
    public Holder holder;
    public long count;

    public static class Holder {
        public boolean released;
        public boolean loading;
        public long bytes;
        public int index;
        public int cycles;
        public final List<Object> items = new ArrayList<>();
        public Loader loader;
        public Factory factory;
        public Object listener;

        public void prepare() {
        }

        public void fail(MuxerError error) {
        }
    }

    public interface Loader {
        void start();

        void release();
    }

    public interface Factory {
        Loader create(Platform platform, Looper looper, Holder holder, Object listener);
    }
}
