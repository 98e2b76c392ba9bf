// Stand-in for ML Kit face mesh's telemetry class com.google.mlkit.zzmediapipe.zzpz (face-mesh-detection
// artifact, not served on Maven Central; the usage logging service can't be had): an inference log, built from its builder.
package com.google.mlkit.zzmediapipe;

public class zzpz {
  final zzpx parts;

  zzpz(zzpx parts) {
    this.parts = parts;
  }
}
