// Stand-in for ML Kit face mesh's telemetry class com.google.mlkit.zzmediapipe.zzpx (face-mesh-detection
// artifact, not served on Maven Central; the usage logging service can't be had): builder of an inference log: latency, image info, rotation and the detector's options.
package com.google.mlkit.zzmediapipe;

public class zzpx {
  zzno latency;
  zznh imageInfo;
  int rotation;
  Object options;

  public zzpx zzf(zzno latency) {
    this.latency = latency;
    return this;
  }

  public zzpx zze(zznh imageInfo) {
    this.imageInfo = imageInfo;
    return this;
  }

  public zzpx zzc(int rotation) {
    this.rotation = rotation;
    return this;
  }

  public zzpx zzd(Object options) {
    this.options = options;
    return this;
  }

  public zzpz zzg() {
    return new zzpz(this);
  }
}
