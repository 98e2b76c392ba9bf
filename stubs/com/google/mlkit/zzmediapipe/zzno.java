// Stand-in for ML Kit face mesh's telemetry class com.google.mlkit.zzmediapipe.zzno (face-mesh-detection
// artifact, not served on Maven Central; the usage logging service can't be had): builder of an inference log's latency part: the time, the error code and the cold-call flag.
package com.google.mlkit.zzmediapipe;

public class zzno {
  long timestamp;
  zzob errorCode;
  boolean coldCall;

  public zzno zza(long timestamp) {
    this.timestamp = timestamp;
    return this;
  }

  public zzno zzb(zzob errorCode) {
    this.errorCode = errorCode;
    return this;
  }

  public zzno zzc(boolean coldCall) {
    this.coldCall = coldCall;
    return this;
  }

  public zzno zzd() {
    return this;
  }
}
