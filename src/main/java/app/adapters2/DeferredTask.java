/*
 * Runnable that defers one of two static calls, using arguments captured at construction. The two
 * constructors store different types in the same Object fields and set mode to 0 or 1, and run()
 * casts each field back to the type that constructor stored. In mode 0 it calls a41.a with the
 * loader, string, sizes, map and listener. Otherwise it calls g_2.a with the two ints, the j_2,
 * the window, the rect and the function.
 */
package app.adapters2;

import android.graphics.Rect;
import android.view.Window;

import java.util.HashMap;

import kotlin.jvm.functions.Function1;

import com.vungle.ads.internal.util.g_2;
import com.vungle.ads.internal.util.j_2;
import yads.a41;
import yads.x41;

public final class DeferredTask implements Runnable {

    /**
     * Shared slots typed Object: what each holds depends on which constructor ran, and run() reads
     * each back with a cast that matches the constructor for its mode.
     */
    public final Object accumulator;
    public final Object streamType;
    public final int width;
    public final int height;
    public final Object params;
    public final Object callback;
    // Selects which of the two wrapped calls run() performs
    public final int mode;

    public DeferredTask(
        a41 accumulator,
        String streamType,
        int width,
        int height,
        HashMap params,
        x41 callback
    ) {
        this.mode = 0;
        this.accumulator = accumulator;
        this.streamType = streamType;
        this.width = width;
        this.height = height;
        this.params = params;
        this.callback = callback;
    }

    public DeferredTask(
        int window,
        int writer,
        j_2 screenInfo,
        Window win,
        Rect rect,
        Function1 block
    ) {
        this.mode = 1;
        this.accumulator = screenInfo;
        this.streamType = win;
        // The parameters named window and writer are ints stored in width and height, and run()
        // passes them first to g_2.a.
        this.width = window;
        this.height = writer;
        this.params = rect;
        this.callback = block;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                a41 loader = (a41) this.accumulator;
                String type = (String) this.streamType;
                HashMap extras = (HashMap) this.params;
                x41 listener = (x41) this.callback;
                a41.a(loader, type, width, height, extras, listener);
                break;
            }
            default: {
                j_2 screenInfo = (j_2) this.accumulator;
                Window win = (Window) this.streamType;
                Rect rect = (Rect) this.params;
                Function1 function1 = (Function1) this.callback;
                g_2.a(width, height, screenInfo, win, rect, function1);
                break;
            }
        }
    }
}
