// Stand-in for Smaato's SDK entry (the Smaato SDK can't be had): the initialisation step app.dispatch7.ListenerAdapter runs; nothing is
// initialised and the listener is not called.
package com.smaato.sdk.core;

public final class SmaatoSdk {
    private SmaatoSdk() {
    }

    public static void a(SmaatoSdkInitialisationListener listener, boolean value) {
    }

    public interface SmaatoSdkInitialisationListener {
    }
}
