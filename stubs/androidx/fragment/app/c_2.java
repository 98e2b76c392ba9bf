// Stand-in for an R8-compiled step filed under the fragment library's package (not in the served fragment jar): the
// follow-up that app.adapters2.TaggedCallback's cancel listener runs after cancelling its operation.
package androidx.fragment.app;

public class c_2 implements Runnable {
    private final Runnable step;

    public c_2(Runnable step) {
        this.step = step;
    }

    @Override
    public void run() {
        step.run();
    }
}
