/*
 * Runs a message loop on a dedicated thread for an AudioConfig, using kind to pick which set of
 * its fields to drive: 0 selects the primary lock, handler, flag and state, and any other value
 * selects the secondary ones. Under that lock it installs a new handler, sets the running flag and
 * notifies a waiter, then blocks in Looper.loop. Once the loop ends it clears the handler and flag
 * under the same lock, notifies again and sets the matching state to 0.
 */
package app.camera;

import android.os.Looper;

import app.media.handlers.MediaMessageHandler;

import java.lang.ref.WeakReference;

public final class LooperThread implements Runnable {
    public final AudioConfig owner;
    public final int kind;

    public LooperThread(AudioConfig owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    // Runs a looper on the current thread and publishes its handler while the loop is alive.
    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AudioConfig config = this.owner;
                // Looper.prepare must run before Looper.loop on this thread, so the looper exists
                // before anything is published.
                Looper.prepare();
                synchronized (config.primaryLock) {
                    MediaMessageHandler handler = new MediaMessageHandler(8);
                    // Held weakly so the handler alone does not keep the AudioConfig reachable.
                    handler.ownerRef = new WeakReference<>(config);
                    config.primaryHandler = handler;
                    config.primaryRunning = true;
                    config.primaryLock.notify();
                }
                Looper.loop();
                synchronized (config.primaryLock) {
                    config.primaryRunning = false;
                    config.primaryHandler = null;
                    config.primaryLock.notify();
                }
                config.primaryState.setState(0);
                return;
            default:
                AudioConfig secondConfig = this.owner;
                Looper.prepare();
                synchronized (secondConfig.secondaryLock) {
                    MediaMessageHandler handler = new MediaMessageHandler(7);
                    handler.ownerRef = new WeakReference<>(secondConfig);
                    secondConfig.secondaryHandler = handler;
                    secondConfig.secondaryRunning = true;
                    secondConfig.secondaryLock.notify();
                }
                Looper.loop();
                synchronized (secondConfig.secondaryLock) {
                    secondConfig.secondaryRunning = false;
                    secondConfig.secondaryHandler = null;
                    secondConfig.secondaryLock.notify();
                }
                secondConfig.secondaryState.setState(0);
                return;
        }
    }
}
