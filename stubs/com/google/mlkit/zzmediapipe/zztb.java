// Stand-in for ML Kit face mesh's telemetry class com.google.mlkit.zzmediapipe.zztb (face-mesh-detection
// artifact, not served on Maven Central; the usage logging service can't be had): a log record wrapping one inference event.
package com.google.mlkit.zzmediapipe;

public class zztb {
  final zzod event;

  zztb(zzod event) {
    this.event = event;
  }
}
