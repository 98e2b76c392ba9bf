// Stand-in for ML Kit face mesh's telemetry class com.google.mlkit.zzmediapipe.zzoa (face-mesh-detection
// artifact, not served on Maven Central; the usage logging service can't be had): the detector kind of a log event.
package com.google.mlkit.zzmediapipe;

public enum zzoa {
  TYPE_THICK
}
