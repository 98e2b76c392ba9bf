// Stand-in for the InMobi SDK's timeout settings (com.inmobi.unification.sdk.model.initialization
// .TimeoutConfigurations; the SDK can't be had): its reader of the settings object, which
// app.effects.ValueMapper kind 6 hands on to. No InMobi ad runs here, so it reads nothing (null).
package com.inmobi.unification.sdk.model.initialization;

import org.json.JSONObject;

public class TimeoutConfigurations {
    public static TimeoutConfigurations a(JSONObject json) { return null; }
}
