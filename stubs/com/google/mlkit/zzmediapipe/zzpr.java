// Stand-in for ML Kit face mesh's telemetry class com.google.mlkit.zzmediapipe.zzpr (face-mesh-detection
// artifact, not served on Maven Central; the usage logging service can't be had): builder of the options part of a creation log: the options and the error code.
package com.google.mlkit.zzmediapipe;

public class zzpr {
  Object options;
  zzob errorCode;

  public zzpr zzb(Object options) {
    this.options = options;
    return this;
  }

  public zzpr zzc(zzob errorCode) {
    this.errorCode = errorCode;
    return this;
  }

  public zzpr zzd() {
    return this;
  }
}
