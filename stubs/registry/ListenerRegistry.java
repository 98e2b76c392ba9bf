// Stand-in for the YouTube iframe player's implementation under a compiled name (the player library can't be
// had): its listeners, added under its lock.
package registry;

import callbacks.StateListener;
import java.util.ArrayList;
import java.util.List;
import sources.ListenerSource;

public class ListenerRegistry implements ListenerSource {
    public final Object lock = new Object();
    public final List<StateListener> listeners = new ArrayList<>();
}
