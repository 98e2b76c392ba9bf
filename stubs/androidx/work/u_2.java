// Stand-in for WorkManager's FAILURE operation state under its compiled name (an ad SDK's copy): d is
// its cause.
package androidx.work;

public final class u_2 extends tr.a {
    public final Throwable d;

    public u_2(Throwable cause) {
        super("FAILURE");
        this.d = cause;
    }
}
