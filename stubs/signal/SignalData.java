// Stand-in for an ad SDK's signal data, whose own class no registry serves: the JSON object it was parsed from.
package signal;

import org.json.JSONObject;

public class SignalData {
    public JSONObject json;

    public void parse(JSONObject json) {
        this.json = json;
    }
}
