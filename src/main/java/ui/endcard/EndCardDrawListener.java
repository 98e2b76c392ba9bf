/*
 * Draw-pass callback that keeps the EndCardAdListener which created it; its onDraw body is empty.
 */
package ui.endcard;

import android.view.ViewTreeObserver;

public final class EndCardDrawListener implements ViewTreeObserver.OnDrawListener {
    public final EndCardAdListener adListener;

    public EndCardDrawListener(EndCardAdListener endCardAdListener) {
        this.adListener = endCardAdListener;
    }

    @Override
    public final void onDraw() {
    }
}
