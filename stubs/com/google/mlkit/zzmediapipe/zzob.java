// Stand-in for ML Kit face mesh's telemetry class com.google.mlkit.zzmediapipe.zzob (face-mesh-detection
// artifact, not served on Maven Central; the usage logging service can't be had): the error code of a log event.
package com.google.mlkit.zzmediapipe;

public enum zzob {
  NO_ERROR
}
