/*
 * Carries an M0 owner, a KeyEvent.Callback target, a time, a flag and an hi_2 listener so that a
 * later run can call one of two M0.a overloads. The target is stored under its shared
 * KeyEvent.Callback type and cast back there.
 */
package ads.parse;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.inmobi.media.M0;
import com.inmobi.media.hi_2;

public final class KeyEventRunnable implements Runnable {
    public final int kind;
    public final M0 owner;
    public final KeyEvent.Callback callback;
    public final long time;
    public final boolean flag;
    public final hi_2 listener;

    public KeyEventRunnable(M0 owner, KeyEvent.Callback callback, long time, boolean flag, hi_2 listener, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.callback = callback;
        this.time = time;
        this.flag = flag;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Kind 0 needs a View target and any other kind needs an Activity, and a mismatch
                // throws ClassCastException.
                M0.a(owner, (View) this.callback, time, flag, listener);
                return;
            default:
                M0.a(owner, (Activity) this.callback, time, flag, listener);
                return;
        }
    }
}
