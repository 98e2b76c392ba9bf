/*
 * Ties the shared ConnectivityMonitor to a lifecycle. Start adds the request manager to the
 * monitor's listener set and asks the monitor to register. Stop removes it and unregisters the
 * network callback once the set is empty. Both steps lock the monitor returned for the application
 * context, so the listener set and the isRegistered flag change together.
 */
package app.lifecycle;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.HashSet;

import app.cache.TaskHolder;
import app.ads3.FlagHolder;

public final class ConnectivityLifecycleListener implements ManagedLifecycleListener {
    public final Context appContext;
    public final com.bumptech.glide.p_2 requestManager;

    public ConnectivityLifecycleListener(
            Context context, com.bumptech.glide.p_2 requestManager) {
        // Each monitor lookup uses the application context rather than the context passed in.
        this.appContext = context.getApplicationContext();
        this.requestManager = requestManager;
    }

    @Override
    public void onStart() {
        ConnectivityMonitor monitor = ConnectivityMonitor.get(appContext);
        com.bumptech.glide.p_2 listener = requestManager;
        synchronized (monitor) {
            ((HashSet) monitor.listeners).add(listener);
            monitor.maybeRegister();
        }
    }

    @Override
    public void onStop() {
        ConnectivityMonitor monitor = ConnectivityMonitor.get(appContext);
        com.bumptech.glide.p_2 listener = requestManager;
        synchronized (monitor) {
            ((HashSet) monitor.listeners).remove(listener);
            // Unregister the network callback once no listener is left
            if (monitor.isRegistered && ((HashSet) monitor.listeners).isEmpty()) {
                // The framework monitor holds both the supplier of the ConnectivityManager and the
                // callback that was registered with it.
                TaskHolder frameworkMonitor = (TaskHolder) monitor.frameworkMonitor;
                ((ConnectivityManager) ((FlagHolder) frameworkMonitor.connectivityManagerSupplier).get())
                        .unregisterNetworkCallback(
                                (com.appodeal.ads.network.state.b_2) frameworkMonitor.networkCallback);
                // Reset after unregistering so the flag matches the callback state that the check
                // above relies on.
                monitor.isRegistered = false;
            }
        }
    }

    @Override
    public void onDestroy() {
        // intentionally empty
    }
}
