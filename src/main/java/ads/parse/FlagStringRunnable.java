/*
 * Stores an Ha owner, a boolean and a String so that a later run passes all three to Ha.a when
 * kind is 0, or to Ha.b otherwise.
 */
package ads.parse;

import com.inmobi.media.Ha;

public final class FlagStringRunnable implements Runnable {
    public final int kind;
    public final Ha owner;
    public final boolean flag;
    public final String text;

    public FlagStringRunnable(Ha owner, boolean flag, String text, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.flag = flag;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                Ha.a(this.owner, flag, text);
                return;
            }
            // Every nonzero kind ends up here, negatives included.
            default: {
                Ha.b(this.owner, flag, text);
                return;
            }
        }
    }
}
