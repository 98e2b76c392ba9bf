// Stand-in for an ad template SDK's state groups under its compiled name (the SDK can't be had): b is
// the lock the groups change under, a(group) applies one group (records it as applied).
package g10;

import java.util.ArrayList;
import java.util.List;

public class a {
    public final Object b = new Object();
    public final List<String> applied = new ArrayList<>();

    public void a(String group) {
        applied.add(group);
    }
}
