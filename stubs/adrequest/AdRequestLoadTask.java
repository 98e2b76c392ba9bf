// Stand-in for an ad SDK's pending load result (an SDK piece under a short package that can't be had): the value,
// the callback it goes to once and the owner's list of pending tasks, as app.dispatch6.DispatchRunnable's kind 19
// reads them.
package adrequest;

import java.util.ArrayList;
import java.util.List;

public class AdRequestLoadTask {
    public boolean done;
    public Object value;
    public Callback callback;
    public Owner owner = new Owner();

    public interface Callback {
        void onResult(Object value);
    }

    public static class Owner {
        public final List<AdRequestLoadTask> pending = new ArrayList<>();
    }
}
