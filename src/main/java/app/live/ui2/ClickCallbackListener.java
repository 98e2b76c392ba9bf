/*
 * Adapts a no-argument callback into a view click listener that runs the callback on each click.
 */
package app.live.ui2;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ClickCallbackListener implements View.OnClickListener {

    public final int mode;


    public final Function0 callback;

    public ClickCallbackListener(Function0 function0, int mode) {
        this.mode = mode;
        this.callback = function0;
    }

    @Override
    public final void onClick(View view) {
        final Function0 listener;
        // Both branches do the same thing, so mode has no effect on what a click runs.
        switch (mode) {

            case 0:
                listener = callback;
                listener.invoke();
                break;

            default:
                listener = callback;
                listener.invoke();
                break;

        }
    }
}
