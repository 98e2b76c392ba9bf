/*
 * Stores an Ha owner and two Strings so that a later run passes all three, first before second, to
 * one of six static Ha methods picked by the selector.
 */
package ads.parse;

import com.inmobi.media.Ha;

public final class TwoStringRunnable implements Runnable {
    public final int kind;
    public final Ha owner;
    public final String first;
    public final String second;

    public TwoStringRunnable(Ha owner, String first, String second, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Kinds 0 to 4 call a, e, b, d and f, so kind order does not follow method letters.
        switch (this.kind) {
            case 0: {
                Ha.a(this.owner, first, second);
                return;
            }
            case 1: {
                Ha.e(this.owner, first, second);
                return;
            }
            case 2: {
                Ha.b(this.owner, first, second);
                return;
            }
            case 3: {
                Ha.d(this.owner, first, second);
                return;
            }
            case 4: {
                Ha.f(this.owner, first, second);
                return;
            }
            // Kind 5 and any value outside 0 to 4 call Ha.c.
            default: {
                Ha.c(this.owner, first, second);
                return;
            }
        }
    }
}
