// Stand-in for ML Kit face mesh's telemetry class com.google.mlkit.zzmediapipe.zzod (face-mesh-detection
// artifact, not served on Maven Central; the usage logging service can't be had): a log event: the detector kind and the creation details.
package com.google.mlkit.zzmediapipe;

public class zzod {
  zzoa type;
  zzpr creation;
  zzpz inference;

  public zzod zze(zzoa type) {
    this.type = type;
    return this;
  }

  public zzod zzg(zzpr creation) {
    this.creation = creation;
    return this;
  }

  public zzod zzi(zzpz inference) {
    this.inference = inference;
    return this;
  }
}
