// Stand-in for ML Kit face mesh's telemetry class com.google.mlkit.zzmediapipe.zztw (face-mesh-detection
// artifact, not served on Maven Central; the usage logging service can't be had): hands out the logger of a library by name.
package com.google.mlkit.zzmediapipe;

public class zztw {
  public static zztl zzb(String library) {
    return new zztl(library);
  }
}
