// Stand-in for WorkManager's operation state under its compiled name (androidx.work.Operation.State, as
// R8 named it in an ad SDK's copy): its name.
package tr;

public class a {
    public final String name;

    public a(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
