// Stand-in for a library internal under a compiled package (no registry serves it): the running operation that
// app.adapters2.TaggedCallback's cancel listener cancels.
package jobs;

public interface CancelableOperation {
    void cancel();
}
