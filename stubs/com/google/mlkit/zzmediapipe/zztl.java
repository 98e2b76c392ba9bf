// Stand-in for ML Kit face mesh's telemetry class com.google.mlkit.zzmediapipe.zztl (face-mesh-detection
// artifact, not served on Maven Central; the usage logging service can't be had): a logger for one library; records go to logcat only.
package com.google.mlkit.zzmediapipe;

import android.util.Log;

public class zztl {
  private final String library;

  zztl(String library) {
    this.library = library;
  }

  public void zzd(zzto record, zzoc kind) {
    Log.d("MlKitLog", library + ": " + kind + " " + record.event.type);
  }
}
