/*
 * Wraps a call on an owner and a view as a Runnable so it can be posted or scheduled later; kind 0
 * runs the owner class's static b helper, any other kind its a helper, both with the same two
 * arguments.
 */
package app.render2;

import android.view.View;

import com.chartboost.sdk.impl.m_2;

public final class ViewRunnable implements Runnable {

    public final int kind;
    public final m_2 owner;
    public final View view;

    public ViewRunnable(m_2 owner, View view, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                m_2.b(this.owner, this.view);
                break;
            default:
                m_2.a(this.owner, this.view);
        }
    }
}
