// Stand-in for ML Kit face mesh's telemetry class com.google.mlkit.zzmediapipe.zzni (face-mesh-detection
// artifact, not served on Maven Central; the usage logging service can't be had): the image format of an inference log.
package com.google.mlkit.zzmediapipe;

public enum zzni {
  UNKNOWN_FORMAT,
  BITMAP,
  NV16,
  NV21,
  YV12,
  YUV_420_888
}
