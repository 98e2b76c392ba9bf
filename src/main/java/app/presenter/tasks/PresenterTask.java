/*
 * Packages one of three static presenter calls as a Runnable, chosen by the action code given at
 * construction.
 */
package app.presenter.tasks;

import com.vungle.ads.internal.presenter.r_2;

public final class PresenterTask implements Runnable {
    public final int action;
    public final r_2 presenter;

    public PresenterTask(r_2 presenter, int action) {
        this.action = action;
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                r_2.d(this.presenter);
                return;
            case 1:
                r_2.c(this.presenter);
                return;
            // Codes outside 0 and 1 are not rejected; they all run e.
            default:
                r_2.e(this.presenter);
                return;
        }
    }
}
