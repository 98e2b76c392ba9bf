// Stand-in for the zaldetra ad SDK's location source (an ad mediation SDK that can't be had): its lazy step, which
// app.mraid.DispatchingFunction's kind 20 runs. It reads no location here, so the step gives none.
package org.zaldetra.sdk.databinders.location;

import android.location.Location;

public class LocationDataSourceImpl {
  public Location lastLocation;

  public static Location a(LocationDataSourceImpl source) {
    return source.lastLocation;
  }
}
