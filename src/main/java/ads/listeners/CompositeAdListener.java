/*
 * Sends each AdEventListener call on to a fixed group of listeners, one at a time in list order,
 * with the same arguments. Subclasses add more event types over the same shared listeners list. If
 * a listener throws, the loop stops, so later listeners miss that event.
 */
package ads.listeners;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import io.bidmachine.j2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import ui.action.AdError2;

import dispatch3.MultiTaskRunnable;

public abstract class CompositeAdListener implements AdEventListener {
    /**
     * This list is copy-on-write, so every loop walks a snapshot. Listeners added or removed
     * during a dispatch neither throw ConcurrentModificationException nor join that dispatch.
     */
    public final CopyOnWriteArrayList listeners;

    /**
     * Copies the given list, so later changes to the caller's ArrayList do not reach this
     * listener, and a null list fails in addAll. Elements are cast to AdEventListener only when an
     * event is dispatched.
     */
    public CompositeAdListener(ArrayList listeners) {
        CopyOnWriteArrayList copy = new CopyOnWriteArrayList();
        this.listeners = copy;
        copy.addAll(listeners);
    }

    @Override
    public final void onShown() {
        Iterator<AdEventListener> iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            AdEventListener listener = iterator.next();
            listener.onShown();
        }
    }

    @Override
    public final void onError(AdError2 error) {
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            AdEventListener listener = (AdEventListener) iterator.next();
            listener.onError(error);
        }
    }

    @Override
    public final void onClicked() {
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            AdEventListener listener = (AdEventListener) iterator.next();
            listener.onClicked();
        }
    }

    @Override
    public final void onViewTouched(View view) {
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            AdEventListener listener = (AdEventListener) iterator.next();
            listener.onViewTouched(view);
        }
    }

    @Override
    public final void bindView(View view, ViewGroup container) {
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            AdEventListener listener = (AdEventListener) iterator.next();
            listener.bindView(view, container);
        }
    }

    @Override
    public final void unbindView(View view) {
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            AdEventListener listener = (AdEventListener) iterator.next();
            listener.unbindView(view);
        }
    }

    @Override
    public final void executeOnMain(Runnable callback) {
        android.os.Looper myLooper = Looper.myLooper();
        // Uses the calling thread's looper when it has one, otherwise the main looper, for the
        // handler passed into the wrapper below.
        Looper looper = myLooper == null ? Looper.getMainLooper() : myLooper;
        Handler handler = new Handler(looper);
        CopyOnWriteArrayList copyOnWriteArrayList = this.listeners;
        // Every listener gets one shared wrapper, sized to the listener count. A null callback
        // sends null to each listener instead.
        MultiTaskRunnable multiTaskRunnable = callback != null ? new MultiTaskRunnable(copyOnWriteArrayList.size(), new j2(this, 10, handler, callback)) : null;
        Iterator iterator = copyOnWriteArrayList.iterator();
        while (iterator.hasNext()) {
            ((AdEventListener) iterator.next()).executeOnMain(multiTaskRunnable);
        }
    }
}
