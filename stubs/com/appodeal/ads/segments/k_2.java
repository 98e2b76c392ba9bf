// Stand-in for the Appodeal SDK's segment under its compiled name (the SDK can't be had): the JSON it was made from.
package com.appodeal.ads.segments;

import org.json.JSONObject;

public class k_2 {
    public final JSONObject json;
    public final int kind;

    public k_2(JSONObject json, int kind) {
        this.json = json;
        this.kind = kind;
    }
}
