// Stand-in for the BidMachine SDK's expiration task under its compiled package (the SDK can't be had): the
// cancelled flag that io.bidmachine.ColorMath sets; no ad is held here, so running it expires nothing.
package s20;

import java.util.concurrent.atomic.AtomicBoolean;

public class ExpirationTask implements Runnable {
    public final AtomicBoolean cancelled = new AtomicBoolean(false);

    @Override
    public void run() {
    }
}
