// Stand-in for the ironSource mediation SDK (not served on Maven Central; an ad service that can't be had):
// the adapter log channels, written to logcat.
package com.ironsource.mediationsdk.logger;

import android.util.Log;

public enum IronLog {
  ADAPTER_API,
  ADAPTER_CALLBACK,
  INTERNAL;

  public void verbose() {
    verbose("");
  }

  public void verbose(String message) {
    Log.v("IronLog", name() + " " + message);
  }

  public void error(String message) {
    Log.e("IronLog", name() + " " + message);
  }
}
