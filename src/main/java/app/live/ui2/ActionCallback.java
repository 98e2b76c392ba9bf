/*
 * Wraps a score change as a no-argument callback: each call asks the owning overlay to adjust a
 * score by one, down for mode 0 and up otherwise, passing flag through unchanged.
 */
package app.live.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionCallback implements Function0 {
    public final int mode;
    public final boolean flag;
    public final ScoreboardOverlay owner;

    public ActionCallback(ScoreboardOverlay overlay, boolean flag, int mode) {
        this.mode = mode;
        this.owner = overlay;
        this.flag = flag;
    }

    @Override
    public Object invoke() {
        // Any mode other than 0, not only 1, takes the increment branch.
        if (mode == 0) {
            this.owner.adjustScore(-1, this.flag);
            return Unit.INSTANCE;

        } else {
            this.owner.adjustScore(1, this.flag);
            return Unit.INSTANCE;
        }
    }
}
