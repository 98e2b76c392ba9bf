// Stand-in for an ad SDK's consent message (an SDK internal no registry serves) that ads.mediation.PreferenceValueProvider reads from its
// value: a JSON object's key, message and details (each null when absent or when the value is no JSON object).
package consent;

import org.json.JSONObject;

public class ConsentInfo {
    public final String key;
    public final String message;
    public final String details;

    public ConsentInfo(String value) {
        JSONObject json = null;
        try {
            json = new JSONObject(value);
        } catch (Exception ignored) {
        }
        key = json == null ? null : json.optString("key", null);
        message = json == null ? null : json.optString("message", null);
        details = json == null ? null : json.optString("details", null);
    }

    @Override
    public String toString() {
        return "ConsentInfo(key=" + key + ", message=" + message + ", details=" + details + ")";
    }
}
