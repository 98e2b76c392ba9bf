/*
 * Collects request headers and query parameters under a name, storing each key's values as a list
 * without duplicates. addAllHeaders sends each map entry through addHeader, so the same duplicate
 * rule applies to bulk and single additions.
 */
package app.network2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpRequestBuilder {
    public final HashMap headers = new HashMap();
    public final HashMap queries = new HashMap();
    public final HashMap formFields = new HashMap();
    public final String name;
    public HttpRequestBuilder(String name) {
        this.name   = name;
    }
    /**
     * Values for one key accumulate in insertion order; adding an identical key and value pair a
     * second time changes nothing.
     */
    public final void addHeader(String key, String value) {
        List<String> list = (List<String>) headers.get(key);
        if (list == null) {
            list = new ArrayList<>();
            headers.put(key, list);
        }
        if (!list.contains(value)) {
            list.add(value);
        }
    }
    public final void addAllHeaders(Map<String, String> keyIdMap) {
        // A null map is skipped instead of raising an exception.
        if (keyIdMap != null) {
            for (Map.Entry<String, String> stringStringEntry : keyIdMap.entrySet()) {
                addHeader(stringStringEntry.getKey(), stringStringEntry.getValue());
            }
        }
    }
    public final void addQuery(String key, String value) {
        List<String> list = (List<String>) queries.get(key);
        if (list == null) {
            list = new ArrayList<>();
            queries.put(key, list);
        }
        if (!list.contains(value)) {
            list.add(value);
        }
    }
}
