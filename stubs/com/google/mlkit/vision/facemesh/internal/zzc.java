// Stand-in for ML Kit face mesh's detector cache (com.google.mlkit.vision.facemesh.internal.zzc,
// face-mesh-detection artifact, not served on Maven Central): one detector task per options object.
package com.google.mlkit.vision.facemesh.internal;

import com.google.mlkit.common.sdkinternal.LazyInstanceMap;
import com.google.mlkit.vision.facemesh.FaceMeshDetectorOptions;

public final class zzc extends LazyInstanceMap<FaceMeshDetectorOptions, zzf> {
  @Override
  protected zzf create(FaceMeshDetectorOptions options) {
    return new zzf(options);
  }
}
