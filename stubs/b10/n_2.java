// Stand-in for an ad template SDK's listener call under its compiled name (the SDK can't be had): kinds
// 0-3 tell a playback listener (p00.c_2), kinds 5-8 a player listener (p00.s_2).
package b10;

public final class n_2 implements Runnable {
    public final Object listener;
    public final int kind;

    public n_2(Object listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind >= 5) {
            ((p00.s_2) listener).a();
        } else {
            ((p00.c_2) listener).a();
        }
    }
}
