// Stand-in for the AppLovin SDK's messaging service (an outside ad SDK): only the thread factory member the
// program calls (ads.NamedThreadFactory kind 1).
package com.applovin.impl.communicator;

public final class MessagingServiceImpl {
    private MessagingServiceImpl() {
    }

    /** A daemon thread for the messaging service's work. */
    public static Thread e(Runnable r) {
        Thread t = new Thread(r, "messaging");
        t.setDaemon(true);
        return t;
    }
}
