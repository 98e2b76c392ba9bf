// Stand-in for Start.io's ad preferences (the SDK can't be had), which mediation.adapters.AdActionRunnable passes on.
package com.startapp.sdk.adsbase;

public class SDKAdPreferences {
}
