/*
 * Android click listener that passes the clicked view and the stored t1_2 owner to a static t1_2
 * method: t1_2.a when mode is 0, and t1_2.b for every other mode value.
 */
package app.adapters2;

import android.view.View;

import yads.t1_2;

public final class ClickDispatcher1 implements View.OnClickListener {

    public final t1_2 owner;
    public final int mode;

    public ClickDispatcher1(t1_2 owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                t1_2.a(owner, v);
                break;
            }
            default: {
                t1_2.b(owner, v);
                break;
            }
        }
    }
}
