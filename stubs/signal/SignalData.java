// Stand-in for an ad SDK's signal data, whose own class no registry serves: the JSON object it was parsed from, with
// the zone id and access level it carries (keys "zone_id" and "access_level"; null when absent).
package signal;

import org.json.JSONObject;

public class SignalData {
    public JSONObject json;
    public String zoneId;
    public String accessLevel;

    public void parse(JSONObject json) {
        this.json = json;
        this.zoneId = json.optString("zone_id", null);
        this.accessLevel = json.optString("access_level", null);
    }
}
