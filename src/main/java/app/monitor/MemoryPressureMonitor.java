/*
 * Receives system memory and configuration callbacks and trims the caches of an AppCore it holds
 * only weakly. When the core has been garbage collected, any trim or configuration callback stops
 * the monitor, unregistering it from the context and shutting down its connectivity watcher. The
 * watcher is chosen once at construction, and online records its state at that moment only.
 */
package app.monitor;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;

import app.cache2.ConnectivityWatcher;
import app.core.AppCore;
import app.media.handlers.MediaHandler;

import state.CoreSnapshot;

import com.moloco.sdk.internal.publisher.ProviderHolder;

import compat.ColorResolver;
import compat.PermissionChecker;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

import helpers.RendererHelper;

public final class MemoryPressureMonitor implements ComponentCallbacks2 {
    public final Context context;
    public final ConnectivityWatcher connectivity;
    public final WeakReference<AppCore> owner;
    public final AtomicBoolean stopped;
    public volatile boolean online;

    public MemoryPressureMonitor(AppCore core, Context context) {
        this.context = context;
        this.owner = new WeakReference<>(core);
        ConnectivityManager manager = ColorResolver.getSystemService(context, ConnectivityManager.class);
        ConnectivityWatcher w;
        // A result of 0 is PackageManager.PERMISSION_GRANTED; without the connectivity service or
        // the network-state permission, RendererHelper is used.
        if (manager != null && PermissionChecker.checkSelfPermission(context, "android.permission.ACCESS_NETWORK_STATE") == 0) {
            try {
                // If building the ProviderHolder throws, RendererHelper is used instead, so
                // construction does not fail here.
                w = new ProviderHolder(manager, this);
            } catch (Exception e) {
                w = new RendererHelper();
            }
        } else {
            w = new RendererHelper();
        }
        this.connectivity = w;
        this.online = w.isOnline();
        this.stopped = new AtomicBoolean(false);
    }

    public final void stop() {
        // getAndSet makes stop run once: only the first call unregisters and shuts down the
        // watcher.
        if (this.stopped.getAndSet(true)) {
            return;
        }
        this.context.unregisterComponentCallbacks(this);
        this.connectivity.shutdown();
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        // The configuration itself is ignored; the callback only serves to notice that the core
        // has been collected.
        if (this.owner.get() == null) {
            stop();
            Unit unit = Unit.INSTANCE;
        }
    }

    @Override
    public final void onLowMemory() {
        // Low memory is handled as level 80, ComponentCallbacks2.TRIM_MEMORY_COMPLETE, which also
        // clears the media cache below.
        onTrimMemory(80);
    }

    @Override
    public final void onTrimMemory(int level) {
        AppCore core = this.owner.get();
        Unit unitValue;
        if (core != null) {
            CoreSnapshot snapshot = (CoreSnapshot) core.snapshot.getValue();
            if (snapshot != null) {
                // The cache trimmer receives every level, whatever its value.
                snapshot.cacheTrimmer.trim(level);
                MediaHandler handler = snapshot.mediaHandler;
                Object lock = handler;
                synchronized (lock) {
                    // Levels of at least 10 (TRIM_MEMORY_RUNNING_LOW) clear the media cache except
                    // 20 (TRIM_MEMORY_UI_HIDDEN); level 5 or 20 keeps it, 15 or 40 clears it.
                    if (level >= 10 && level != 20) {
                        handler.clearCache();
                    }
                }
            }
            unitValue = Unit.INSTANCE;
        } else {
            unitValue = null;
        }
        // Only a collected core stops the monitor; a live core with no snapshot yet leaves it
        // running.
        if (unitValue == null) {
            stop();
        }
    }
}
