/*
 * Accumulates the parts of an HTTP request for a URL: multi-valued headers and queries, form
 * fields, an optional JSON body string and a priority. Header and query values are kept per name
 * as lists without duplicates, while form fields keep one value per name, the last one set. Both
 * constructors start priority at 1, and the two-argument form then overrides it.
 */
package app.network2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HttpRequestBuilder2 {
    public final HashMap headers = new HashMap();
    public final HashMap queries = new HashMap();
    public final HashMap formData = new HashMap();
    public final HashMap pathParams = new HashMap();
    public final HashMap options = new HashMap();
    public final String url;
    /**
     * A list is created on first use of a name; a repeated value for that name is ignored.
     */
    public final void addHeader(String headerName, String headerValue) {
        List<String> list = (List<String>) headers.get(headerName);
        if (list == null) {
            list = new ArrayList<>();
            headers.put(headerName, list);
        }
        if (!list.contains(headerValue)) {
            list.add(headerValue);
        }
    }
    /**
     * A null map is skipped; each entry goes through addHeader.
     */
    public final void addAllHeaders(Map<String, String> headerItemsMap) {
        if (headerItemsMap != null) {
            for (Map.Entry<String, String> stringStringEntry : headerItemsMap.entrySet()) {
                addHeader(stringStringEntry.getKey(), stringStringEntry.getValue());
            }
        }
    }
    /**
     * A null object leaves any earlier body in place; otherwise the JSON is serialized now, so
     * later changes to the object are not reflected.
     */
    public final void setJsonBody(JSONObject jsonObject) {
        if (jsonObject != null) {
            jsonBody = jsonObject.toString();
        }
    }
    public final void addQuery(String queryn, String queryv) {
        List<String> list = (List<String>) queries.get(queryn);
        if (list == null) {
            list = new ArrayList<>();
            queries.put(queryn, list);
        }
        if (!list.contains(queryv)) {
            list.add(queryv);
        }
    }
    /**
     * A form field of the request body; HttpClient2 sends the form fields when no JSON body is set.
     */
    public final void addField(String name, String value) {
        // put replaces an earlier value for the same name, unlike headers and queries.
        formData.put(name, value);
    }
    public int priority;
    public String jsonBody;
    public HttpRequestBuilder2(String url) {
        priority = 1;
        jsonBody = null;
        this.url = url;
        priority = 1;
    }
    public HttpRequestBuilder2(String url, int priority) {
        this.priority = 1;
        jsonBody = null;
        this.url        = url;
        this.priority   = priority;
    }
}
