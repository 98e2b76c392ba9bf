// Stand-in for WorkManager's Operation under its compiled name (an ad SDK's copy): X8 is the IN_PROGRESS
// state.
package androidx.work;

public interface x_2 {
    tr.a X8 = new tr.a("IN_PROGRESS");
}
