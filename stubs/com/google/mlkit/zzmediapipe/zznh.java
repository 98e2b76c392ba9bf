// Stand-in for ML Kit face mesh's telemetry class com.google.mlkit.zzmediapipe.zznh (face-mesh-detection
// artifact, not served on Maven Central; the usage logging service can't be had): builder of an inference log's image info: the format and the size.
package com.google.mlkit.zzmediapipe;

public class zznh {
  zzni format;
  int size;

  public zznh zza(zzni format) {
    this.format = format;
    return this;
  }

  public zznh zzb(int size) {
    this.size = size;
    return this;
  }

  public zznh zzd() {
    return this;
  }
}
