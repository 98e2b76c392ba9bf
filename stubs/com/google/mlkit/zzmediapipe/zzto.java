// Stand-in for ML Kit face mesh's telemetry class com.google.mlkit.zzmediapipe.zzto (face-mesh-detection
// artifact, not served on Maven Central; the usage logging service can't be had): a log record wrapping one event.
package com.google.mlkit.zzmediapipe;

public class zzto {
  final zzod event;
  final int repeat;

  zzto(zzod event, int repeat) {
    this.event = event;
    this.repeat = repeat;
  }

  public static zzto zzg(zzod event, int repeat) {
    return new zzto(event, repeat);
  }

  public static zztb zzf(zzod event) {
    return new zztb(event);
  }
}
