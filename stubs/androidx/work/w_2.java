// Stand-in for WorkManager's SUCCESS operation state under its compiled name (an ad SDK's copy).
package androidx.work;

public final class w_2 extends tr.a {
    public w_2() {
        super("SUCCESS");
    }
}
