// Stand-in for ML Kit face mesh's options converter (com.google.mlkit.vision.facemesh.internal.zzg,
// face-mesh-detection artifact, not served on Maven Central): the options as they go into a usage
// log record.
package com.google.mlkit.vision.facemesh.internal;

import com.google.mlkit.vision.facemesh.FaceMeshDetectorOptions;

final class zzg {
  static Object zza(FaceMeshDetectorOptions options) {
    return options;
  }
}
