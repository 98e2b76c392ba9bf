// Stand-in for an RPC library's attributes under its compiled name (bundled in an ad SDK, not served): a
// holds the values by key.
package w20;

import java.util.Map;

public final class b_2 {
    public final Map<Object, Object> a;

    @SuppressWarnings("unchecked")
    public b_2(Map<?, ?> values) {
        this.a = (Map<Object, Object>) values;
    }
}
