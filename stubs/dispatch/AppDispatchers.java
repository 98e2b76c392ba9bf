// Stand-in for an SDK's dispatcher table under a short package (an SDK piece that can't be had): the default
// dispatcher Moloco's BidTokenHolder touches.
package dispatch;

import scheduling.DispatcherType;

public final class AppDispatchers {
    public static final DispatcherType defaultDispatcher = new DispatcherType();
}
