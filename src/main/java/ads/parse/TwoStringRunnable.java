package ads.parse;

import com.inmobi.media.Ha;

/**
 * Runnable that passes the owner and both strings, in order, to one of six Ha calls picked by
 * kind.
 */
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
        // Kinds 0 to 4 are explicit. Any other kind reaches Ha.c.
        switch (this.kind) {
            case 0: {
                String first = this.first;
                String second = this.second;
                // Argument order is first, then second, and swapping them changes what Ha
                // receives.
                Ha.a(this.owner, first, second);
                return;
            }
            case 1: {
                Ha ha = this.owner;
                String first = this.first;
                String second = this.second;
                Ha.e(ha, first, second);
                return;
            }
            case 2: {
                Ha ha = this.owner;
                String first = this.first;
                String second = this.second;
                Ha.b(ha, first, second);
                return;
            }
            case 3: {
                Ha ha = this.owner;
                String first = this.first;
                String second = this.second;
                Ha.d(ha, first, second);
                return;
            }
            case 4: {
                Ha ha = this.owner;
                String first = this.first;
                String second = this.second;
                Ha.f(ha, first, second);
                return;
            }
            default: {
                Ha ha = this.owner;
                String first = this.first;
                String second = this.second;
                Ha.c(ha, first, second);
                return;
            }
        }
    }
}
