// Stand-in for an HTTP client's header builder under its compiled name (bundled in an ad SDK, not
// served): b holds the headers as alternating names and values.
package a30;

import java.util.ArrayList;
import java.util.List;

public final class e_2 {
    public final List<String> b = new ArrayList<>(20);
}
