// Stand-in for an HTTP client library's header values (a networking SDK's copy under a compiled package, which no
// registry serves): names with their values, in the order added (app.callbacks2.ActionDispatcher kind 4).
package httpheaders;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HeaderSet {
    public final Map<String, List<String>> values = new LinkedHashMap<>();

    public void append(String name, String value) {
        List<String> list = values.get(name);
        if (list == null) {
            list = new ArrayList<>();
            values.put(name, list);
        }
        list.add(value);
    }
}
